// Stand-in for Minecraft's Container: numbered item slots, plus the game's reach rule for block entity menus.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /**
     * Empty default here; the game's Container declares setChanged abstract.
     */
    default void setChanged() {
    }

    /** stillValidBlockEntity: the block entity is still the one in its level and within 8 blocks of the player. */
    static boolean m_272074_(BlockEntity blockEntity, Player player) {
        Level level = blockEntity.m_58904_();
        BlockPos pos = blockEntity.m_58899_();
        return level != null && level.m_7702_(pos) == blockEntity
                && player.distanceToSqr(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }
}
