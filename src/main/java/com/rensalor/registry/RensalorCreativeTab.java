/*
 * Builds the mod's single creative tab, "main", titled by a translation key, with the coupling
 * wrench as its icon and a fixed list of the mod's items. The icon and the contents are given as
 * lambdas, so RensalorItems entries are read only when the game asks for them, after item
 * registration.
 */
package com.rensalor.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class RensalorCreativeTab {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "rensalor");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register(
            "main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.rensalor.main"))
                    .m_257737_(() -> new ItemStack(RensalorItems.COUPLING_WRENCH.get()))
                    .m_257501_((params, output) -> {
                        // Items appear in the tab in the order these calls run: the four couplers,
                        // the winch, the wrench, then both ropes. An item shows in this tab only
                        // if it is added here.
                        output.m_246326_(RensalorItems.RIGID_COUPLER.get());
                        output.m_246326_(RensalorItems.ROPE_COUPLER.get());
                        output.m_246326_(RensalorItems.HINGE_COUPLER.get());
                        output.m_246326_(RensalorItems.MAGNET_COUPLER.get());
                        output.m_246326_(RensalorItems.ROPE_WINCH.get());
                        output.m_246326_(RensalorItems.COUPLING_WRENCH.get());
                        output.m_246326_(RensalorItems.ROPE.get());
                        output.m_246326_(RensalorItems.CREATIVE_ROPE.get());
                    })
                    .m_257652_()
    );

    private RensalorCreativeTab() {
    }
}
