// Stand-in for Minecraft's player Inventory: slots 0-8 the hotbar, 9-35 the main inventory, one selected hotbar slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    /** player */
    public final Player f_35978_;
    public int selected;

    public Inventory(Player player) {
        super(36);
        this.f_35978_ = player;
    }

    public ItemStack getSelected() { return getItem(selected); }

    /** Puts the stack into the first empty slot, hotbar first; answers the slot, or -1 when full. */
    public int add(ItemStack stack) {
        // Unlike the game, matching stacks are not merged into first.
        for (int i = 0; i < getContainerSize(); i++) {
            if (getItem(i).m_41619_()) {
                setItem(i, stack);
                return i;
            }
        }
        return -1;
    }
}
