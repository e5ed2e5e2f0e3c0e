/*
 * Client-only hooks on the mod event bus. They bind the coupler menu type to CouplerScreen, attach
 * the rope and winch renderers to their block entities, and register the winch drum model so that
 * RopeWinchRenderer can look it up.
 */
package com.rensalor.client;

import com.rensalor.registry.RensalorBlockEntities;
import com.rensalor.registry.RensalorMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "rensalor", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class RensalorClient {

    private RensalorClient() {}

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // The screen binding is queued with enqueueWork, so it runs on the main thread instead of
        // during parallel setup.
        event.enqueueWork(() -> MenuScreens.m_96206_(RensalorMenus.COUPLER.get(), CouplerScreen::new));
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(RensalorBlockEntities.COUPLER.get(), RopeRenderer::new);
        event.registerBlockEntityRenderer(RensalorBlockEntities.ROPE_WINCH.get(), RopeWinchRenderer::new);
    }

    @SubscribeEvent
    public static void registerExtraModels(ModelEvent.RegisterAdditional event) {
        // Without this registration, the lookup in RopeWinchRenderer gets the missing model and
        // the drum is not drawn.
        event.register(RopeWinchRenderer.DRUM);
    }
}
