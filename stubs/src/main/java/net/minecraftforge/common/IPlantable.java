// Stand-in for Forge's IPlantable (Forge can't be had here): marks a block that grows on soil.
package net.minecraftforge.common;

public interface IPlantable {
}
