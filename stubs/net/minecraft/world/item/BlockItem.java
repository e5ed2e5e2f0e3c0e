// Stand-in for Minecraft's BlockItem: useOn places its block as getStateForPlacement answers, and uses up one item.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    /** getBlock */
    public Block m_40614_() { return block; }

    @Override
    public String getDescriptionId() { return block.getDescriptionId(); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        Level level = place.m_43725_();
        BlockPos pos = place.m_8083_();
        BlockState state = block.m_5573_(place);
        // Only air is replaced here, while Minecraft's placing also replaces blocks that count as
        // replaceable.
        if (!level.m_8055_(pos).isAir() || state == null) {
            return InteractionResult.FAIL;
        }
        level.setBlock(pos, state);
        // One item is always used here, while Minecraft leaves a creative player's stack
        // unchanged.
        place.m_43722_().shrink(1);
        // Minecraft answers SUCCESS on the client, but this stub always answers CONSUME.
        return InteractionResult.CONSUME;
    }
}
