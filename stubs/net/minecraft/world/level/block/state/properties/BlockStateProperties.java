// Stand-in for Minecraft's BlockStateProperties: the facing property shared by directional blocks.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final Property<Direction> FACING = new Property<>("facing", Direction.class, Direction.values());

    private BlockStateProperties() {
    }
}
