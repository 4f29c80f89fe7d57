// Stand-in for Minecraft 1.18.2's ConfiguredFeature (the game can't be had here): only named as a type.
package net.minecraft.world.level.levelgen.feature;

public class ConfiguredFeature<FC, F> {
}
