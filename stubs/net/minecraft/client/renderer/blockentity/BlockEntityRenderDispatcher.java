// Stand-in for Minecraft's block entity render pass: calls each registered renderer and reports what it drew (a renderer is not rebuilt).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.joml.AxisAngle4f;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public class BlockEntityRenderDispatcher {
    private static final int FULL_BRIGHT = 0xF000F0;
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    /**
     * Renderers are made once, from the providers registered before construction; Minecraft
     * rebuilds them on every resource reload.
     */
    public BlockEntityRenderDispatcher() {
        BlockEntityRenderers.providers().forEach((type, provider) ->
                renderers.put(type, provider.create(new BlockEntityRendererProvider.Context())));
    }

    /**
     * One frame: each block entity with a renderer is drawn at its position (on a ship, through the ship's
     * render transform); answers a line per block entity with what it drew.
     */
    @SuppressWarnings("unchecked")
    public List<String> renderFrame(Level level, float partialTick) {
        List<String> lines = new ArrayList<>();
        for (BlockEntity blockEntity : level.blockEntities()) {
            BlockEntityRenderer<BlockEntity> renderer = (BlockEntityRenderer<BlockEntity>) renderers.get(blockEntity.m_58903_());
            // Every block entity with a renderer is drawn; Minecraft also skips those beyond the
            // renderer's view distance.
            if (renderer == null) {
                continue;
            }
            BlockPos pos = blockEntity.m_58899_();
            PoseStack poseStack = new PoseStack();
            if (VSGameUtilsKt.getShipManagingPos(level, pos) instanceof ClientShip ship) {
                poseStack.m_85850_().m_252922_().mul(new Matrix4f(ship.getRenderTransform().getShipToWorld()));
            }
            // Translated by the absolute position with no camera offset subtracted, unlike
            // Minecraft, so the heights counted below are world coordinates.
            poseStack.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            Buffers buffers = new Buffers();
            // Light is always full bright here; Minecraft passes the light level at the block
            // entity's position.
            renderer.m_6922_(blockEntity, partialTick, poseStack, buffers, FULL_BRIGHT, OverlayTexture.f_118083_);
            StringBuilder line = new StringBuilder(renderer.getClass().getSimpleName() + " at " + pos + ":");
            buffers.counters.forEach((type, counter) -> line.append(String.format(Locale.ROOT, " %d vertices in %s%s%s;",
                    counter.vertices, type,
                    type.texture() != null && !Minecraft.hasResource(type.texture()) ? " (missing texture)" : "",
                    counter.vertices > 0 ? String.format(Locale.ROOT, ", lowest point y=%.2f", counter.lowest) : "")));
            for (ModelBlockRenderer.Drawn drawn : Minecraft.m_91087_().m_91289_().m_110937_().takeDrawn()) {
                AxisAngle4f turn = new AxisAngle4f(drawn.pose().getNormalizedRotation(new Quaternionf()));
                line.append(String.format(Locale.ROOT, " model %s turned %.1f degrees about (%.0f, %.0f, %.0f);",
                        drawn.model().location(), Math.toDegrees(turn.angle), turn.x, turn.y, turn.z));
            }
            lines.add(line.charAt(line.length() - 1) == ':' ? line + " nothing drawn" : line.toString());
        }
        return lines;
    }

    private static final class Buffers implements MultiBufferSource {
        private final Map<RenderType, Counter> counters = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return counters.computeIfAbsent(renderType, type -> new Counter());
        }
    }

    /** Counts the vertices it gets and keeps the lowest one, after the pose. */
    private static final class Counter implements VertexConsumer {
        private int vertices;
        private double lowest = Double.POSITIVE_INFINITY;

        @Override
        public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
            lowest = Math.min(lowest, pose.transformPosition(x, y, z, new Vector3f()).y);
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }

        @Override
        public VertexConsumer m_7421_(float u, float v) { return this; }

        @Override
        public VertexConsumer m_86008_(int overlay) { return this; }

        @Override
        public VertexConsumer m_85969_(int light) { return this; }

        @Override
        public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }

        @Override
        public void m_5752_() { vertices++; }
    }
}
