// Stand-in for Minecraft's LevelAccessor: what a level event carries.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
