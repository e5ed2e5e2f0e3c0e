// Stand-in for Valkyrien Skies' ShipInertiaData: a ship's mass.
package org.valkyrienskies.core.api.ships.properties;

public interface ShipInertiaData {
    double getMass();
}
