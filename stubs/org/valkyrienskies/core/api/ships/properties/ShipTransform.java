// Stand-in for Valkyrien Skies' ShipTransform: where a ship's shipyard point stands in the world, and its rotation.
package org.valkyrienskies.core.api.ships.properties;

import org.joml.Matrix4d;
import org.joml.Matrix4dc;
import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public final class ShipTransform {
    private final Quaterniond rotation;
    private final Matrix4d shipToWorld;
    private final Matrix4d worldToShip;

    /** The shipyard point positionInShip stands at positionInWorld, turned by rotation. */
    public ShipTransform(Vector3dc positionInWorld, Vector3dc positionInShip, Quaterniondc rotation) {
        this.rotation = new Quaterniond(rotation);
        this.shipToWorld = new Matrix4d().translation(positionInWorld).rotate(rotation)
                .translate(-positionInShip.x(), -positionInShip.y(), -positionInShip.z());
        this.worldToShip = shipToWorld.invert(new Matrix4d());
    }

    public Matrix4dc getShipToWorld() { return shipToWorld; }

    public Matrix4dc getWorldToShip() { return worldToShip; }

    public Quaterniondc getShipToWorldRotation() { return rotation; }
}
