/*
 * Shows the coupler menu as a fixed 176 by 166 panel with one release button and two text lines
 * about the rope. A click on the button is not handled here; it sends the menu's container id with
 * CouplerMenu.BUTTON_RELEASE through the client's game-mode handler. The labels read the rope
 * state from the menu on every frame, so they follow changes without any refresh logic.
 */
package com.rensalor.client;

import com.rensalor.menu.CouplerMenu;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class CouplerScreen extends AbstractContainerScreen<CouplerMenu> {

    private static final ResourceLocation BACKGROUND = new ResourceLocation("rensalor", "textures/gui/coupler.png");

    public CouplerScreen(CouplerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = 176;
        f_97727_ = 166;
        // Puts the inventory label 94 above the panel's bottom edge, which is 72 for the 166
        // height.
        f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // The button is placed 104, 44 from the panel's top-left corner, the same origin the
        // background is drawn from, and is 64 by 18 in size.
        m_142416_(Button.m_253074_(
                Component.m_237115_("rensalor.gui.release"),
                button -> {
                    // Either of these may be null, and then the click is ignored.
                    if (f_96541_ != null && f_96541_.f_91072_ != null) {
                        f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, CouplerMenu.BUTTON_RELEASE);
                    }
                }
        ).m_252987_(f_97735_ + 104, f_97736_ + 44, 64, 18).m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(BACKGROUND, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        // When coupled, the text shows the paid-out and maximum length, for example "3.5 / 12.0";
        // when uncoupled it shows only the maximum, "12.0". Locale.ROOT keeps a dot as the decimal
        // separator in every locale.
        String length = f_97732_.isCoupled()
                ? String.format(Locale.ROOT, "%.1f / %.1f", f_97732_.ropeLength(), f_97732_.maxRopeLength())
                : String.format(Locale.ROOT, "%.1f", f_97732_.maxRopeLength());
        graphics.m_280614_(f_96547_,
                Component.m_237110_(f_97732_.isCoupled() ? "rensalor.gui.rope_out" : "rensalor.gui.rope_max", length),
                8, 20, 0x404040, false);

        // Endless rope replaces the loaded item count with its own message.
        Component supply = f_97732_.hasEndlessRope()
                ? Component.m_237115_("rensalor.gui.rope_endless")
                : Component.m_237110_("rensalor.gui.rope_loaded", f_97732_.ropeItems());
        graphics.m_280614_(f_96547_, supply, 8, 32, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first and tooltips last, so hover tooltips sit over the slots
        // and labels.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }
}
