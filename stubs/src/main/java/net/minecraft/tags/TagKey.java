// Stand-in for Minecraft 1.18.2's TagKey (the game can't be had here): a named tag and, in place of the game's data packs, its members.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final ResourceLocation f_203868_;
    private final Set<T> members = new HashSet<>();

    TagKey(ResourceLocation location) { this.f_203868_ = location; }

    public void add(T member) { members.add(member); }

    public boolean contains(T member) { return members.contains(member); }

    @Override
    public String toString() { return "TagKey[" + f_203868_ + "]"; }
}
