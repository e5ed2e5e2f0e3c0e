package com.rensalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rensalor.client.CouplerScreen;
import com.rensalor.client.RopeWinchRenderer;
import com.rensalor.coupling.MagnetRegistry;
import com.rensalor.registry.RensalorBlockEntities;
import com.rensalor.registry.RensalorBlocks;
import com.rensalor.registry.RensalorCreativeTab;
import com.rensalor.registry.RensalorItems;
import com.rensalor.registry.RensalorMenus;

import game.Play;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void theModLoadsAsForgeLoadsIt() {
        new Play();
        for (RegistryObject<? extends Block> block : List.of(RensalorBlocks.RIGID_COUPLER, RensalorBlocks.ROPE_COUPLER,
                RensalorBlocks.HINGE_COUPLER, RensalorBlocks.MAGNET_COUPLER, RensalorBlocks.ROPE_WINCH)) {
            assertEquals(block.getId(), ForgeRegistries.BLOCKS.getKey(block.get()));
        }
        List<RegistryObject<Item>> items = List.of(RensalorItems.RIGID_COUPLER,
                RensalorItems.ROPE_COUPLER, RensalorItems.HINGE_COUPLER, RensalorItems.MAGNET_COUPLER,
                RensalorItems.ROPE_WINCH, RensalorItems.COUPLING_WRENCH, RensalorItems.ROPE, RensalorItems.CREATIVE_ROPE);
        items.forEach(item -> assertEquals(item.getId(), ForgeRegistries.ITEMS.getKey(item.get())));
        assertEquals("rensalor:coupler", ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(RensalorBlockEntities.COUPLER.get()).toString());
        assertEquals("rensalor:rope_winch", ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(RensalorBlockEntities.ROPE_WINCH.get()).toString());
        assertEquals("rensalor:coupler", ForgeRegistries.MENU_TYPES.getKey(RensalorMenus.COUPLER.get()).toString());
        assertEquals("rensalor:main", ForgeRegistry.of(Registries.f_279569_).getKey(RensalorCreativeTab.MAIN.get()).toString());
        assertEquals(items.stream().map(RegistryObject::get).toList(),
                RensalorCreativeTab.MAIN.get().buildContents().stream().map(ItemStack::getItem).toList());
        assertEquals(RensalorConfig.COMMON_SPEC, ModLoadingContext.get().getConfigs().get(ModConfig.Type.COMMON));
        assertEquals(RensalorConfig.CLIENT_SPEC, ModLoadingContext.get().getConfigs().get(ModConfig.Type.CLIENT));

        assertTrue(BlockEntityRenderers.providers().containsKey(RensalorBlockEntities.COUPLER.get()));
        assertTrue(BlockEntityRenderers.providers().containsKey(RensalorBlockEntities.ROPE_WINCH.get()));
        assertInstanceOf(CouplerScreen.class, MenuScreens.create(RensalorMenus.COUPLER.get(), null,
                new Inventory(null), Component.m_237113_("")));
        assertNotSame(Minecraft.m_91087_().m_91304_().m_119409_(),
                Minecraft.m_91087_().m_91304_().getModel(RopeWinchRenderer.DRUM));
    }

    @Test
    void aServerLevelUnloadForgetsItsMagnetsAndAClientOneDoesNot() {
        new Play();
        ServerLevel level = new ServerLevel(Level.NETHER);
        MagnetRegistry.add(level, new BlockPos(1, 2, 3));
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level.client()));
        assertEquals(1, MagnetRegistry.in(level).size());
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        assertTrue(MagnetRegistry.in(level).isEmpty());
    }
}
