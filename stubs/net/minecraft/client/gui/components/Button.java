// Stand-in for Minecraft's Button: a labelled button that runs its onPress when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    private final Component message;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    /**
     * Prints the label in brackets, where Minecraft draws the button's sprite and text; this stub
     * keeps no position or size.
     */
    public void render(GuiGraphics graphics) {
        graphics.print("[" + message.getString() + "]");
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds */
        public Builder m_252987_(int x, int y, int width, int height) { return this; }

        /** build */
        public Button m_253136_() { return new Button(message, onPress); }
    }
}
