// Stand-in for Create's KineticBlockEntityRenderer: the angle a kinetic block has turned, from its speed and the game time.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public final class KineticBlockEntityRenderer {
    private KineticBlockEntityRenderer() {
    }

    /** Radians turned: rpm over the ticks of the game time, 20 ticks a second, wrapped to one turn. */
    public static float getAngleForBe(KineticBlockEntity blockEntity, BlockPos pos, Direction.Axis axis) {
        // Ignores pos and axis; Create adds an offset per position.
        long time = blockEntity.m_58904_().getGameTime();
        double turns = blockEntity.getSpeed() * time / (60.0 * 20.0);
        return (float) ((turns - Math.floor(turns)) * 2.0 * Math.PI);
    }
}
