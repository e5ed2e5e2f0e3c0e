// Stand-in for Minecraft's DoubleTag.
package net.minecraft.nbt;

public record DoubleTag(double value) implements Tag {
    /** valueOf */
    public static DoubleTag m_128500_(double value) {
        // Zero makes a new tag; Minecraft returns a shared one.
        return new DoubleTag(value);
    }

    @Override
    public byte getId() { return 6; }
}
