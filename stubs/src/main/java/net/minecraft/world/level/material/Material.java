// Stand-in for Minecraft 1.18.2's Material (the game can't be had here): what a block is made of, and whether it is a liquid.
package net.minecraft.world.level.material;

public final class Material {
    public static final Material f_76296_ = new Material(false);
    public static final Material f_76314_ = new Material(false);
    public static final Material f_76317_ = new Material(false);
    public static final Material f_76305_ = new Material(true);
    public static final Material f_76320_ = new Material(false);
    public static final Material f_76300_ = new Material(false);
    public static final Material f_76274_ = new Material(false);

    private final boolean f_76244_;

    private Material(boolean liquid) { this.f_76244_ = liquid; }

    public boolean m_76332_() { return f_76244_; }
}
