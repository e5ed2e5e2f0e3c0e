// Stand-in for Forge's IItemHandler: slots that automation inserts into.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/**
 * This has no extractItem, which Forge's IItemHandler declares.
 */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Answers what did not fit. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
