// Stand-in for Minecraft 1.18.2's Entity (the game can't be had here): only named as a type.
package net.minecraft.world.entity;

public abstract class Entity {
}
