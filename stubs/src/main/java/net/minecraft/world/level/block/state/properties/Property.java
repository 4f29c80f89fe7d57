// Stand-in for Minecraft 1.18.2's Property (the game can't be had here): a named block state property and its values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String f_61686_;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.f_61686_ = name;
        this.values = List.copyOf(values);
    }

    public String m_61708_() { return f_61686_; }

    /** The possible values, in order. */
    public Collection<T> m_6908_() { return values; }

    public String m_6940_(T value) { return value.toString(); }

    @Override
    public String toString() { return f_61686_; }
}
