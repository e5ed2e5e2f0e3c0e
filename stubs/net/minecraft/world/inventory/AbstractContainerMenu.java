// Stand-in for Minecraft's AbstractContainerMenu: slots and data slots, the game's item moving, and the sync to the client's menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    /** containerId */
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /**
     * A menu made without a type answers null here, where Minecraft throws
     * UnsupportedOperationException.
     */
    public MenuType<?> getType() { return menuType; }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    /** addDataSlots */
    protected void m_38884_(ContainerData data) {
        dataSlots.add(data);
    }

    /** getSlot */
    public Slot m_38853_(int index) { return f_38839_.get(index); }

    /** clickMenuButton */
    public boolean m_6366_(Player player, int buttonId) { return false; }

    /** quickMoveStack */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** moveItemStackTo: merges into matching stacks, then fills the first empty slot that takes it. */
    protected boolean m_38903_(ItemStack stack, int from, int toExclusive, boolean reverse) {
        boolean moved = false;
        for (int n = 0; n < toExclusive - from && !stack.m_41619_() && stack.getMaxStackSize() > 1; n++) {
            Slot slot = f_38839_.get(reverse ? toExclusive - 1 - n : from + n);
            ItemStack there = slot.m_7993_();
            if (!there.m_41619_() && ItemStack.isSameItemSameTags(stack, there)) {
                int max = slot.getMaxStackSize(stack);
                int total = there.m_41613_() + stack.m_41613_();
                if (total <= max) {
                    stack.setCount(0);
                    there.setCount(total);
                    slot.m_6654_();
                    moved = true;
                } else if (there.m_41613_() < max) {
                    stack.shrink(max - there.m_41613_());
                    there.setCount(max);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        for (int n = 0; n < toExclusive - from && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? toExclusive - 1 - n : from + n);
            if (slot.m_7993_().m_41619_() && slot.mayPlace(stack)) {
                slot.m_5852_(stack.split(Math.min(stack.m_41613_(), slot.getMaxStackSize(stack))));
                moved = true;
                break;
            }
        }
        return moved;
    }

    /** Sends the data slots and slot items to the client's menu of the same id. */
    public void broadcastChanges() {
        // The data goes straight into the menu the client player has open in the same process,
        // where Minecraft sends packets. Nothing happens unless that menu is a different object
        // with the same id.
        Player client = Minecraft.m_91087_().player;
        AbstractContainerMenu other = client == null ? null : client.containerMenu;
        if (other == null || other == this || other.f_38840_ != f_38840_) {
            return;
        }
        // Every data value is copied on each call, while Minecraft sends only values that changed
        // since the last sync.
        for (int d = 0; d < dataSlots.size(); d++) {
            for (int i = 0; i < dataSlots.get(d).m_6499_(); i++) {
                other.dataSlots.get(d).m_8050_(i, dataSlots.get(d).m_6413_(i));
            }
        }
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack here = f_38839_.get(i).m_7993_();
            if (!ItemStack.matches(here, other.f_38839_.get(i).m_7993_())) {
                other.f_38839_.get(i).m_5852_(here.m_41777_());
            }
        }
    }
}
