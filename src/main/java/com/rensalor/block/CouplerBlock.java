/*
 * Defines a directional block holding a CouplerBlockEntity, and passes clicks, wrench use,
 * neighbour updates and removal to that entity or to CouplingManager. Its facing comes from the
 * placement context, and wrench rotation is refused while the entity reports a coupling. Each
 * neighbour change or placement pushes level.m_276867_ at the position into the entity, and
 * removal breaks any coupling there. Ticking is wired only when f_46443_ is clear, and it then
 * calls serverTick.
 */
package com.rensalor.block;

import com.rensalor.blockentity.CouplerBlockEntity;
import com.rensalor.coupling.CouplerType;
import com.rensalor.coupling.CouplingManager;
import com.rensalor.registry.RensalorBlockEntities;
import com.rensalor.registry.RensalorItems;
import com.simibubi.create.content.equipment.wrench.IWrenchable;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class CouplerBlock extends DirectionalBlock implements EntityBlock, IWrenchable {

    /**
     * Fixed per block; it picks the label key in describe and decides whether a plain click opens
     * a screen.
     */
    private final CouplerType couplerType;

    public CouplerBlock(CouplerType couplerType, Properties properties) {
        super(properties);
        this.couplerType = couplerType;
        this.m_49959_(this.m_49965_().m_61090_().m_61124_(f_52588_, Direction.NORTH));
    }

    public CouplerType getCouplerType() {
        return couplerType;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52588_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(f_52588_, context.m_43719_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_52588_, rotation.m_55954_(state.m_61143_(f_52588_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_52588_)));
    }

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Holding the coupling wrench returns PASS before anything else, so the click falls
        // through to the wrench instead of being consumed here.
        if (player.m_21120_(hand).m_150930_(RensalorItems.COUPLING_WRENCH.get())) {
            return InteractionResult.PASS; // let the wrench handle the click
        }
        // With f_46443_ set the method reports SUCCESS and stops, so status messages, decoupling
        // and the screen only happen when it is clear.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (level.m_7702_(pos) instanceof CouplerBlockEntity be) {
            // Sneaking on a coupled coupler shows the Component that CouplingManager.decouple
            // returns; an uncoupled one falls through.
            if (player.m_6144_() && be.isCoupled() && level instanceof ServerLevel serverLevel) {
                player.m_5661_(CouplingManager.decouple(serverLevel, be), true);
            } else if (couplerType == CouplerType.ROPE && player instanceof ServerPlayer serverPlayer) {
                // Only ROPE couplers open a menu, with the position passed along; other types show
                // their status text.
                NetworkHooks.openScreen(serverPlayer, be, pos);
            } else {
                player.m_5661_(describe(be), true);
            }
        }
        // CONSUME is returned even when no CouplerBlockEntity is found at the position.
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResult onWrenched(BlockState state, UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        // The check needs f_46443_ clear, so with it set the call goes straight to the default
        // wrench behaviour below.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof CouplerBlockEntity be && be.isCoupled()) {
            // A coupled coupler can't be rotated; it has to be decoupled first.
            if (context.m_43723_() != null) {
                context.m_43723_().m_5661_(
                        Component.m_237115_("rensalor.msg.wrench_rotate_blocked")
                                .m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResult.FAIL;
        }
        return IWrenchable.super.onWrenched(state, context);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos fromPos, boolean moving) {
        super.m_6861_(state, level, pos, neighborBlock, fromPos, moving);
        notifySignal(level, pos);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(state, level, pos, oldState, moving);
        // Placement also pushes the signal once, so a new coupler learns of an existing signal
        // without a neighbour change.
        notifySignal(level, pos);
    }

    private static void notifySignal(Level level, BlockPos pos) {
        if (!level.f_46443_ && level.m_7702_(pos) instanceof CouplerBlockEntity be) {
            // The value comes from level.m_276867_(pos); nothing is sent when no
            // CouplerBlockEntity is present.
            be.onNeighborSignalChanged(level.m_276867_(pos));
        }
    }

    private Component describe(CouplerBlockEntity be) {
        BlockPos partner = be.getPartnerPos();
        // A coupled entity with a null partner position is still shown as free, so the coordinate
        // branch never reads a null.
        if (!be.isCoupled() || partner == null) {
            return Component.m_237110_("rensalor.msg.status_free",
                    Component.m_237115_("rensalor.coupler." + couplerType.id())).m_130940_(ChatFormatting.GRAY);
        }
        // Passes the partner's three coordinates as arguments, e.g. a partner at (10, 64, -3)
        // fills the message with 10, 64 and -3.
        return Component.m_237110_("rensalor.msg.status_coupled",
                        Component.m_237115_("rensalor.coupler." + couplerType.id()),
                        partner.m_123341_(), partner.m_123342_(), partner.m_123343_())
                .m_130940_(ChatFormatting.AQUA);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Only break the coupling when the block itself goes away or is replaced,
        // not when the same block merely changes state.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel serverLevel) {
            // Runs before super.m_6810_ and only on a ServerLevel; the coupling is found by
            // position, not through the block entity.
            CouplingManager.breakCoupling(serverLevel, pos);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CouplerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.f_46443_) {
            // No ticker with f_46443_ set, so serverTick runs only when the flag is clear.
            return null;
        }
        return createTicker(type, RensalorBlockEntities.COUPLER.get(),
                (lvl, pos, st, be) -> be.serverTick());
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTicker(
            BlockEntityType<A> actual, BlockEntityType<E> expected, BlockEntityTicker<? super E> ticker) {
        // Compares the types by identity; any other type yields null, and a match means A and E
        // are the same type, which the cast relies on.
        return expected == actual ? (BlockEntityTicker<A>) ticker : null;
    }
}
