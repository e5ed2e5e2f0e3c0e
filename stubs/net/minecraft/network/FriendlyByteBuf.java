// Stand-in for Minecraft's FriendlyByteBuf: the extra data sent with a menu, read in the order written.
package net.minecraft.network;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ArrayDeque<Long> longs = new ArrayDeque<>();

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        longs.add(pos.m_121878_());
        return this;
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return BlockPos.m_122022_(longs.remove());
    }
}
