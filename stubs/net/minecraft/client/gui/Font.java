// Stand-in for Minecraft's Font: text is printed, not drawn, here.
package net.minecraft.client.gui;

public class Font {
}
