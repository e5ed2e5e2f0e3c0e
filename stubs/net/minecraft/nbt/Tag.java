// Stand-in for Minecraft's NBT Tag: every tag answers its type id (6 double, 9 list, 10 compound).
package net.minecraft.nbt;

public interface Tag {
    byte getId();
}
