// Stand-in for Minecraft's client: its level, player, open screen, game mode, block and model renderers, and resources.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** gameMode */
    public MultiPlayerGameMode f_91072_;
    public Player player;
    public Screen screen;
    public final Font font = new Font();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ModelManager modelManager = new ModelManager();
    private BlockEntityRenderDispatcher blockEntityRenderDispatcher;

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    /** getModelManager */
    public ModelManager m_91304_() { return modelManager; }

    /** Joins a world: the client's player, and the server player its game mode talks to. */
    public void join(Player clientPlayer, ServerPlayer serverPlayer) {
        player = clientPlayer;
        f_91072_ = new MultiPlayerGameMode(serverPlayer);
        screen = null;
        blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }

    /** The client's side of opening a menu: its menu from the extra data, then the registered screen. */
    public <T extends AbstractContainerMenu> void openMenu(MenuType<T> type, int containerId, FriendlyByteBuf data,
                                                           Component title) {
        T menu = type.create(containerId, player.getInventory(), data);
        player.containerMenu = menu;
        screen = MenuScreens.create(type, menu, player.getInventory(), title);
        if (screen != null) {
            // Fixed 427 by 240 here; Minecraft passes the window's scaled size.
            screen.init(this, 427, 240);
        }
    }

    public void closeScreen() {
        screen = null;
        if (player != null) {
            player.containerMenu = null;
        }
    }

    /** Whether a resource (assets/namespace/path) is on the classpath. */
    public static boolean hasResource(ResourceLocation location) {
        return Minecraft.class.getResource("/assets/" + location.getNamespace() + "/" + location.m_135815_()) != null;
    }
}
