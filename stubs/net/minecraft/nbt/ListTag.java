// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() { return 9; }

    /** getDouble(index): 0 for a missing or non-double element. */
    public double m_128772_(int index) {
        return index >= 0 && index < size() && get(index) instanceof DoubleTag d ? d.value() : 0.0;
    }

    public int elementType() {
        return isEmpty() ? 0 : get(0).getId();
    }
}
