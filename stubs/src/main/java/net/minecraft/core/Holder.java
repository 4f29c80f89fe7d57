// Stand-in for Minecraft 1.18.2's Holder (the game can't be had here): only named as a return type.
package net.minecraft.core;

public interface Holder<T> {
}
