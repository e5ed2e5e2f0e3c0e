// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Eight colours only; Minecraft's has sixteen plus styles.
     */
    WHITE, GRAY, DARK_GRAY, RED, GREEN, YELLOW, AQUA, LIGHT_PURPLE
}
