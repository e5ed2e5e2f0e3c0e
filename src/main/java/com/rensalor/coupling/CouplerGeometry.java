package com.rensalor.coupling;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.joml.Matrix3d;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Pure geometry helpers: an anchor point on the coupler face, a "point away from the block"
 * direction, and the joint frame for each side of a coupling.
 *
 * <p>All values here are in block/ship space; see {@link VsBridge} for the conversions to world space.
 */
public final class CouplerGeometry {

    private CouplerGeometry() {}

    /** Block-space center of {@code pos} plus 0.5 blocks along {@code facing}: the coupling anchor. */
    public static Vector3d anchor(final BlockPos pos, final Direction facing) {
        // Example: pos (2, 64, 5) facing east (+X) gives (3.0, 64.5, 5.5), the center of the east
        // face.
        return new Vector3d(
                pos.m_123341_() + 0.5 + facing.m_122429_() * 0.5,
                pos.m_123342_() + 0.5 + facing.m_122430_() * 0.5,
                pos.m_123343_() + 0.5 + facing.m_122431_() * 0.5);
    }

    /** The "away from the block" direction as a double vector. */
    public static Vector3d direction(final Direction facing) {
        return new Vector3d(facing.m_122429_(), facing.m_122430_(), facing.m_122431_());
    }

    /**
     * Builds the joint frame for one side of a coupling in its own ship's local/block space.
     *
     * @param mirrored whether the facing direction is negated (used for the second side of a pair)
     */
    public static Quaterniond frame(final CouplerType type, final Direction facing, final boolean mirrored) {
        // Fresh vector per call, so negating it in place never touches shared state.
        final Vector3d x = direction(facing);
        if (mirrored) {
            x.negate();
        }
        return switch (type) {
            // Ropes use an identity frame.
            case ROPE -> new Quaterniond();
            // Hinges lead with the pin axis: vertical for side faces, Z for top/bottom faces,
            // with the mating direction as the secondary hint.
            case HINGE -> {
                // The pin axis is picked from the unmirrored facing's axis, so both sides of a
                // pair agree on it.
                final boolean horizontal = facing.m_122434_() != Direction.Axis.Y;
                final Vector3d pin = horizontal ? new Vector3d(0, 1, 0) : new Vector3d(0, 0, 1);
                // The pin becomes the frame's X axis; the mating direction only fixes the roll of
                // Y and Z.
                yield frameFrom(pin, x);
            }
            // Rigid/magnet joints lead with the mating direction, using world up as the hint.
            case RIGID, MAGNET -> frameFrom(x, new Vector3d(0, 1, 0));
        };
    }

    /**
     * Right-handed frame whose X axis is {@code x} (normalized) and whose Y is derived from
     * {@code hint}, falling back to a perpendicular axis when the hint is (nearly) parallel to
     * {@code x}.
     */
    private static Quaterniond frameFrom(final Vector3dc x, final Vector3dc hint) {
        final Vector3d xv = new Vector3d(x).normalize();
        Vector3d h = new Vector3d(hint);
        // Near-parallel vectors give a near-zero cross product whose normalization is unstable;
        // 0.999 is about 2.6 degrees.
        if (Math.abs(xv.dot(h)) > 0.999) {
            // Pick a substitute hint far from xv: Z when xv is mostly vertical, otherwise world
            // up.
            h = Math.abs(xv.y) > 0.9 ? new Vector3d(0, 0, 1) : new Vector3d(0, 1, 0);
        }
        final Vector3d zv = xv.cross(h, new Vector3d()).normalize();
        // Rebuilding Y from Z and X makes the three axes orthonormal even when the hint was not
        // perpendicular to X.
        final Vector3d yv = zv.cross(xv, new Vector3d()).normalize();
        // Rows carry the axes; getNormalizedRotation removes drift left by the floating-point
        // cross products.
        return new Matrix3d(xv.x, xv.y, xv.z, yv.x, yv.y, yv.z, zv.x, zv.y, zv.z)
                .getNormalizedRotation(new Quaterniond());
    }
}
