// Stand-in for Minecraft's GuiGraphics: prints the text drawn and reports a blitted texture that is missing.
package net.minecraft.client.gui;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final Consumer<String> out;

    public GuiGraphics(Consumer<String> out) {
        this.out = out;
    }

    /** blit */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        if (!Minecraft.hasResource(texture)) {
            out.accept("missing texture " + texture);
        }
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        out.accept(text.getString());
        // Six per character here; Minecraft measures the text with the font.
        return x + text.getString().length() * 6;
    }

    public void print(String text) {
        out.accept(text);
    }
}
