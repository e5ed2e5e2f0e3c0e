/*
 * Turns a directional Create kinetic block into a rope winch whose rotation axis and shaft faces
 * both follow its FACING, with all state and behaviour beyond that kept in RopeWinchBlockEntity.
 * Using the block shows the winch's status, and sneaking toggles its direction first.
 */
package com.rensalor.block;

import com.rensalor.blockentity.RopeWinchBlockEntity;
import com.rensalor.registry.RensalorBlockEntities;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class RopeWinchBlock extends DirectionalKineticBlock implements IBE<RopeWinchBlockEntity> {

    public RopeWinchBlock(Properties properties) {
        super(properties);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.m_61143_(FACING).m_122434_();
    }

    @Override
    public boolean hasShaftTowards(LevelReader level, BlockPos pos, BlockState state, Direction face) {
        // Shafts connect only along the facing axis: facing NORTH gives axis Z, so the north and
        // south faces connect and east or west do not.
        return face.m_122434_() == state.m_61143_(FACING).m_122434_();
    }

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // With f_46443_ set it returns SUCCESS without touching the entity.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (level.m_7702_(pos) instanceof RopeWinchBlockEntity winch) {
            if (player.m_6144_()) {
                // Toggling before status() means the message already shows the new direction.
                winch.toggleDirection();
            }
            player.m_5661_(winch.status(), true);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public Class<RopeWinchBlockEntity> getBlockEntityClass() {
        return RopeWinchBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends RopeWinchBlockEntity> getBlockEntityType() {
        return RensalorBlockEntities.ROPE_WINCH.get();
    }
}
