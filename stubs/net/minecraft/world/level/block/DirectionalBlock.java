// Stand-in for Minecraft's DirectionalBlock: a block with a FACING property.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class DirectionalBlock extends Block {
    /** FACING */
    public static final Property<Direction> f_52588_ = BlockStateProperties.FACING;

    protected DirectionalBlock(Properties properties) {
        super(properties);
    }
}
