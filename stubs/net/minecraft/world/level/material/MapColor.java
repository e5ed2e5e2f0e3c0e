// Stand-in for Minecraft's MapColor: a block's map colour; no map is drawn here.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor f_283906_ = new MapColor();
}
