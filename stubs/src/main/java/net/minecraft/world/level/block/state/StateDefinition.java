// Stand-in for Minecraft 1.18.2's StateDefinition (the game can't be had here): every state of a block, one per combination of its property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final List<BlockState> f_61045_ = new ArrayList<>();

    private StateDefinition(Block owner, List<Property<?>> properties) {
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.m_6908_()) {
                    Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(combo);
                    copy.put(property, value);
                    next.add(copy);
                }
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> combo : combos) {
            BlockState state = new BlockState(owner, this, combo);
            states.put(combo, state);
            f_61045_.add(state);
        }
    }

    /** The first state: each property at its first value. */
    public BlockState m_61090_() { return f_61045_.get(0); }

    BlockState with(Map<Property<?>, Comparable<?>> values) { return states.get(values); }

    public static class Builder<O, S> {
        private final Block owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(Block owner) { this.owner = owner; }

        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> property : added) {
                // Rejects only a property object added twice; Forge's builder also rejects a
                // property with fewer than two values, a badly formed name, or a second property
                // of the same name.
                if (properties.contains(property)) throw new IllegalArgumentException("Duplicate property " + property);
                properties.add(property);
            }
            return this;
        }

        public StateDefinition<O, S> m_61101_() { return new StateDefinition<>(owner, properties); }
    }
}
