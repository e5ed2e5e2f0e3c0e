/*
 * Registers the coupler menu type. IForgeMenuType.create takes a factory that also receives a
 * FriendlyByteBuf, so the client builds its CouplerMenu from extra data the server sends when it
 * opens the menu.
 */
package com.rensalor.registry;

import com.rensalor.menu.CouplerMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class RensalorMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "rensalor");

    public static final RegistryObject<MenuType<CouplerMenu>> COUPLER = MENUS.register(
            "coupler",
            () -> IForgeMenuType.create(CouplerMenu::new)
    );

    private RensalorMenus() {
    }
}
