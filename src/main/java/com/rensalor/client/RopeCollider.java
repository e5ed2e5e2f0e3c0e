/*
 * Answers whether a world-space point lies in a block with a collision shape. It checks the level
 * directly, then each given ship after mapping the point into that ship's shipyard space. The
 * block cursor and the scratch vector are reused across calls.
 */
package com.rensalor.client;

import com.rensalor.coupling.VsBridge;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.Ship;

/** Tiny per-frame collision proxy for rope rendering: sample solids in world and nearby shipyards. */
public final class RopeCollider {

    private final Level level;
    private final List<Ship> ships;
    private final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
    private final Vector3d scratch = new Vector3d();

    public RopeCollider(Level level, List<Ship> ships) {
        this.level = level;
        this.ships = ships;
    }

    public boolean isSolid(double x, double y, double z) {
        if (isSolidInWorld(x, y, z)) {
            return true;
        }
        // The point counts as solid as soon as one ship's blocks contain it once mapped into that
        // ship's shipyard.
        for (Ship ship : ships) {
            scratch.set(x, y, z);
            Vector3d local = VsBridge.toShipyardRender(ship, scratch);
            if (isSolidInWorld(local.x, local.y, local.z)) {
                return true;
            }
        }
        return false;
    }

    private boolean isSolidInWorld(double x, double y, double z) {
        // Math.floor keeps negative coordinates in the right cell: -0.5 maps to -1, where a plain
        // cast would give 0.
        cursor.m_122178_((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        // Points in chunks that are not loaded count as open space.
        if (!level.m_46749_(cursor)) {
            return false;
        }
        // Any non-empty collision shape counts, so a slab fills its whole cell as far as the rope
        // is concerned.
        return !level.m_8055_(cursor).m_60812_(level, cursor).m_83281_();
    }
}
