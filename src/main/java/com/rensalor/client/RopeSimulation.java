/*
 * Moves a chain of points under gravity in fixed steps of 1/60 s, driven by real frame time. After
 * each step it pulls over-long links back and, if a collider is given, moves points out of solids.
 * Positions and previous positions are kept across calls. They are rebuilt as a straight line
 * between the anchors whenever the point count changes or any value stops being finite.
 */
package com.rensalor.client;

import com.rensalor.RensalorConfig;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Classic Verlet rope solver. The endpoints are pinned to the two world-space anchors;
 * every intermediate particle is simulated.
 */
public final class RopeSimulation {

    private static final double STEP = 1.0D / 60.0D;
    private static final int MAX_STEPS_PER_FRAME = 4;
    private static final int RELAX_ITERATIONS = 8;
    private static final double GRAVITY = -18.0D;
    private static final double DAMPING = 0.985D;

    private Vector3d[] points = new Vector3d[0];
    private Vector3d[] previous = new Vector3d[0];
    private double accumulator;
    private long lastNanos;

    public Vector3d[] update(Vector3dc anchorA, Vector3dc anchorB, double length, int segments,
                             RopeCollider collider) {
        // There are at least three points, so at least one particle is always free; 16 segments
        // give 17 points.
        int count = Math.max(3, segments + 1);
        if (points.length != count || !isFinite()) {
            reset(anchorA, anchorB, count);
        }

        long now = System.nanoTime();
        // The first frame after a reset advances exactly one step.
        double frameSeconds = lastNanos == 0L ? STEP : (now - lastNanos) / 1_000_000_000.0D;
        lastNanos = now;
        // Negative time gaps are ignored, and the backlog is capped at four steps. A 0.5 s stall
        // therefore gives only 4/60 s of motion, not 30 steps.
        accumulator = Math.min(accumulator + Math.max(0.0D, frameSeconds), STEP * MAX_STEPS_PER_FRAME);

        // The rope is never shorter than the straight distance between the anchors.
        double maxSegment = Math.max(length, anchorA.distance(anchorB)) / (count - 1);
        while (accumulator >= STEP) {
            accumulator -= STEP;
            integrate();
            // Relaxation is repeated because shortening one link can stretch its neighbour.
            for (int i = 0; i < RELAX_ITERATIONS; i++) {
                constrain(anchorA, anchorB, maxSegment);
            }
            collide(collider);
        }

        // The endpoints are pinned again after collision. The returned array is the internal
        // state, and the next call changes it.
        points[0].set(anchorA);
        points[count - 1].set(anchorB);
        return points;
    }

    private void integrate() {
        // At a config scale of 1, each step adds -18 × (1/60)² = -0.005 blocks to y.
        double gravity = GRAVITY * RensalorConfig.ropeGravity();
        for (int i = 1; i < points.length - 1; i++) {
            Vector3d current = points[i];
            Vector3d prior = previous[i];
            // Velocity comes from the gap to the previous position, and damping removes 1.5% of it
            // on each step.
            double vx = (current.x - prior.x) * DAMPING;
            double vy = (current.y - prior.y) * DAMPING;
            double vz = (current.z - prior.z) * DAMPING;
            prior.set(current);
            current.add(vx, vy + gravity * STEP * STEP, vz);
        }
    }

    private void constrain(Vector3dc anchorA, Vector3dc anchorB, double maxSegment) {
        points[0].set(anchorA);
        points[points.length - 1].set(anchorB);
        for (int i = 0; i < points.length - 1; i++) {
            Vector3d a = points[i];
            Vector3d b = points[i + 1];
            double dx = b.x - a.x;
            double dy = b.y - a.y;
            double dz = b.z - a.z;
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Segments only resist stretching: maxSegment is only an upper limit.
            if (distance <= maxSegment || distance < 1.0e-9D) {
                continue;
            }

            // Example: a distance of 1.5 with a maximum of 1.2 gives 0.3 / 1.5 × 0.5 = 0.1. Each
            // end moves a tenth of the offset, 0.15 blocks, and the link ends at 1.2.
            double correction = (distance - maxSegment) / distance * 0.5D;
            double cx = dx * correction;
            double cy = dy * correction;
            double cz = dz * correction;
            boolean firstPinned = i == 0;
            boolean secondPinned = i + 1 == points.length - 1;
            if (firstPinned && secondPinned) {
                continue;
            }
            // Next to a pinned end, the free point takes the whole correction, 0.3 in the example
            // above.
            if (firstPinned) {
                b.sub(cx * 2.0D, cy * 2.0D, cz * 2.0D);
            } else if (secondPinned) {
                a.add(cx * 2.0D, cy * 2.0D, cz * 2.0D);
            } else {
                a.add(cx, cy, cz);
                b.sub(cx, cy, cz);
            }
        }
    }

    private void collide(RopeCollider collider) {
        if (collider == null) {
            return;
        }
        // The endpoints are not tested because they stay on the anchors.
        for (int i = 1; i < points.length - 1; i++) {
            Vector3d current = points[i];
            if (!collider.isSolid(current.x, current.y, current.z)) {
                continue;
            }
            Vector3d prior = previous[i];
            // If the previous position was open, the point goes back there. Otherwise it rises
            // 0.06 on each step until it leaves the block.
            if (!collider.isSolid(prior.x, prior.y, prior.z)) {
                current.set(prior);
            } else {
                // Both positions are inside geometry: nudge upward instead of trapping the particle.
                current.add(0.0D, 0.06D, 0.0D);
            }
            // Setting the previous position to the current one clears the point's velocity, so it
            // does not keep driving into the block.
            prior.set(current);
        }
    }

    private void reset(Vector3dc anchorA, Vector3dc anchorB, int count) {
        points = new Vector3d[count];
        previous = new Vector3d[count];
        for (int i = 0; i < count; i++) {
            // With 5 points, t is 0, 0.25, 0.5, 0.75 and 1, spaced evenly along the line. The
            // copies in previous give every point zero starting velocity.
            double t = (double) i / (count - 1);
            Vector3d p = new Vector3d(
                    anchorA.x() + (anchorB.x() - anchorA.x()) * t,
                    anchorA.y() + (anchorB.y() - anchorA.y()) * t,
                    anchorA.z() + (anchorB.z() - anchorA.z()) * t);
            points[i] = p;
            previous[i] = new Vector3d(p);
        }
        accumulator = 0.0D;
        // A lastNanos of 0 makes the frame that follows take one fixed step.
        lastNanos = 0L;
    }

    private boolean isFinite() {
        for (Vector3d p : points) {
            if (!Double.isFinite(p.x) || !Double.isFinite(p.y) || !Double.isFinite(p.z)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Empty arrays do not match any count, so the next update rebuilds the rope from the anchors.
     */
    public void invalidate() {
        points = new Vector3d[0];
        previous = new Vector3d[0];
    }
}
