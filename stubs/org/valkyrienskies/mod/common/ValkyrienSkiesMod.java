// Stand-in for Valkyrien Skies' mod class: one physics adapter and one ship world per dimension.
package org.valkyrienskies.mod.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.valkyrienskies.core.api.world.ShipWorld;
import org.valkyrienskies.mod.common.util.GameToPhysicsAdapter;

public final class ValkyrienSkiesMod {
    private static final Map<String, GameToPhysicsAdapter> ADAPTERS = new ConcurrentHashMap<>();
    private static final Map<String, ShipWorld> WORLDS = new ConcurrentHashMap<>();

    private ValkyrienSkiesMod() {
    }

    public static GameToPhysicsAdapter getOrCreateGTPA(String dimensionId) {
        return ADAPTERS.computeIfAbsent(dimensionId, id -> new GameToPhysicsAdapter());
    }

    public static ShipWorld shipWorld(String dimensionId) {
        return WORLDS.computeIfAbsent(dimensionId, id -> new ShipWorld());
    }

    /** A new game: no ships, no joints. */
    public static void reset() {
        ADAPTERS.clear();
        WORLDS.clear();
    }
}
