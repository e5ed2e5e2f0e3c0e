/*
 * Draws a sagging rope between a coupler and its partner. Only the master end of a coupled rope
 * coupler renders, so each link is drawn once. On each frame it maps both anchors to world space
 * through their ships, advances a RopeSimulation kept for each block entity, and brings the points
 * back into this block's local frame. It then emits two crossed, textured quads for each segment.
 * Collision against the level and nearby ships is sampled only when the config enables it.
 */
package com.rensalor.client;

import com.rensalor.RensalorConfig;
import com.rensalor.block.CouplerBlock;
import com.rensalor.blockentity.CouplerBlockEntity;
import com.rensalor.coupling.CouplerGeometry;
import com.rensalor.coupling.CouplerType;
import com.rensalor.coupling.VsBridge;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.Ship;

/**
 * Draws the rope as a quad-strip tube between the two coupler anchors, as seen from the master side.
 */
public class RopeRenderer implements BlockEntityRenderer<CouplerBlockEntity> {

    /** How rope is distributed along the V axis, in blocks — one texture repeat spans this length. */
    private static final float TEXTURE_TILE_LENGTH = 0.5f;

    /**
     * Weak keys let a simulation be dropped together with its block entity, while each live rope
     * keeps its own motion between frames.
     */
    private final Map<CouplerBlockEntity, RopeSimulation> simulations = new WeakHashMap<>();

