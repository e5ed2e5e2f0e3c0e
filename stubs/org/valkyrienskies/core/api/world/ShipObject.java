// Stand-in for a Valkyrien Skies ship: claims a box of shipyard blocks, stands at a world point with a yaw, and has a mass and a velocity.
package org.valkyrienskies.core.api.world;

import java.util.Locale;

import net.minecraft.core.BlockPos;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBd;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.properties.ShipInertiaData;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public class ShipObject implements ServerShip, ClientShip {
    private final long id;
    private final BlockPos min;
    private final BlockPos max;
    private final Vector3d position;
    private double yawDegrees;
    private ShipTransform transform;
    private double mass = 1000.0;
    private final Vector3d velocity = new Vector3d();

    /** A ship claiming the shipyard blocks from min to max (inclusive), standing where its box stands. */
    public ShipObject(long id, BlockPos min, BlockPos max) {
        this.id = id;
        this.min = min;
        this.max = max;
        this.position = center();
        this.transform = transformAt(position, 0.0);
    }

    public boolean contains(BlockPos pos) {
        return pos.m_123341_() >= min.m_123341_() && pos.m_123341_() <= max.m_123341_()
                && pos.m_123342_() >= min.m_123342_() && pos.m_123342_() <= max.m_123342_()
                && pos.m_123343_() >= min.m_123343_() && pos.m_123343_() <= max.m_123343_();
    }

    private Vector3d center() {
        return new Vector3d(min.m_123341_() + max.m_123341_() + 1, min.m_123342_() + max.m_123342_() + 1,
                min.m_123343_() + max.m_123343_() + 1).mul(0.5);
    }

    /** Stands the centre of the box at a world point, turned by a yaw in degrees. */
    public void moveTo(Vector3dc worldPosition, double yawDegrees) {
        position.set(worldPosition);
        this.yawDegrees = yawDegrees;
        this.transform = transformAt(position, yawDegrees);
    }

    private ShipTransform transformAt(Vector3dc worldPosition, double yaw) {
        // Only a turn about Y is built here, whereas a real Valkyrien Skies ship can take any
        // rotation quaternion.
        return new ShipTransform(worldPosition, center(), new Quaterniond().rotationY(Math.toRadians(yaw)));
    }

    public void setMass(double mass) { this.mass = mass; }

    public void setVelocity(Vector3dc velocity) { this.velocity.set(velocity); }

    @Override
    public long getId() { return id; }

    @Override
    public ShipTransform getTransform() { return transform; }

    /**
     * This gives the physics transform unchanged, whereas Valkyrien Skies' client ships draw with
     * a transform smoothed between physics ticks.
     */
    @Override
    public ShipTransform getRenderTransform() { return getTransform(); }

    @Override
    public Vector3dc getVelocity() { return velocity; }

    /**
     * This holds mass only, whereas Valkyrien Skies' inertia data also carries the ship's centre
     * of mass and moment of inertia.
     */
    @Override
    public ShipInertiaData getInertiaData() { return () -> mass; }

    /** The world box the ship's blocks take up. */
    public AABBd worldBox() {
        AABBd box = new AABBd(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
                Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        for (int corner = 0; corner < 8; corner++) {
            Vector3d point = new Vector3d((corner & 1) == 0 ? min.m_123341_() : max.m_123341_() + 1,
                    (corner & 2) == 0 ? min.m_123342_() : max.m_123342_() + 1,
                    (corner & 4) == 0 ? min.m_123343_() : max.m_123343_() + 1);
            box.union(getShipToWorld().transformPosition(point));
        }
        return box;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "ship %d: box %s to %s, centre at (%.2f, %.2f, %.2f), yaw %.1f, mass %.1f, velocity (%.2f, %.2f, %.2f)",
                id, min, max, position.x, position.y, position.z, yawDegrees, mass, velocity.x, velocity.y, velocity.z);
    }
}
