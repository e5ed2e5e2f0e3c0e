// Stand-in for Minecraft's MultiPlayerGameMode: the client's menu clicks, delivered to the server player's menu.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    private final ServerPlayer serverPlayer;

    public MultiPlayerGameMode(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** handleInventoryButtonClick: reaches the server menu's clickMenuButton. */
    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null && menu.m_6366_(serverPlayer, buttonId)) {
            menu.broadcastChanges();
        }
    }

    /** A shift-click on a slot: the server menu quick-moves it while the slot keeps giving the same item. */
    public void quickMove(int containerId, int slot) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null) {
            ItemStack moved = menu.m_7648_(serverPlayer, slot);
            while (!moved.m_41619_() && menu.m_38853_(slot).m_7993_().getItem() == moved.getItem()) {
                moved = menu.m_7648_(serverPlayer, slot);
            }
            menu.broadcastChanges();
        }
    }

    private AbstractContainerMenu serverMenu(int containerId) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        return menu != null && menu.f_38840_ == containerId && menu.m_6875_(serverPlayer) ? menu : null;
    }
}