    public RopeRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(CouplerBlockEntity be, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int light, int overlay) {
        if (be.getCouplerType() != CouplerType.ROPE || !be.isMaster() || !be.isCoupled()) {
            return;
        }

        Level level = be.m_58904_();
        BlockPos partnerPos = be.getPartnerPos();
        // The partner's chunk must be loaded before its state can be read, and without a spec
        // there is no rope length to simulate.
        if (level == null || partnerPos == null || !level.m_46749_(partnerPos) || be.getSpec() == null) {
            return;
        }

        BlockState partnerState = level.m_8055_(partnerPos);
        // The partner position may no longer hold a coupler, and then there is no facing to anchor
        // the far end to.
        if (!(partnerState.m_60734_() instanceof CouplerBlock)) {
            return;
        }
        Direction partnerFacing = partnerState.m_61143_(CouplerBlock.f_52588_);

        BlockPos myPos = be.m_58899_();
        Ship myShip = VsBridge.shipAt(level, myPos);
        Ship partnerShip = VsBridge.shipAt(level, partnerPos);

        // World-space anchors of both couplers, each taken from its own ship's render transform.
        Vector3d worldNear = VsBridge.toWorldRender(myShip, CouplerGeometry.anchor(myPos, be.getFacing()));
        Vector3d worldFar = VsBridge.toWorldRender(partnerShip, CouplerGeometry.anchor(partnerPos, partnerFacing));

        RopeSimulation simulation = simulations.computeIfAbsent(be, ignored -> new RopeSimulation());
        // The collider is built anew each frame, so ships that move near the rope are included. A
        // null collider turns collision off in the simulation.
        RopeCollider collider = RensalorConfig.ropeCollides()
                ? new RopeCollider(level, VsBridge.shipsNear(level, worldNear, worldFar))
                : null;
        Vector3d[] world = simulation.update(
                worldNear, worldFar, be.getSpec().ropeLength, RensalorConfig.ropeSegments(), collider);
        // The simulated points are transformed back into this block's shipyard-render frame,
        // relative to the block position, to be emitted through the block entity pose.
        Vector3d[] local = new Vector3d[world.length];
        for (int i = 0; i < world.length; i++) {
            // The points are made relative to the block position because the pose stack is already
            // placed at this block.
            local[i] = VsBridge.toShipyardRender(myShip, world[i])
                    .sub(myPos.m_123341_(), myPos.m_123342_(), myPos.m_123343_());
        }
        // World down is expressed in this ship's frame. The flat faces are built from it, so they
        // stay oriented against world gravity even on a tilted ship.
        Vector3d down = VsBridge.directionToShipyardRender(myShip, new Vector3d(0, -1, 0)).normalize();

        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(
                RensalorConfig.ropeTexture()));
        // Each quad extends half the configured width to either side of the centre line.
        float half = (float) (RensalorConfig.ropeWidth() * 0.5);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        drawRope(consumer, pose, normal, local, down, half, light);
    }

    private static void drawRope(VertexConsumer consumer, Matrix4f pose, Matrix3f normal,
                                 Vector3d[] points, Vector3d down, float half, int light) {
        // The running length makes the texture continue across segment joints instead of
        // restarting at each point.
        float travelled = 0f;
        for (int i = 0; i < points.length - 1; i++) {
            Vector3d a = points[i];
            Vector3d b = points[i + 1];
            Vector3d along = new Vector3d(b).sub(a);
            double segment = along.length();
            // Coincident points give no direction and would divide by zero, so they are skipped
            // without adding any length.
            if (segment < 1e-7d) {
                continue;
            }
            along.div(segment);
            // The width axis is perpendicular to both the rope and down. A vertical rope is
            // parallel to down, the cross product vanishes, and the x axis is used instead.
            Vector3d side = along.cross(down, new Vector3d());
            if (side.lengthSquared() < 1e-9d) {
                side = along.cross(new Vector3d(1, 0, 0), new Vector3d());
            }
            side.normalize();
            // This completes a right-angled frame with along and side, and gives the second quad
            // its width direction.
            Vector3d up = side.cross(along, new Vector3d()).normalize();

            // One repeat per TEXTURE_TILE_LENGTH blocks, continuous along the whole rope — v follows
            // the accumulated length of the rope.
            float v0 = travelled / TEXTURE_TILE_LENGTH;
            // For segments of 0.75 and then 0.5 blocks, v runs from 0 to 1.5 and then from 1.5 to
            // 2.5.
            travelled += (float) segment;
            float v1 = travelled / TEXTURE_TILE_LENGTH;

            // Two crossed quads give the rope a tube-like volume from every side.
            quad(consumer, pose, normal, a, b, side, up, half, v0, v1, light);
            quad(consumer, pose, normal, a, b, up, side, half, v0, v1, light);
        }
    }

    private static void quad(VertexConsumer consumer, Matrix4f pose, Matrix3f normal,
                             Vector3d a, Vector3d b, Vector3d widthAxis, Vector3d faceNormal,
                             float half, float v0, float v1, int light) {
        // The corners sit at a and b, shifted half the width along widthAxis. u is 0 on the minus
        // side and 1 on the plus side.
        float ox = (float) (widthAxis.x * half);
        float oy = (float) (widthAxis.y * half);
        float oz = (float) (widthAxis.z * half);
        float nx = (float) faceNormal.x;
        float ny = (float) faceNormal.y;
        float nz = (float) faceNormal.z;
        // The order a-, b-, b+, a+ walks once around the quad's edge.
        vertex(consumer, pose, normal, a.x - ox, a.y - oy, a.z - oz, 0f, v0, light, nx, ny, nz);
        vertex(consumer, pose, normal, b.x - ox, b.y - oy, b.z - oz, 0f, v1, light, nx, ny, nz);
        vertex(consumer, pose, normal, b.x + ox, b.y + oy, b.z + oz, 1f, v1, light, nx, ny, nz);
        vertex(consumer, pose, normal, a.x + ox, a.y + oy, a.z + oz, 1f, v0, light, nx, ny, nz);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal,
                               double x, double y, double z, float u, float v, int light,
                               float nx, float ny, float nz) {
        // Full white, opaque colour leaves the texture untinted, and the default overlay adds no
        // tint either.
        consumer.m_252986_(pose, (float) x, (float) y, (float) z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(normal, nx, ny, nz)
                .m_5752_();
    }

    @Override
    public boolean m_5932_(CouplerBlockEntity be) {
        // The rope reaches far outside the block's own bounds, so it is drawn even when the block
        // itself is out of view.
        return true;
    }

    @Override
    public int m_142163_() {
        // The rope is drawn up to 256 blocks away.
        return 256;
    }
}
