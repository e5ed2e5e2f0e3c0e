/*
 * Draws the winch drum model as a separate part, turned about the axis of the block's facing by
 * the angle Create computes for this block entity. As a result the drum spins with the kinetic
 * network. The model is the extra one registered under DRUM, and nothing is drawn if it cannot be
 * found.
 */
package com.rensalor.client;

import com.rensalor.block.RopeWinchBlock;
import com.rensalor.blockentity.RopeWinchBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders the rope payout drum so that it visibly turns with the kinetic network.
 */
public class RopeWinchRenderer implements BlockEntityRenderer<RopeWinchBlockEntity> {

    public static final ResourceLocation DRUM = new ResourceLocation("rensalor", "block/rope_winch_drum");

    public RopeWinchRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(RopeWinchBlockEntity be, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int light, int overlay) {
        if (be.m_58904_() == null) {
            return;
        }
        BlockState state = be.m_58900_();
        Direction facing = state.m_61143_(RopeWinchBlock.FACING);
        // The drum turns about the facing's axis, so north and south facings both spin it about Z.
        Direction.Axis axis = facing.m_122434_();
        BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
        ModelManager models = Minecraft.m_91087_().m_91304_();
        BakedModel model = models.getModel(DRUM);
        // The missing model comes back when DRUM was not loaded, and drawing it would show a
        // placeholder.
        if (model == models.m_119409_()) {
            return;
        }

        float angle = KineticBlockEntityRenderer.getAngleForBe(be, be.m_58899_(), axis);
        poseStack.m_85836_();
        // The rotation is made about the block centre: move to the centre, turn, then move back.
        poseStack.m_85837_(0.5, 0.5, 0.5);
        poseStack.m_252781_(rotationFor(axis).m_252961_(angle));
        poseStack.m_85837_(-0.5, -0.5, -0.5);
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110463_());
        // A tint of 1, 1, 1 keeps the model's own colours, and the block state is passed along
        // with the drum model.
        dispatcher.m_110937_().m_111067_(
                poseStack.m_85850_(), consumer, state, model, 1.0f, 1.0f, 1.0f, light, overlay);
        // Popping restores the pose stack pushed above, so later renderers are not turned.
        poseStack.m_85849_();
    }

    private static Axis rotationFor(Direction.Axis axis) {
        // Each block axis maps to the rotation about the positive direction of that same axis.
        return switch (axis) {
            case X -> Axis.f_252529_;
            case Y -> Axis.f_252436_;
            case Z -> Axis.f_252403_;
        };
    }
}
