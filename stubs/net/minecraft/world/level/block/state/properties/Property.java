// Stand-in for Minecraft's block state Property: a name and its allowed values; the first is the default.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    private final List<T> values;

    @SafeVarargs
    public Property(String name, Class<T> type, T... values) {
        this.name = name;
        this.type = type;
        this.values = List.of(values);
    }

    public Class<T> getValueClass() { return type; }

    public List<T> getPossibleValues() { return values; }

    @Override
    public String toString() {
        return name;
    }
}
