// Stand-in for Create's DirectionalKineticBlock: a kinetic block with FACING, placed facing the clicked face, turned by shafts on the faces it answers for.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class DirectionalKineticBlock extends Block {
    public static final Property<Direction> FACING = BlockStateProperties.FACING;

    protected DirectionalKineticBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces the clicked face here; Create's faces by nearby shafts or the player's look.
        return m_49966_().m_61124_(FACING, context.m_43719_());
    }

    public abstract Direction.Axis getRotationAxis(BlockState state);

    /** Whether a shaft on this face connects to the block. */
    public abstract boolean hasShaftTowards(LevelReader level, BlockPos pos, BlockState state, Direction face);
}
