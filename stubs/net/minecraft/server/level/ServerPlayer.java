// Stand-in for Minecraft's ServerPlayer: the server's player, whose open menu is checked and synced every tick.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    /** A menu whose stillValid fails is closed; an open one sends its changes to the client. */
    public void tick() {
        // The game broadcasts changes before this check and, on closing, falls back to the
        // inventory menu rather than null.
        if (containerMenu != null && !containerMenu.m_6875_(this)) {
            closeContainer();
        } else if (containerMenu != null) {
            containerMenu.broadcastChanges();
        }
    }

    /** Closes the menu here and the screen on the client. */
    @Override
    public void closeContainer() {
        super.closeContainer();
        Minecraft.m_91087_().closeScreen();
    }

    /**
     * A right click on a block, in the game's order: the block's use, unless the player sneaks with an item in
     * hand; then, if that did not consume, the held item's useOn.
     */
    public InteractionResult useItemOn(BlockHitResult hit) {
        ItemStack stack = m_21120_(InteractionHand.MAIN_HAND);
        if (!(m_6144_() && !stack.m_41619_())) {
            BlockState state = level.m_8055_(hit.blockPos());
            InteractionResult result = state.m_60734_().m_6227_(state, level, hit.blockPos(), this, InteractionHand.MAIN_HAND, hit);
            if (result.consumesAction()) {
                return result;
            }
        }
        return stack.m_41619_() ? InteractionResult.PASS
                : stack.getItem().m_6225_(new UseOnContext(this, InteractionHand.MAIN_HAND, hit));
    }

    /** A right click on air with the held item. */
    public InteractionResult useItem() {
        ItemStack stack = m_21120_(InteractionHand.MAIN_HAND);
        return stack.m_41619_() ? InteractionResult.PASS
                : stack.getItem().m_7203_(level, this, InteractionHand.MAIN_HAND).result();
    }
}
