// Stand-in for Minecraft's BlockPlaceContext: a clicked air block is replaced, otherwise the block goes against the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/**
 * Only air counts as replaceable here, unlike the game.
 */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43722_(),
                new net.minecraft.world.phys.BlockHitResult(context.m_8083_(), context.m_43719_()));
    }

    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = super.m_8083_();
        return m_43725_().m_8055_(clicked).isAir() ? clicked : clicked.m_121945_(m_43719_());
    }
}
