// Stand-in for Minecraft's Player: level, position, inventory, sneaking, open menu, and the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    private final Inventory inventory = new Inventory(this);
    protected Level level;
    private boolean shiftKeyDown;
    private double x;
    private double y;
    private double z;
    /** The menu open on this side, or null. */
    public AbstractContainerMenu containerMenu;
    /** Where the messages shown to this player go. */
    public Consumer<String> messages = text -> { };

    public Player(Level level) {
        this.level = level;
    }

    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /** level */
    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public Inventory getInventory() { return inventory; }

    /** getItemInHand: the selected hotbar stack for the main hand; the off hand is always empty here. */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.f_41583_;
    }

    /** displayClientMessage: shown on the action bar, or in chat. */
    public void m_5661_(Component message, boolean actionBar) {
        messages.accept((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(double px, double py, double pz) {
        return (px - x) * (px - x) + (py - y) * (py - y) + (pz - z) * (pz - z);
    }

    public void closeContainer() {
        // The game falls back to the inventory menu, never null.
        containerMenu = null;
    }
}
