/*
 * Registers the mod's eight items: a block item for each of the five blocks in RensalorBlocks
 * under the same name, a coupling wrench, and two plain rope items. Each block item's supplier
 * calls get() on its block, which works because the block registry is filled before the item
 * registry; run any earlier, it would fail.
 */
package com.rensalor.registry;

import com.rensalor.item.CouplingWrenchItem;
import com.rensalor.item.RensalorBlockItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class RensalorItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "rensalor");

    /**
     * The field is typed as Item rather than RensalorBlockItem, so callers see only Item methods.
     */
    public static final RegistryObject<Item> RIGID_COUPLER = ITEMS.register(
            "rigid_coupler",
            () -> new RensalorBlockItem(RensalorBlocks.RIGID_COUPLER.get(), new Item.Properties())
    );
    public static final RegistryObject<Item> ROPE_COUPLER = ITEMS.register(
            "rope_coupler",
            () -> new RensalorBlockItem(RensalorBlocks.ROPE_COUPLER.get(), new Item.Properties())
    );
    public static final RegistryObject<Item> HINGE_COUPLER = ITEMS.register(
            "hinge_coupler",
            () -> new RensalorBlockItem(RensalorBlocks.HINGE_COUPLER.get(), new Item.Properties())
    );
    public static final RegistryObject<Item> MAGNET_COUPLER = ITEMS.register(
            "magnet_coupler",
            () -> new RensalorBlockItem(RensalorBlocks.MAGNET_COUPLER.get(), new Item.Properties())
    );
    public static final RegistryObject<Item> ROPE_WINCH = ITEMS.register(
            "rope_winch",
            () -> new RensalorBlockItem(RensalorBlocks.ROPE_WINCH.get(), new Item.Properties())
    );
    public static final RegistryObject<Item> COUPLING_WRENCH = ITEMS.register(
            "coupling_wrench",
            () -> new CouplingWrenchItem(new Item.Properties().m_41487_(1))
    );
    /**
     * Plain Item with default properties; it defines no behaviour of its own.
     */
    public static final RegistryObject<Item> ROPE = ITEMS.register(
            "rope",
            () -> new Item(new Item.Properties())
    );
    /**
     * Same plain Item class as ROPE, told apart only by its registry name, EPIC rarity and the
     * extra setting of 1 that it shares with the wrench.
     */
    public static final RegistryObject<Item> CREATIVE_ROPE = ITEMS.register(
            "creative_rope",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC))
    );

    private RensalorItems() {
    }
}
