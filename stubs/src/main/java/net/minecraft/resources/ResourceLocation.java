// Stand-in for Minecraft 1.18.2's ResourceLocation (the game can't be had here): a namespaced name.
package net.minecraft.resources;

/**
 * Takes any strings here; Minecraft throws on invalid namespace or path characters.
 */
public class ResourceLocation {
    private final String f_135804_;
    private final String f_135805_;

    public ResourceLocation(String namespace, String path) {
        this.f_135804_ = namespace;
        this.f_135805_ = path;
    }

    public String m_135815_() { return f_135805_; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.f_135804_.equals(f_135804_) && r.f_135805_.equals(f_135805_);
    }

    @Override
    public int hashCode() { return 31 * f_135804_.hashCode() + f_135805_.hashCode(); }

    @Override
    public String toString() { return f_135804_ + ":" + f_135805_; }
}
