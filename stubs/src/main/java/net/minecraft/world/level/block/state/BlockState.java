// Stand-in for Minecraft 1.18.2's BlockState (the game can't be had here): a block with one value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Material;

public class BlockState {
    private final Block owner;
    private final StateDefinition<Block, BlockState> definition;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block owner, StateDefinition<?, ?> definition, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        @SuppressWarnings("unchecked")
        StateDefinition<Block, BlockState> def = (StateDefinition<Block, BlockState>) definition;
        this.definition = def;
        this.values = values;
    }

    public Block m_60734_() { return owner; }

    public boolean m_60713_(Block block) { return owner == block; }

    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(owner); }

    /**
     * True only for the one block Blocks.f_50016_, while the game reads an air flag from the
     * block's properties, which more than one block sets.
     */
    public boolean m_60795_() { return owner == Blocks.f_50016_; }

    public Material m_60767_() { return owner.f_60439_; }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return castValue(property, value);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return definition.with(copy);
    }

    /** Moves the property on to its next value, wrapping round after the last. */
    public <T extends Comparable<T>> BlockState m_61122_(Property<T> property) {
        List<T> all = List.copyOf(property.m_6908_());
        T next = all.get((all.indexOf(m_61143_(property)) + 1) % all.size());
        return m_61124_(property, next);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> T castValue(Property<T> property, Comparable<?> value) {
        return (T) value;
    }

    @Override
    public String toString() {
        if (values.isEmpty()) return owner.toString();
        return owner + values.entrySet().stream()
                .map(e -> e.getKey().m_61708_() + "=" + name(e.getKey(), e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
        return property.m_6940_((T) value);
    }
}
