// Stand-in for Minecraft 1.18.2's BlockPos (the game can't be had here): every offset returns a BlockPos.
package net.minecraft.core;

/**
 * Each offset here returns a BlockPos because Vec3i's offset methods all route through m_142082_,
 * which this class overrides to build a BlockPos.
 */
public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    @Override
    public BlockPos m_142082_(int x, int y, int z) {
        return new BlockPos(m_123341_() + x, m_123342_() + y, m_123343_() + z);
    }

    @Override
    public BlockPos m_141952_(Vec3i v) { return (BlockPos) super.m_141952_(v); }

    @Override
    public BlockPos m_142300_(Direction d) { return (BlockPos) super.m_142300_(d); }

    @Override
    public BlockPos m_7494_() { return (BlockPos) super.m_7494_(); }

    @Override
    public BlockPos m_7495_() { return (BlockPos) super.m_7495_(); }

    @Override
    public BlockPos m_6630_(int n) { return (BlockPos) super.m_6630_(n); }

    @Override
    public BlockPos m_6625_(int n) { return (BlockPos) super.m_6625_(n); }

    @Override
    public BlockPos m_142125_() { return (BlockPos) super.m_142125_(); }

    @Override
    public BlockPos m_142126_() { return (BlockPos) super.m_142126_(); }

    @Override
    public BlockPos m_142127_() { return (BlockPos) super.m_142127_(); }

    @Override
    public BlockPos m_142128_() { return (BlockPos) super.m_142128_(); }
}
