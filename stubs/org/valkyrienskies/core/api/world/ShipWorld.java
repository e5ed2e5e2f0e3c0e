// Stand-in for Valkyrien Skies' ship world of one dimension: its ships, found by shipyard position or world box.
package org.valkyrienskies.core.api.world;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

import org.joml.primitives.AABBdc;
import org.valkyrienskies.core.api.ships.Ship;

public class ShipWorld {
    private final List<ShipObject> ships = new ArrayList<>();

    public void add(ShipObject ship) {
        ships.add(ship);
    }

    public List<ShipObject> ships() { return ships; }

    @Nullable
    public ShipObject shipAt(BlockPos pos) {
        // The lookup checks ship boxes here, whereas Valkyrien Skies finds the ship by the
        // shipyard chunk claim holding the position.
        return ships.stream().filter(ship -> ship.contains(pos)).findFirst().orElse(null);
    }

    @Nullable
    public ShipObject byId(long id) {
        return ships.stream().filter(ship -> ship.getId() == id).findFirst().orElse(null);
    }

    public List<Ship> getShipObjectsIntersecting(AABBdc box) {
        List<Ship> found = new ArrayList<>();
        ships.stream().filter(ship -> ship.worldBox().intersectsAABB(new org.joml.primitives.AABBd(box))).forEach(found::add);
        return found;
    }
}
