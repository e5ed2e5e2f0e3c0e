/*
 * Mod entry point: the constructor hooks the mod's deferred registers for blocks, items, block
 * entities, creative tabs and menus onto the mod event bus, registers the common and client config
 * specs, then subscribes this instance to the game event bus. That last step lets onLevelUnload
 * drop a level's magnets from MagnetRegistry when the level unloads.
 */
package com.rensalor;

import com.rensalor.coupling.MagnetRegistry;
import com.rensalor.registry.RensalorBlockEntities;
import com.rensalor.registry.RensalorBlocks;
import com.rensalor.registry.RensalorCreativeTab;
import com.rensalor.registry.RensalorItems;
import com.rensalor.registry.RensalorMenus;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(RENSALOR.MOD_ID)
public class RENSALOR {
    public static final String MOD_ID = "rensalor";

    public RENSALOR() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        RensalorBlocks.BLOCKS.register(modBus);
        RensalorItems.ITEMS.register(modBus);
        RensalorBlockEntities.BLOCK_ENTITIES.register(modBus);
        RensalorCreativeTab.TABS.register(modBus);
        RensalorMenus.MENUS.register(modBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RensalorConfig.COMMON_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, RensalorConfig.CLIENT_SPEC);

        // Needed for the instance method onLevelUnload to receive events at all; registering the
        // class object instead would only pick up static handlers.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Forget every magnet in a level that is going away. Server side only.
     */
    @SubscribeEvent
    public void onLevelUnload(LevelEvent.Unload event) {
        // The pattern match also skips anything the event reports that is not a Level, so those
        // unloads pass through untouched.
        if (event.getLevel() instanceof Level level && !level.f_46443_) {
            MagnetRegistry.clear(level);
        }
    }
}
