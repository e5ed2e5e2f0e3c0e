// Stand-in for Valkyrien Skies' Ship: an id, a transform and a velocity.
package org.valkyrienskies.core.api.ships;

import org.joml.Matrix4dc;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public interface Ship {
    long getId();

    ShipTransform getTransform();

    Vector3dc getVelocity();

    default Matrix4dc getShipToWorld() { return getTransform().getShipToWorld(); }

    default Matrix4dc getWorldToShip() { return getTransform().getWorldToShip(); }
}
