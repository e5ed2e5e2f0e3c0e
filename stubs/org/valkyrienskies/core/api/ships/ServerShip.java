// Stand-in for Valkyrien Skies' ServerShip: a ship on the server, with its inertia data.
package org.valkyrienskies.core.api.ships;

import org.valkyrienskies.core.api.ships.properties.ShipInertiaData;

public interface ServerShip extends Ship {
    ShipInertiaData getInertiaData();
}
