// Stand-in for Minecraft's Screen: a titled screen with buttons, set up by init.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    /** minecraft */
    public Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    public int width;
    public int height;
    /**
     * Holds buttons only; Minecraft's Screen keeps any renderable widget and also tracks children
     * for input and narration.
     */
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.width = width;
        this.height = height;
        buttons.clear();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T extends Button> T m_142416_(T widget) {
        buttons.add(widget);
        return widget;
    }

    public List<Button> buttons() { return buttons; }

    /** render */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        buttons.forEach(button -> button.render(graphics));
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
    }
}
