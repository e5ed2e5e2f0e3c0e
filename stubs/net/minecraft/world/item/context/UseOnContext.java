// Stand-in for Minecraft's UseOnContext: an item used on a clicked block face.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Level level;
    @Nullable private final Player player;
    private final ItemStack stack;
    private final BlockHitResult hit;

    /**
     * The hand only picks the stack and is not kept, unlike Minecraft, whose context also returns
     * the hand.
     */
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this(player.m_9236_(), player, player.m_21120_(hand), hit);
    }

    public UseOnContext(Level level, @Nullable Player player, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    /** getLevel */
    public Level m_43725_() { return level; }

    /** getClickedPos */
    public BlockPos m_8083_() { return hit.blockPos(); }

    /** getPlayer */
    @Nullable
    public Player m_43723_() { return player; }

    /** getItemInHand */
    public ItemStack m_43722_() { return stack; }

    /** getClickedFace */
    public Direction m_43719_() { return hit.direction(); }
}
