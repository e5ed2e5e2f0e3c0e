/*
 * Runs a two-click coupling flow on a wrench item. The first use on an uncoupled coupler stores
 * that coupler's packed position and dimension id in the stack's tag. A second use on a different
 * coupler in the same dimension clears that selection and passes both positions to
 * CouplingManager.couple. Using the wrench on a coupled coupler calls CouplingManager.decouple
 * instead. Shift use on a coupler, or in the air, drops the selection. The two tag keys are the
 * only shared state, and readSelection also drives the extra tooltip line and the glint.
 */
package com.rensalor.item;

import com.rensalor.blockentity.CouplerBlockEntity;
import com.rensalor.coupling.CouplingManager;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class CouplingWrenchItem extends Item {

    private static final String TAG_POS = "SelectedPos";
    private static final String TAG_DIMENSION = "SelectedDimension";

    public CouplingWrenchItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        // When the level's f_46443_ flag is set this returns SUCCESS before any block check, so
        // nothing is read or written to the stack on that side.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        BlockPos pos = ctx.m_8083_();
        // A block that is not a coupler, or a level that is not a ServerLevel, yields PASS so
        // other use handling can still run.
        if (!(level.m_7702_(pos) instanceof CouplerBlockEntity coupler)
                || !(level instanceof ServerLevel server)) {
            return InteractionResult.PASS;
        }
        Player player = ctx.m_43723_();
        ItemStack stack = ctx.m_43722_();

        // Right-clicking a coupled coupler severs the link and consumes the use.
        if (coupler.isCoupled()) {
            // Any pending selection is dropped here too, so a half-made link never survives a
            // decouple.
            clearSelection(stack);
            tell(player, CouplingManager.decouple(server, coupler));
            return InteractionResult.CONSUME;
        }

        // Shift-click on an uncoupled coupler drops the in-progress selection.
        if (player != null && player.m_6144_()) {
            clearSelection(stack);
            tell(player, Component.m_237115_("rensalor.msg.cleared").m_130940_(ChatFormatting.GRAY));
            return InteractionResult.CONSUME;
        }

        // This string is the form stored by writeSelection and compared against readDimension on
        // the second click.
        String dimension = level.m_46472_().m_135782_().toString();
        BlockPos first = readSelection(stack);
        if (first == null) {
            writeSelection(stack, pos, dimension);
            tell(player, Component.m_237110_("rensalor.msg.selected", pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
                    .m_130940_(ChatFormatting.YELLOW));
            return InteractionResult.CONSUME;
        }

        // A coupling must stay within one dimension.
        String storedDimension = readDimension(stack);
        // The selection is cleared before the checks, so every second click ends it, whether it
        // fails or couples.
        clearSelection(stack);
        // For example, a first click in one dimension and a second in another only reports the
        // error, and nothing is coupled.
        if (!dimension.equals(storedDimension)) {
            tell(player, Component.m_237115_("rensalor.msg.wrong_dimension").m_130940_(ChatFormatting.RED));
            return InteractionResult.CONSUME;
        }
        // Clicking the same coupler twice is treated as a cancel rather than a self-coupling.
        if (first.equals(pos)) {
            tell(player, Component.m_237115_("rensalor.msg.cleared").m_130940_(ChatFormatting.GRAY));
            return InteractionResult.CONSUME;
        }

        tell(player, CouplingManager.couple(server, first, pos));
        return InteractionResult.CONSUME;
    }

    /** Shift-right-clicking the air clears an in-progress selection. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // This acts only when a selection is held. Otherwise the stack is returned unchanged with
        // the m_19098_ result.
        if (!level.f_46443_ && player.m_6144_() && readSelection(stack) != null) {
            clearSelection(stack);
            tell(player, Component.m_237115_("rensalor.msg.cleared").m_130940_(ChatFormatting.GRAY));
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("rensalor.tooltip.wrench").m_130940_(ChatFormatting.GRAY));
        BlockPos first = readSelection(stack);
        if (first != null) {
            tooltip.add(Component.m_237110_("rensalor.tooltip.wrench_selected",
                    first.m_123341_(), first.m_123342_(), first.m_123343_()).m_130940_(ChatFormatting.YELLOW));
        }
    }

    // A held selection glints so the player can see which coupler is armed.
    @Override
    public boolean m_5812_(ItemStack stack) {
        return readSelection(stack) != null;
    }

    @Nullable
    private static BlockPos readSelection(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // The key check separates "no selection" from a stored position, which is kept as a single
        // long packed by m_121878_.
        return (tag != null && tag.m_128441_(TAG_POS)) ? BlockPos.m_122022_(tag.m_128454_(TAG_POS)) : null;
    }

    private static String readDimension(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? "" : tag.m_128461_(TAG_DIMENSION);
    }

    private static void writeSelection(ItemStack stack, BlockPos pos, String dimension) {
        // Unlike the reads, this uses m_41784_, and its result is written to without a null check.
        CompoundTag tag = stack.m_41784_();
        tag.m_128356_(TAG_POS, pos.m_121878_());
        tag.m_128359_(TAG_DIMENSION, dimension);
    }

    private static void clearSelection(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            // Both keys are removed together, so the glint and the tooltip line stop at once.
            tag.m_128473_(TAG_POS);
            tag.m_128473_(TAG_DIMENSION);
        }
    }

    private static void tell(@Nullable Player player, Component message) {
        if (player != null) player.m_5661_(message, true);
    }
}
