// Stand-in for Minecraft 1.18.2's Vec3i (the game can't be had here): an integer position with the offsets the mod calls.
package net.minecraft.core;

public class Vec3i {
    private final int f_123285_;
    private final int f_123286_;
    private final int f_123289_;

    public Vec3i(int x, int y, int z) {
        this.f_123285_ = x;
        this.f_123286_ = y;
        this.f_123289_ = z;
    }

    public int m_123341_() { return f_123285_; }

    public int m_123342_() { return f_123286_; }

    public int m_123343_() { return f_123289_; }

    public Vec3i m_142082_(int x, int y, int z) {
        return new Vec3i(f_123285_ + x, f_123286_ + y, f_123289_ + z);
    }

    public Vec3i m_141952_(Vec3i v) { return m_142082_(v.m_123341_(), v.m_123342_(), v.m_123343_()); }

    public Vec3i m_142300_(Direction d) { return m_142082_(d.m_122429_(), d.m_122430_(), d.m_122431_()); }

    public Vec3i m_7494_() { return m_6630_(1); }

    public Vec3i m_7495_() { return m_6625_(1); }

    public Vec3i m_6630_(int n) { return m_142082_(0, n, 0); }

    public Vec3i m_6625_(int n) { return m_142082_(0, -n, 0); }

    /** West: one step towards negative x. */
    public Vec3i m_142125_() { return m_142300_(Direction.WEST); }

    /** East: one step towards positive x. */
    public Vec3i m_142126_() { return m_142300_(Direction.EAST); }

    /** North: one step towards negative z. */
    public Vec3i m_142127_() { return m_142300_(Direction.NORTH); }

    /** South: one step towards positive z. */
    public Vec3i m_142128_() { return m_142300_(Direction.SOUTH); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.f_123285_ == f_123285_ && v.f_123286_ == f_123286_ && v.f_123289_ == f_123289_;
    }

    @Override
    public int hashCode() { return (f_123286_ + f_123289_ * 31) * 31 + f_123285_; }

    @Override
    public String toString() { return "[" + f_123285_ + ", " + f_123286_ + ", " + f_123289_ + "]"; }
}
