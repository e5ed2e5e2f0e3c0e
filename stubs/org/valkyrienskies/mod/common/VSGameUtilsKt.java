// Stand-in for Valkyrien Skies' VSGameUtilsKt: the ship managing a position, a level's dimension id and ship world.
package org.valkyrienskies.mod.common;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.api.world.ShipWorld;

public final class VSGameUtilsKt {
    private VSGameUtilsKt() {
    }

    /** The ship whose box holds the position, or null for the ground. */
    @Nullable
    public static Ship getShipManagingPos(Level level, BlockPos pos) {
        return getShipObjectWorld(level).shipAt(pos);
    }

    @Nullable
    public static ServerShip getShipManagingPos(ServerLevel level, BlockPos pos) {
        return getShipObjectWorld(level).shipAt(pos);
    }

    public static String getDimensionId(Level level) {
        return level.m_46472_().m_135782_().toString();
    }

    public static ShipWorld getShipObjectWorld(Level level) {
        return ValkyrienSkiesMod.shipWorld(getDimensionId(level));
    }
}
