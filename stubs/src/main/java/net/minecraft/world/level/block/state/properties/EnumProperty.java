// Stand-in for Minecraft 1.18.2's EnumProperty (the game can't be had here): every constant of an enum.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, Class<T> clazz) {
        super(name, List.of(clazz.getEnumConstants()));
    }

    public static <T extends Enum<T>> EnumProperty<T> m_61587_(String name, Class<T> clazz) {
        return new EnumProperty<>(name, clazz);
    }

    @Override
    public String m_6940_(T value) { return value.name().toLowerCase(Locale.ROOT); }
}
