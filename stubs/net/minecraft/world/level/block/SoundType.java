// Stand-in for Minecraft's SoundType: a block's sounds; none are played here.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType f_56725_ = new SoundType();
}
