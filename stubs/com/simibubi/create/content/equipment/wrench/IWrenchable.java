// Stand-in for Create's IWrenchable: a block Create's wrench turns; by default it turns with its rotate, a quarter turn.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

public interface IWrenchable {
    default InteractionResult onWrenched(BlockState state, UseOnContext context) {
        // Always a clockwise turn here; Create turns about the clicked face.
        BlockState turned = state.m_60717_(Rotation.CLOCKWISE_90);
        if (turned.equals(state)) {
            return InteractionResult.PASS;
        }
        context.m_43725_().setBlock(context.m_8083_(), turned);
        return InteractionResult.SUCCESS;
    }
}
