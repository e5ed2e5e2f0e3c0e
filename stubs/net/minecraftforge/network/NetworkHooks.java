// Stand-in for Forge's NetworkHooks: opens a menu on the server and its screen on the client, with the position as extra data.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        if (player.containerMenu != null) {
            player.closeContainer();
        }
        int containerId = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(containerId, player.getInventory(), player);
        if (menu == null) {
            return;
        }
        player.containerMenu = menu;
        Minecraft.m_91087_().openMenu(menu.getType(), containerId, new FriendlyByteBuf().writeBlockPos(pos), provider.m_5446_());
        menu.broadcastChanges();
    }
}
