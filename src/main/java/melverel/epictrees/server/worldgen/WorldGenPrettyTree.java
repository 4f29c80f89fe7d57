/*
 * Builds one large tree at a given position, choosing one of four hand-laid shapes at random each
 * time m_6334_ runs. Each genTreeSize method first scans a 7 by 7 block of cells at y offsets -4
 * to -1, queuing root cells and rewriting some central cells on the spot. It then fills a map from
 * trunk and branch positions to a Direction.Axis and hands both maps to WorldGenTools. It returns
 * the wood cells that should carry foliage, and m_6334_ passes them to setLeaves. setLeaves
 * spreads each cell into a fixed cluster of 23 leaf cells and delegates to the first non-null of
 * three variant settings. Every step runs only while level.f_46443_ is false.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.Material;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps the log and leaf block states plus three optional variant settings, all final and only
 * read; every per-tree value lives in locals, so nothing carries over from one call of m_6334_ to
 * the next.
 */
public class WorldGenPrettyTree extends AbstractTreeGrower {

    /**
     * LOG is passed to both WorldGenTools.setRoots and setLogs, so roots and trunk use the same
     * block state; LEAF goes only to whichever leaf routine setLeaves selects.
     */
    private final BlockState LEAF, LOG;
    /**
     * Checked first in setLeaves: when it is non-null, palmVar and satVar are ignored even if they
     * are also set.
     */
    private final TreeVar treeVar;
    /**
     * Consulted only when treeVar is null, and it takes precedence over satVar.
     */
    private final PalmVar palmVar;
    /**
     * Consulted only when both treeVar and palmVar are null; if all three are null, roots and logs
     * are still placed but setLeaves places no leaves.
     */
    private final SatVar satVar;

    /**
     * Stores every argument as given, with no null checks; the mix of null and non-null variant
     * arguments alone decides which leaf routine setLeaves will call later.
     */
    public WorldGenPrettyTree(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        super();
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
    }

    /**
     * Turns the wood positions returned by a genTreeSize method into one merged set of leaf cells.
     * It then passes that set to a single WorldGenTools leaf routine, together with LEAF and a
     * LeafVar drawn from rand. Nothing is read or written while level.f_46443_ is true.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull Random rand) {
        if (!level.f_46443_) {
            // The 23 vectors form stacked layers around a wood cell. There is one cell at dy 2,
            // and five at dy 1 (the center and its four side neighbours). At dy 0 there are
            // twelve: four side neighbours, four diagonals and four cells two steps out on each
            // axis. There are five at dy -1; the wood cell itself, (0,0,0), is not in the list.
            ArrayList<Vec3i> leafVectors = new ArrayList<>(); //Leaf vector relative to each wood block
            leafVectors.add(new Vec3i(0, 2, 0));
            leafVectors.add(new Vec3i(0, 1, 0));
            leafVectors.add(new Vec3i(1, 1, 0));
            leafVectors.add(new Vec3i(-1, 1, 0));
            leafVectors.add(new Vec3i(0, 1, 1));
            leafVectors.add(new Vec3i(0, 1, -1));
            leafVectors.add(new Vec3i(2, 0, 0));
            leafVectors.add(new Vec3i(-2, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 2));
            leafVectors.add(new Vec3i(0, 0, -2));
            leafVectors.add(new Vec3i(1, 0, 0));
            leafVectors.add(new Vec3i(-1, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 1));
            leafVectors.add(new Vec3i(0, 0, -1));
            leafVectors.add(new Vec3i(1, 0, -1));
            leafVectors.add(new Vec3i(-1, 0, -1));
            leafVectors.add(new Vec3i(1, 0, 1));
            leafVectors.add(new Vec3i(-1, 0, 1));
            leafVectors.add(new Vec3i(0, -1, 0));
            leafVectors.add(new Vec3i(1, -1, 0));
            leafVectors.add(new Vec3i(-1, -1, 0));
            leafVectors.add(new Vec3i(0, -1, 1));
            leafVectors.add(new Vec3i(0, -1, -1));
            // Kept as a set so overlapping clusters merge. Wood at (0,0,0) and at (1,0,0) both
            // produce (1,1,0), through (1,1,0) and (0,1,0) respectively, and it is stored once. A
            // wood cell one step from another also lands inside the other's cluster, so leaf
            // positions can coincide with wood positions; what happens there is up to the
            // WorldGenTools routine.
            Set<BlockPos> leafPositions = new HashSet<>();
            // Cost is wood count times 23 insertions, so a 25-position crown gives at most 575
            // candidates before duplicates collapse.
            for (BlockPos woodPos : woodPositions) { //Prepare the leaf locations
                for (Vec3i vector : leafVectors) {
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }
            // Uniform pick over all LeafVar constants from the same rand the shape booleans came
            // from. The leaf variant therefore depends on how many booleans the chosen genTreeSize
            // method drew first: 8, 16 or 24.
            LeafVar leafVar = LeafVar.values()[rand.nextInt(LeafVar.values().length)];
            // The order of these checks sets the precedence treeVar, then palmVar, then satVar.
            // Each branch passes the same level, leafPositions, leafVar, LEAF and rand, so only
            // the variant argument and the routine differ.
            if (treeVar != null) {
                WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, treeVar, leafVar, LEAF, rand);
            } else if (palmVar != null) {
                WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions, palmVar, leafVar, LEAF, rand);
            } else if (satVar != null) {
                WorldGenTools.setSuperFancySatLeaves(level, leafPositions, satVar, leafVar, LEAF, rand);
            }
        }
    }

    /**
     * Grows a complete tree: it picks a size, builds roots and wood through the matching
     * genTreeSize method, then places leaves on the returned positions. It returns true after a
     * build when level.f_46443_ is false, and false when that field is true or when any exception
     * escapes. The size comes from level.f_46441_, while the shape booleans and leaf variant come
     * from rand, so reproducing a tree needs both sources in the same state.
     */
    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state,
                           @NotNull Random rand) {
        // The try covers both the build and the leaf step, so a failure in either ends up at the
        // single catch below.
        try {
            // Checked here and again inside every helper, so each helper stays inert on its own if
            // it is ever called from elsewhere.
            if (!level.f_46443_) {
                Set<BlockPos> lLoc;
                // nextInt(4) yields 0 to 3. 0 builds the size-4 shape (13 leaf-carrying
                // positions), 1 the size-5 shape (17), 2 the size-6 shape (25), and 3 reaches
                // default and builds size 7 (25), so each shape owns one of the four values.
                switch (level.f_46441_.nextInt(4)) {
                    case 0 -> lLoc = new HashSet<>(genTreeSize4(level, pos, rand));
                    case 1 -> lLoc = new HashSet<>(genTreeSize5(level, pos, rand));
                    case 2 -> lLoc = new HashSet<>(genTreeSize6(level, pos, rand));
                    default -> lLoc = new HashSet<>(genTreeSize7(level, pos, rand));
                }
                // The generator's set is copied once into lLoc and again here before setLeaves
                // sees it; setLeaves only iterates it.
                setLeaves(level, new HashSet<>(lLoc), rand);
                // True is reported whatever was placed; no result from the root, log or leaf calls
                // is inspected.
                return true;
            } else {
                // Returns false without reading or writing any block.
                return false;
            }
        } catch (Exception e) {
            // Any exception from the scan, the direct block writes or the WorldGenTools calls
            // lands here. Cells already written before the throw stay as they are, because nothing
            // here undoes them, and the caller only sees false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Smallest shape: a four-layer trunk and a crown on layers y 0 to 4 at loc. Each of eight
     * branch tips sits on one of two layers by a coin flip. It draws exactly 8 booleans from r and
     * returns 13 positions: the 8 flipped tips, 4 tips on layer 3 and the top cell on layer 4. It
     * writes blocks directly during the root scan and passes its maps to WorldGenTools; when
     * level.f_46443_ is true it returns an empty set and touches nothing.
     */
    @Nonnull
    private HashSet<BlockPos> genTreeSize4(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Random r) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        if (!level.f_46443_) {
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();  // Trunk locations
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();  // Root locations
            // The trunk loop runs ty from -1 to trunkHeight - 1, so 3 gives four layers (-1, 0, 1
            // and 2). loc is also derived from this value, so changing it shifts where the crown
            // starts as well.
            int trunkHeight = 3;
            ArrayList<Vec3i> rootVecs = new ArrayList<>(); //Root positions
            // Sixteen offsets in all: a central column at dy -1 to -4, and four diagonal arms that
            // step one cell further out per layer down, at (±1,-2,±1), (±2,-3,±2) and (±3,-4,±3).
            rootVecs.add(new Vec3i(3, -4, 3));
            rootVecs.add(new Vec3i(-3, -4, 3));
            rootVecs.add(new Vec3i(3, -4, -3));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(2, -3, 2));
            rootVecs.add(new Vec3i(-2, -3, 2));
            rootVecs.add(new Vec3i(2, -3, -2));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(1, -2, 1));
            rootVecs.add(new Vec3i(-1, -2, 1));
            rootVecs.add(new Vec3i(1, -2, -1));
            rootVecs.add(new Vec3i(-1, -2, -1));
            rootVecs.add(new Vec3i(0, -4, 0));
            rootVecs.add(new Vec3i(0, -3, 0));
            rootVecs.add(new Vec3i(0, -2, 0));
            rootVecs.add(new Vec3i(0, -1, 0));
            ArrayList<Vec3i> rotZone = new ArrayList<>(); //Check these locations for rot
            // This loop adds the full 3 by 3 column around the center for dy -4 to 0, 45 entries.
            // The next loop adds single cells two steps out on each axis at the same heights, 20
            // more, for 65 entries in rotZone.
            for (int rzx = -1; rzx <= 1; rzx++) {
                for (int rzz = -1; rzz <= 1; rzz++) {
                    for (int rzy = -4; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }
            for (int rzy = -4; rzy <= 0; rzy++) {
                rotZone.add(new Vec3i(2, rzy, 0));
                rotZone.add(new Vec3i(-2, rzy, 0));
                rotZone.add(new Vec3i(0, rzy, 2));
                rotZone.add(new Vec3i(0, rzy, -2));
            }
            //Begin root placement logic
            for (int rx = -3; rx < 4; rx++) {
                // Visits every cell with dx and dz from -3 to 3 and dy from -4 to -1, which is 7 ×
                // 7 × 4 = 196 cells. Each cell either is a root offset or is not, so it takes
                // exactly one of the two branches below.
                for (int rz = -3; rz < 4; rz++) {
                    for (int ry = -4; ry < 0; ry++) {
                        // contains matches by coordinates, since Vec3i equality compares x, y and
                        // z, so a freshly built vec finds its listed twin. Both lists are plain
                        // ArrayLists, so each cell costs up to 16 plus 65 comparisons.
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);
                        // The Material is read before any write in this loop, and no cell is
                        // visited twice, so a replacement made at one cell never changes the
                        // reading for another.
                        Material mat = level.m_8055_(np).m_60767_();
                        // A root offset is only queued here, never written, and only when its
                        // Material's m_76332_ is false. A root offset whose Material reports true
                        // gets neither a root nor a replacement.
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);  //Prepare roots
                            }
                        } else {
                            // Off-root cells are rewritten at once with the m_49966_ state of
                            // Blocks.f_50493_, but only when m_76332_ is true and the offset is in
                            // rotZone. For example, (1,-3,0) is not a root offset but lies in the
                            // 3 by 3 column, so it may be rewritten; (2,-3,1) is in neither list
                            // and stays as found.
                            if (mat.m_76332_()) {
                                if (rotZone.contains(vec)) {
                                    level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                }
                            }
                        }
                    }
                }
            }
            //Begin generation of trunk locations
            for (int ty = -1; ty < trunkHeight; ty++) {
                // Each trunk layer is a plus of five cells: the entry from pos.m_6630_(ty) and the
                // four cells at dx or dz ±1. All of them are Axis.Y, giving 20 trunk entries over
                // the four layers.
                tLoc.put(pos.m_6630_(ty), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(0, ty, -1), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(0, ty, 1), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(1, ty, 0), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(-1, ty, 0), Direction.Axis.Y);
            }
            //Decide how far to extend layer 1 branches
            boolean l1ne, l1nw, l1se, l1sw, l1en, l1es, l1wn, l1ws;  //When true the branch tip sits one layer higher instead of extending sideways
            // Eight independent coin flips. l1ne, l1nw, l1se and l1sw govern the tips at (2,-4),
            // (-2,-4), (2,4) and (-2,4) in x and z. l1en, l1es, l1wn and l1ws govern the tips at
            // (4,-2), (4,2), (-4,-2) and (-4,2). Reordering these draws changes which tip gets
            // which value for the same r.
            l1ne = r.nextBoolean();
            l1nw = r.nextBoolean();
            l1se = r.nextBoolean();
            l1sw = r.nextBoolean();
            l1en = r.nextBoolean();
            l1es = r.nextBoolean();
            l1wn = r.nextBoolean();
            l1ws = r.nextBoolean();
            // All crown offsets below are taken from loc, which pos.m_6630_ derives from
            // trunkHeight; pos itself serves only the roots and trunk.
            BlockPos loc = pos.m_6630_(trunkHeight);
            // Runs layers y 0 to 4, and the switch has a case for each one, so every pass adds at
            // least one cell.
            for (int y = 0; y < 5; y++) {
                switch (y) {
                    // Layer 0 is the center entry plus four cells two steps out on each axis, all
                    // Axis.Y; the cells at distance 1 are left open on this layer.
                    case 0 -> {
                        tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(0, y, -2), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(0, y, 2), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(2, y, 0), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(-2, y, 0), Direction.Axis.Y);
                    }
                    // Layer 1 always gets the center and eight Axis.Y cells at (±1, ±3) and (±3,
                    // ±1) in x and z, plus the flat tips chosen below.
                    case 1 -> {
                        tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(1, y, -3), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(-1, y, -3), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(1, y, 3), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(-1, y, 3), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(3, y, 1), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(3, y, -1), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(-3, y, 1), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(-3, y, -1), Direction.Axis.Y);

                        // A false flag puts its tip flat on layer 1. Tips four cells out in z take
                        // Axis.Z, and tips four cells out in x take Axis.X. For example, l1ne
                        // false puts (2,1,-4) into tLoc with Axis.Z and into leafLoc, and layer 2
                        // then adds nothing for that tip.
                        if (!l1ne) {
                            BlockPos pos1 = loc.m_142082_(2, y, -4);
                            tLoc.put(pos1, Direction.Axis.Z);
                            leafLoc.add(pos1);
                        }
                        if (!l1nw) {
                            BlockPos pos1 = loc.m_142082_(-2, y, -4);
                            tLoc.put(pos1, Direction.Axis.Z);
                            leafLoc.add(pos1);
                        }
                        if (!l1se) {
                            BlockPos pos1 = loc.m_142082_(2, y, 4);
                            tLoc.put(pos1, Direction.Axis.Z);
                            leafLoc.add(pos1);
                        }
                        if (!l1sw) {
                            BlockPos pos1 = loc.m_142082_(-2, y, 4);
                            tLoc.put(pos1, Direction.Axis.Z);
                            leafLoc.add(pos1);
                        }
                        if (!l1en) {
                            BlockPos pos1 = loc.m_142082_(4, y, -2);
                            tLoc.put(pos1, Direction.Axis.X);
                            leafLoc.add(pos1);
                        }
                        if (!l1es) {
                            BlockPos pos1 = loc.m_142082_(4, y, 2);
                            tLoc.put(pos1, Direction.Axis.X);
                            leafLoc.add(pos1);
                        }
                        if (!l1wn) {
                            BlockPos pos1 = loc.m_142082_(-4, y, -2);
                            tLoc.put(pos1, Direction.Axis.X);
                            leafLoc.add(pos1);
                        }
                        if (!l1ws) {
                            BlockPos pos1 = loc.m_142082_(-4, y, 2);
                            tLoc.put(pos1, Direction.Axis.X);
                            leafLoc.add(pos1);
                        }
                    }
                    // Layer 2 is the center with its four side neighbours, plus the raised form of
                    // each tip whose flag is true.
                    case 2 -> {
                        tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(0, y, -1), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(0, y, 1), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(1, y, 0), Direction.Axis.Y);
                        tLoc.put(loc.m_142082_(-1, y, 0), Direction.Axis.Y);
                        // The raised twin of the layer-1 tip: same x and z, layer 2, Axis.Y. Each
                        // flag yields exactly one tip position on either layer, so the eight flags
                        // always add eight positions to leafLoc.
                        if (l1ne) {
                            BlockPos pos1 = loc.m_142082_(2, y, -4);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                        }
                        if (l1nw) {
                            BlockPos pos1 = loc.m_142082_(-2, y, -4);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                        }
                        if (l1se) {
                            BlockPos pos1 = loc.m_142082_(2, y, 4);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                        }
                        if (l1sw) {
                            BlockPos pos1 = loc.m_142082_(-2, y, 4);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                        }
                        if (l1en) {
                            BlockPos pos1 = loc.m_142082_(4, y, -2);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                        }
                        if (l1es) {
                            BlockPos pos1 = loc.m_142082_(4, y, 2);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                        }
                        if (l1wn) {
                            BlockPos pos1 = loc.m_142082_(-4, y, -2);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                        }
                        if (l1ws) {
                            BlockPos pos1 = loc.m_142082_(-4, y, 2);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                        }
                    }
                    // Layer 3 is the center plus four cells two steps out on each axis. All are
                    // Axis.Y, and all four carry leaves whatever the flags were.
                    case 3 -> {
                        tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                        // branchVec holds finished BlockPos values rather than offsets, so the
                        // loop can put them straight into both collections.
                        ArrayList<BlockPos> branchVec = new ArrayList<>();
                        branchVec.add(loc.m_142082_(0, y, -2));
                        branchVec.add(loc.m_142082_(0, y, 2));
                        branchVec.add(loc.m_142082_(2, y, 0));
                        branchVec.add(loc.m_142082_(-2, y, 0));
                        for (BlockPos pos1 : branchVec) {
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                        }
                    }
                    // The top center is the last tip, bringing leafLoc to 8 + 4 + 1 = 13
                    // positions.
                    case 4 -> {
                        BlockPos pos1 = loc.m_6630_(y);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                }
            }
            // Both maps are complete before either call, so roots and logs are placed from
            // finished maps rather than piece by piece. The rot rewrites from the scan are already
            // in the world by this point.
            WorldGenTools.setRoots(rLoc, this.LOG, level);
            // tLoc is a HashMap, so a second put for the same position replaces the earlier axis,
            // and iteration inside setLogs does not follow insertion order.
            WorldGenTools.setLogs(level, tLoc, this.LOG);
        }
        // Positions of wood that should carry leaves, not leaf positions.
        // setLeaves expands them.
        return leafLoc;
    }

    /**
     * Second shape: the same roots and trunk, and a crown on layers y 0 to 5 with a fixed ring of
     * eight cells on layer 2 and two sets of eight flipped tips. It draws 16 booleans from r, all
     * l2 flags before any l3 flag. It returns 17 positions: 8 l2 tips, 8 l3 tips and the top cell.
     */
    @Nonnull
    private HashSet<BlockPos> genTreeSize5(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Random r) {
        HashSet<BlockPos> leafLoc = new HashSet<>();  // Leaf locations
        if (!level.f_46443_) {
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();  // Trunk locations
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();  // Root locations
            // trunkHeight, rootVecs and rotZone are built here with the same values as in
            // genTreeSize4. Each method keeps its own copy, so editing one shape's base leaves the
            // others unchanged.
            int trunkHeight = 3;
            ArrayList<Vec3i> rootVecs = new ArrayList<>(); //Root positions
            rootVecs.add(new Vec3i(3, -4, 3));
            rootVecs.add(new Vec3i(-3, -4, 3));
            rootVecs.add(new Vec3i(3, -4, -3));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(2, -3, 2));
            rootVecs.add(new Vec3i(-2, -3, 2));
            rootVecs.add(new Vec3i(2, -3, -2));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(1, -2, 1));
            rootVecs.add(new Vec3i(-1, -2, 1));
            rootVecs.add(new Vec3i(1, -2, -1));
            rootVecs.add(new Vec3i(-1, -2, -1));
            rootVecs.add(new Vec3i(0, -4, 0));
            rootVecs.add(new Vec3i(0, -3, 0));
            rootVecs.add(new Vec3i(0, -2, 0));
            rootVecs.add(new Vec3i(0, -1, 0));
            ArrayList<Vec3i> rotZone = new ArrayList<>(); //Check these locations for rot
            for (int rzx = -1; rzx <= 1; rzx++) {
                for (int rzz = -1; rzz <= 1; rzz++) {
                    for (int rzy = -4; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }
            for (int rzy = -4; rzy <= 0; rzy++) {
                rotZone.add(new Vec3i(2, rzy, 0));
                rotZone.add(new Vec3i(-2, rzy, 0));
                rotZone.add(new Vec3i(0, rzy, 2));
                rotZone.add(new Vec3i(0, rzy, -2));
            }
            // The same 196-cell scan as in genTreeSize4: root offsets are queued when m_76332_ is
            // false, and other rotZone cells whose Material reports true are rewritten on the
            // spot.
            for (int rx = -3; rx < 4; rx++) {
                for (int rz = -3; rz < 4; rz++) {
                    for (int ry = -4; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);  //Prepare roots
                            }
                        } else {
                            if (mat.m_76332_()) {
                                if (rotZone.contains(vec)) {
                                    level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                }
                            }
                        }
                    }
                }
            }
            // The same four five-cell plus layers for ty -1 to 2 as the other shapes.
            for (int ty = -1; ty < trunkHeight; ty++) {
                tLoc.put(pos.m_6630_(ty), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(0, ty, -1), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(0, ty, 1), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(1, ty, 0), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(-1, ty, 0), Direction.Axis.Y);
            }
            //Decide how far to extend layer 2 and 3 branches
            boolean l2ne, l2nw, l2se, l2sw, l2en, l2es, l2wn, l2ws;
            // The l2 flags govern the tips at (3,-5), (-3,-5), (3,5), (-3,5), (5,-3), (5,3),
            // (-5,-3) and (-5,3), each on layer 2 or layer 3.
            l2ne = r.nextBoolean();
            l2nw = r.nextBoolean();
            l2se = r.nextBoolean();
            l2sw = r.nextBoolean();
            l2en = r.nextBoolean();
            l2es = r.nextBoolean();
            l2wn = r.nextBoolean();
            l2ws = r.nextBoolean();

            boolean l3ne, l3nw, l3se, l3sw, l3en, l3es, l3wn, l3ws;
            // The l3 flags govern the tips at (1,-3), (-1,-3), (1,3), (-1,3), (3,-1), (3,1),
            // (-3,-1) and (-3,1), each on layer 3 or layer 4.
            l3ne = r.nextBoolean();
            l3nw = r.nextBoolean();
            l3se = r.nextBoolean();
            l3sw = r.nextBoolean();
            l3en = r.nextBoolean();
            l3es = r.nextBoolean();
            l3wn = r.nextBoolean();
            l3ws = r.nextBoolean();

            // loc is derived after all 16 draws; no draw depends on it, so its place does not
            // change the random sequence.
            BlockPos loc = pos.m_6630_(trunkHeight);
            for (int y = 0; y < 6; y++) {
                // The if-else chain covers y 0 to 5 one-to-one, so each layer's cells come from
                // exactly one branch.
                if (y == 0) {
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, -2), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, 2), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(2, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-2, y, 0), Direction.Axis.Y);
                } else if (y == 1) {
                    // Layers 0 and 1 repeat genTreeSize4: a ring at distance 2 on the axes, then
                    // the eight cells at (±1, ±3) and (±3, ±1).
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(1, y, -3), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-1, y, -3), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(1, y, 3), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-1, y, 3), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(3, y, 1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(3, y, -1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-3, y, 1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-3, y, -1), Direction.Axis.Y);

                } else if (y == 2) {
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, -1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, 1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(1, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-1, y, 0), Direction.Axis.Y);
                    // In genTreeSize4 these eight spots are flipped tips. Here they are always
                    // plain Axis.Y wood and are not added to leafLoc, because the tips sit one
                    // step further out.
                    ArrayList<Vec3i> l1v = new ArrayList<>();
                    l1v.add(new Vec3i(2, y, -4));
                    l1v.add(new Vec3i(-2, y, -4));
                    l1v.add(new Vec3i(2, y, 4));
                    l1v.add(new Vec3i(-2, y, 4));
                    l1v.add(new Vec3i(4, y, 2));
                    l1v.add(new Vec3i(4, y, -2));
                    l1v.add(new Vec3i(-4, y, 2));
                    l1v.add(new Vec3i(-4, y, -2));
                    for (Vec3i vec : l1v) {
                        tLoc.put(loc.m_141952_(vec), Direction.Axis.Y);
                    }

                    // A false l2 flag places its tip flat on layer 2. For example, l2en false puts
                    // (5,2,-3) into tLoc with Axis.X and into leafLoc.
                    if (!l2ne) {
                        BlockPos pos1 = loc.m_142082_(3, y, -5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l2nw) {
                        BlockPos pos1 = loc.m_142082_(-3, y, -5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l2se) {
                        BlockPos pos1 = loc.m_142082_(3, y, 5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l2sw) {
                        BlockPos pos1 = loc.m_142082_(-3, y, 5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l2en) {
                        BlockPos pos1 = loc.m_142082_(5, y, -3);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l2es) {
                        BlockPos pos1 = loc.m_142082_(5, y, 3);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l2wn) {
                        BlockPos pos1 = loc.m_142082_(-5, y, -3);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l2ws) {
                        BlockPos pos1 = loc.m_142082_(-5, y, 3);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                } else if (y == 3) {
                    // Layer 3 repeats the distance-2 ring, then adds the raised l2 tips and the
                    // flat l3 tips. The l3 tips reuse the (±1, ±3) and (±3, ±1) columns that layer
                    // 1 fills two layers lower.
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, -2), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, 2), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(2, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-2, y, 0), Direction.Axis.Y);
                    if (l2ne) {
                        BlockPos pos1 = loc.m_142082_(3, y, -5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2nw) {
                        BlockPos pos1 = loc.m_142082_(-3, y, -5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2se) {
                        BlockPos pos1 = loc.m_142082_(3, y, 5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2sw) {
                        BlockPos pos1 = loc.m_142082_(-3, y, 5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2en) {
                        BlockPos pos1 = loc.m_142082_(5, y, -3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2es) {
                        BlockPos pos1 = loc.m_142082_(5, y, 3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2wn) {
                        BlockPos pos1 = loc.m_142082_(-5, y, -3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2ws) {
                        BlockPos pos1 = loc.m_142082_(-5, y, 3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }

                    // A flat l3 tip takes Axis.Z when its z offset is ±3 and Axis.X when its x
                    // offset is ±3. A true flag moves the tip to layer 4 with Axis.Y instead.
                    if (!l3ne) {
                        BlockPos pos1 = loc.m_142082_(1, y, -3);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l3nw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, -3);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l3se) {
                        BlockPos pos1 = loc.m_142082_(1, y, 3);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l3sw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, 3);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l3en) {
                        BlockPos pos1 = loc.m_142082_(3, y, -1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l3es) {
                        BlockPos pos1 = loc.m_142082_(3, y, 1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l3wn) {
                        BlockPos pos1 = loc.m_142082_(-3, y, -1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l3ws) {
                        BlockPos pos1 = loc.m_142082_(-3, y, 1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                } else if (y == 4) {
                    // Layer 4 holds only the center and the raised l3 tips, so when all eight l3
                    // flags are false this layer has a single cell.
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    if (l3ne) {
                        BlockPos pos1 = loc.m_142082_(1, y, -3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3nw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, -3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3se) {
                        BlockPos pos1 = loc.m_142082_(1, y, 3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3sw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, 3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3en) {
                        BlockPos pos1 = loc.m_142082_(3, y, -1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3es) {
                        BlockPos pos1 = loc.m_142082_(3, y, 1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3wn) {
                        BlockPos pos1 = loc.m_142082_(-3, y, -1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3ws) {
                        BlockPos pos1 = loc.m_142082_(-3, y, 1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                } else if (y == 5) {
                    // The top center on layer 5 brings the total to 8 + 8 + 1 = 17 returned
                    // positions.
                    BlockPos pos1 = loc.m_6630_(y);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                }
            }
            // The same hand-off as in the other shapes: roots first, then logs, both from finished
            // maps.
            WorldGenTools.setRoots(rLoc, this.LOG, level);
            WorldGenTools.setLogs(level, tLoc, this.LOG);
        }
        return leafLoc;
    }

    /**
     * Third shape: a crown on layers y 0 to 7 with three flipped tip sets and flat arms along the
     * x and z axes across layers 2 and 3. It draws 24 booleans from r in the order l1, l2, l3 and
     * returns 25 positions: 8 from each set plus the top cell.
     */
    @Nonnull
    private HashSet<BlockPos> genTreeSize6(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Random r) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        if (!level.f_46443_) {
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();  // Trunk locations
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();  // Root locations
            int trunkHeight = 3;
            ArrayList<Vec3i> rootVecs = new ArrayList<>(); //Root positions
            rootVecs.add(new Vec3i(3, -4, 3));
            rootVecs.add(new Vec3i(-3, -4, 3));
            rootVecs.add(new Vec3i(3, -4, -3));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(2, -3, 2));
            rootVecs.add(new Vec3i(-2, -3, 2));
            rootVecs.add(new Vec3i(2, -3, -2));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(1, -2, 1));
            rootVecs.add(new Vec3i(-1, -2, 1));
            rootVecs.add(new Vec3i(1, -2, -1));
            rootVecs.add(new Vec3i(-1, -2, -1));
            rootVecs.add(new Vec3i(0, -4, 0));
            rootVecs.add(new Vec3i(0, -3, 0));
            rootVecs.add(new Vec3i(0, -2, 0));
            rootVecs.add(new Vec3i(0, -1, 0));
            ArrayList<Vec3i> rotZone = new ArrayList<>(); //Check these locations for rot
            for (int rzx = -1; rzx <= 1; rzx++) {
                for (int rzz = -1; rzz <= 1; rzz++) {
                    for (int rzy = -4; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }
            for (int rzy = -4; rzy <= 0; rzy++) {
                rotZone.add(new Vec3i(2, rzy, 0));
                rotZone.add(new Vec3i(-2, rzy, 0));
                rotZone.add(new Vec3i(0, rzy, 2));
                rotZone.add(new Vec3i(0, rzy, -2));
            }
            for (int rx = -3; rx < 4; rx++) {
                for (int rz = -3; rz < 4; rz++) {
                    for (int ry = -4; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);  //Prepare roots
                            }
                        } else {
                            if (mat.m_76332_()) {
                                if (rotZone.contains(vec)) {
                                    level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                }
                            }
                        }
                    }
                }
            }
            // The same four plus-shaped trunk layers as the other shapes, all Axis.Y.
            for (int ty = -1; ty < trunkHeight; ty++) {
                tLoc.put(pos.m_6630_(ty), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(0, ty, -1), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(0, ty, 1), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(1, ty, 0), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(-1, ty, 0), Direction.Axis.Y);
            }
            // loc is derived before the flag draws here; no draw reads it, so this placement
            // leaves the random sequence unchanged.
            BlockPos loc = pos.m_6630_(trunkHeight);
            //Decide how far to extend layer 1, 2 and 3 branches
            boolean l1ne, l1nw, l1se, l1sw, l1en, l1es, l1wn, l1ws;
            // The l1 flags govern the tips at (±3, ±5) and (±5, ±3) on layer 2 or 3. The l2 flags
            // govern those at (±1, ±5) and (±5, ±1) on layer 3 or 4. The l3 flags govern those at
            // (±1, ±3) and (±3, ±1) on layer 5 or 6.
            l1ne = r.nextBoolean();
            l1nw = r.nextBoolean();
            l1se = r.nextBoolean();
            l1sw = r.nextBoolean();
            l1en = r.nextBoolean();
            l1es = r.nextBoolean();
            l1wn = r.nextBoolean();
            l1ws = r.nextBoolean();

            boolean l2ne, l2nw, l2se, l2sw, l2en, l2es, l2wn, l2ws;
            l2ne = r.nextBoolean();
            l2nw = r.nextBoolean();
            l2se = r.nextBoolean();
            l2sw = r.nextBoolean();
            l2en = r.nextBoolean();
            l2es = r.nextBoolean();
            l2wn = r.nextBoolean();
            l2ws = r.nextBoolean();
            boolean l3ne, l3nw, l3se, l3sw, l3en, l3es, l3wn, l3ws; //When false the branch tip extends sideways on the lower layer
            l3ne = r.nextBoolean();
            l3nw = r.nextBoolean();
            l3se = r.nextBoolean();
            l3sw = r.nextBoolean();
            l3en = r.nextBoolean();
            l3es = r.nextBoolean();
            l3wn = r.nextBoolean();
            l3ws = r.nextBoolean();
            // The if-else chain covers y 0 to 7 one-to-one.
            for (int y = 0; y < 8; y++) {
                if (y == 0) {
                    // Layers 0 and 1 are the same as in the smaller shapes.
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, -2), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, 2), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(2, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-2, y, 0), Direction.Axis.Y);
                } else if (y == 1) {
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(1, y, -3), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-1, y, -3), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(1, y, 3), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-1, y, 3), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(3, y, 1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(3, y, -1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-3, y, 1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-3, y, -1), Direction.Axis.Y);

                } else if (y == 2) {
                    // Layer 2 holds the center, the fixed ring of eight at (±2, ±4) and (±4, ±2),
                    // the flat l1 tips, and four flat arms added after them.
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    ArrayList<Vec3i> l0v = new ArrayList<>();
                    l0v.add(new Vec3i(2, y, -4));
                    l0v.add(new Vec3i(-2, y, -4));
                    l0v.add(new Vec3i(2, y, 4));
                    l0v.add(new Vec3i(-2, y, 4));
                    l0v.add(new Vec3i(4, y, 2));
                    l0v.add(new Vec3i(4, y, -2));
                    l0v.add(new Vec3i(-4, y, 2));
                    l0v.add(new Vec3i(-4, y, -2));
                    for (Vec3i vec : l0v) {
                        tLoc.put(loc.m_141952_(vec), Direction.Axis.Y);
                    }
                    // A false l1 flag puts its tip flat here. For example, l1sw false gives
                    // (-3,2,5) with Axis.Z in both tLoc and leafLoc.
                    if (!l1ne) {
                        BlockPos pos1 = loc.m_142082_(3, y, -5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l1nw) {
                        BlockPos pos1 = loc.m_142082_(-3, y, -5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l1se) {
                        BlockPos pos1 = loc.m_142082_(3, y, 5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l1sw) {
                        BlockPos pos1 = loc.m_142082_(-3, y, 5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l1en) {
                        BlockPos pos1 = loc.m_142082_(5, y, -3);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l1es) {
                        BlockPos pos1 = loc.m_142082_(5, y, 3);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l1wn) {
                        BlockPos pos1 = loc.m_142082_(-5, y, -3);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l1ws) {
                        BlockPos pos1 = loc.m_142082_(-5, y, 3);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }

                    // The arms run one and two steps along each axis. Cells on the z line take
                    // Axis.Z and cells on the x line take Axis.X. The same four side neighbours
                    // that genTreeSize5 marks Axis.Y on this layer are horizontal here.
                    tLoc.put(loc.m_142082_(0, y, -1), Direction.Axis.Z);
                    tLoc.put(loc.m_142082_(0, y, -2), Direction.Axis.Z);
                    tLoc.put(loc.m_142082_(0, y, 1), Direction.Axis.Z);
                    tLoc.put(loc.m_142082_(0, y, 2), Direction.Axis.Z);
                    tLoc.put(loc.m_142082_(1, y, 0), Direction.Axis.X);
                    tLoc.put(loc.m_142082_(2, y, 0), Direction.Axis.X);
                    tLoc.put(loc.m_142082_(-1, y, 0), Direction.Axis.X);
                    tLoc.put(loc.m_142082_(-2, y, 0), Direction.Axis.X);
                } else if (y == 3) {
                    // Layer 3 holds the center, the raised l1 tips, the arms continuing at
                    // distance 3 and 4 along each axis, and the flat l2 tips.
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    if (l1ne) {
                        BlockPos pos1 = loc.m_142082_(3, y, -5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1nw) {
                        BlockPos pos1 = loc.m_142082_(-3, y, -5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1se) {
                        BlockPos pos1 = loc.m_142082_(3, y, 5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1sw) {
                        BlockPos pos1 = loc.m_142082_(-3, y, 5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1en) {
                        BlockPos pos1 = loc.m_142082_(5, y, -3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1es) {
                        BlockPos pos1 = loc.m_142082_(5, y, 3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1wn) {
                        BlockPos pos1 = loc.m_142082_(-5, y, -3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1ws) {
                        BlockPos pos1 = loc.m_142082_(-5, y, 3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    // These carry the layer-2 arms outward one layer higher. For example, (0,3,-3)
                    // and (0,3,-4) follow on from (0,2,-1) and (0,2,-2).
                    tLoc.put(loc.m_142082_(0, y, -3), Direction.Axis.Z);
                    tLoc.put(loc.m_142082_(0, y, -4), Direction.Axis.Z);
                    tLoc.put(loc.m_142082_(0, y, 3), Direction.Axis.Z);
                    tLoc.put(loc.m_142082_(0, y, 4), Direction.Axis.Z);
                    tLoc.put(loc.m_142082_(3, y, 0), Direction.Axis.X);
                    tLoc.put(loc.m_142082_(4, y, 0), Direction.Axis.X);
                    tLoc.put(loc.m_142082_(-3, y, 0), Direction.Axis.X);
                    tLoc.put(loc.m_142082_(-4, y, 0), Direction.Axis.X);
                    // Each flat l2 tip sits diagonally next to an arm end. For example, l2ne false
                    // gives (1,3,-5) with Axis.Z, diagonal to the arm end at (0,3,-4).
                    if (!l2ne) {
                        BlockPos pos1 = loc.m_142082_(1, y, -5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l2nw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, -5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l2se) {
                        BlockPos pos1 = loc.m_142082_(1, y, 5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l2sw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, 5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l2en) {
                        BlockPos pos1 = loc.m_142082_(5, y, -1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l2es) {
                        BlockPos pos1 = loc.m_142082_(5, y, 1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l2wn) {
                        BlockPos pos1 = loc.m_142082_(-5, y, -1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l2ws) {
                        BlockPos pos1 = loc.m_142082_(-5, y, 1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                } else if (y == 4) {
                    // Layer 4 holds the center and the raised l2 tips, then the center's four side
                    // neighbours, all Axis.Y.
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    if (l2ne) {
                        BlockPos pos1 = loc.m_142082_(1, y, -5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2nw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, -5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2se) {
                        BlockPos pos1 = loc.m_142082_(1, y, 5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2sw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, 5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2en) {
                        BlockPos pos1 = loc.m_142082_(5, y, -1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2es) {
                        BlockPos pos1 = loc.m_142082_(5, y, 1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2wn) {
                        BlockPos pos1 = loc.m_142082_(-5, y, -1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2ws) {
                        BlockPos pos1 = loc.m_142082_(-5, y, 1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    // These four are added on every call, so layer 4 always has at least five
                    // cells whatever the l2 flags were.
                    tLoc.put(loc.m_142082_(0, y, 1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, -1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(1, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-1, y, 0), Direction.Axis.Y);
                } else if (y == 5) {
                    // Layer 5 is the center plus the distance-2 ring on the axes, then the flat l3
                    // tips.
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, 2), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, -2), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(2, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-2, y, 0), Direction.Axis.Y);

                    // The flat l3 tips follow the same layout as genTreeSize5's layer 3, two
                    // layers higher. A true flag moves each one to layer 6 with Axis.Y.
                    if (!l3ne) {
                        BlockPos pos1 = loc.m_142082_(1, y, -3);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l3nw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, -3);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l3se) {
                        BlockPos pos1 = loc.m_142082_(1, y, 3);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l3sw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, 3);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l3en) {
                        BlockPos pos1 = loc.m_142082_(3, y, -1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l3es) {
                        BlockPos pos1 = loc.m_142082_(3, y, 1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l3wn) {
                        BlockPos pos1 = loc.m_142082_(-3, y, -1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l3ws) {
                        BlockPos pos1 = loc.m_142082_(-3, y, 1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                } else if (y == 6) {
                    // Layer 6 holds the center and the raised l3 tips only.
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    if (l3ne) {
                        BlockPos pos1 = loc.m_142082_(1, y, -3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3nw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, -3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3se) {
                        BlockPos pos1 = loc.m_142082_(1, y, 3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3sw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, 3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3en) {
                        BlockPos pos1 = loc.m_142082_(3, y, -1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3es) {
                        BlockPos pos1 = loc.m_142082_(3, y, 1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3wn) {
                        BlockPos pos1 = loc.m_142082_(-3, y, -1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3ws) {
                        BlockPos pos1 = loc.m_142082_(-3, y, 1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                } else if (y == 7) {
                    // The top center on layer 7 brings the total to 8 + 8 + 8 + 1 = 25 returned
                    // positions.
                    BlockPos pos1 = loc.m_6630_(y);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                }
            }
            // The same roots-then-logs hand-off as in the other shapes.
            WorldGenTools.setRoots(rLoc, this.LOG, level);
            WorldGenTools.setLogs(level, tLoc, this.LOG);
        }
        return leafLoc;
    }

    /**
     * Largest shape: a crown on layers y 0 to 8 with the same three tip sets as genTreeSize6. Here
     * the flat arms reach distance 2 and 3 on a single layer and are followed by a ring at
     * distance 4. It draws 24 booleans from r in the order l1, l2, l3 and returns 25 positions,
     * with the top cell on layer 8.
     */
    @Nonnull
    private HashSet<BlockPos> genTreeSize7(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Random r) {
        HashSet<BlockPos> leafLoc = new HashSet<>();  // Leaf locations
        if (!level.f_46443_) {
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();  // Trunk locations
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();  // Root locations
            int trunkHeight = 3;
            ArrayList<Vec3i> rootVecs = new ArrayList<>(); //Root positions
            rootVecs.add(new Vec3i(3, -4, 3));
            rootVecs.add(new Vec3i(-3, -4, 3));
            rootVecs.add(new Vec3i(3, -4, -3));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(2, -3, 2));
            rootVecs.add(new Vec3i(-2, -3, 2));
            rootVecs.add(new Vec3i(2, -3, -2));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(1, -2, 1));
            rootVecs.add(new Vec3i(-1, -2, 1));
            rootVecs.add(new Vec3i(1, -2, -1));
            rootVecs.add(new Vec3i(-1, -2, -1));
            rootVecs.add(new Vec3i(0, -4, 0));
            rootVecs.add(new Vec3i(0, -3, 0));
            rootVecs.add(new Vec3i(0, -2, 0));
            rootVecs.add(new Vec3i(0, -1, 0));
            ArrayList<Vec3i> rotZone = new ArrayList<>(); //Check these locations for rot
            for (int rzx = -1; rzx <= 1; rzx++) {
                for (int rzz = -1; rzz <= 1; rzz++) {
                    for (int rzy = -4; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }
            for (int rzy = -4; rzy <= 0; rzy++) {
                rotZone.add(new Vec3i(2, rzy, 0));
                rotZone.add(new Vec3i(-2, rzy, 0));
                rotZone.add(new Vec3i(0, rzy, 2));
                rotZone.add(new Vec3i(0, rzy, -2));
            }
            // The same 196-cell root and rot scan as the other shapes.
            for (int rx = -3; rx < 4; rx++) {
                for (int rz = -3; rz < 4; rz++) {
                    for (int ry = -4; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);  //Prepare roots
                            }
                        } else {
                            if (mat.m_76332_()) {
                                if (rotZone.contains(vec)) {
                                    level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                }
                            }
                        }
                    }
                }
            }
            // The same four five-cell trunk layers.
            for (int ty = -1; ty < trunkHeight; ty++) {
                tLoc.put(pos.m_6630_(ty), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(0, ty, -1), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(0, ty, 1), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(1, ty, 0), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(-1, ty, 0), Direction.Axis.Y);
            }
            //Decide how far to extend layer 1, 2 and 3 branches
            boolean l1ne, l1nw, l1se, l1sw, l1en, l1es, l1wn, l1ws;
            // Each tip set governs the same spots as in genTreeSize6, but every set sits one layer
            // higher from l2 onward: l1 tips on layer 2 or 3, l2 on 4 or 5, l3 on 6 or 7.
            l1ne = r.nextBoolean();
            l1nw = r.nextBoolean();
            l1se = r.nextBoolean();
            l1sw = r.nextBoolean();
            l1en = r.nextBoolean();
            l1es = r.nextBoolean();
            l1wn = r.nextBoolean();
            l1ws = r.nextBoolean();

            boolean l2ne, l2nw, l2se, l2sw, l2en, l2es, l2wn, l2ws;
            l2ne = r.nextBoolean();
            l2nw = r.nextBoolean();
            l2se = r.nextBoolean();
            l2sw = r.nextBoolean();
            l2en = r.nextBoolean();
            l2es = r.nextBoolean();
            l2wn = r.nextBoolean();
            l2ws = r.nextBoolean();

            boolean l3ne, l3nw, l3se, l3sw, l3en, l3es, l3wn, l3ws; //When false the branch tip extends sideways on the lower layer
            l3ne = r.nextBoolean();
            l3nw = r.nextBoolean();
            l3se = r.nextBoolean();
            l3sw = r.nextBoolean();
            l3en = r.nextBoolean();
            l3es = r.nextBoolean();
            l3wn = r.nextBoolean();
            l3ws = r.nextBoolean();
            // loc is derived after all 24 draws, and the crown uses it only afterwards.
            BlockPos loc = pos.m_6630_(trunkHeight);
            // The if-else chain covers y 0 to 8 one-to-one.
            for (int y = 0; y < 9; y++) {
                if (y == 0) {
                    // On layers 0 to 3 the center is put through loc.m_142082_(0, y, 0), and from
                    // layer 4 up through loc.m_6630_(y); both are Axis.Y.
                    tLoc.put(loc.m_142082_(0, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, -2), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, 2), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(2, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-2, y, 0), Direction.Axis.Y);
                } else if (y == 1) {
                    tLoc.put(loc.m_142082_(0, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(1, y, -3), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-1, y, -3), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(1, y, 3), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-1, y, 3), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(3, y, 1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(3, y, -1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-3, y, 1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-3, y, -1), Direction.Axis.Y);
                } else if (y == 2) {
                    // Layer 2 matches genTreeSize5's layer 2: the center with its side neighbours,
                    // the fixed ring of eight, and the flat tips, here driven by l1.
                    tLoc.put(loc.m_142082_(0, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, -1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, 1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(1, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-1, y, 0), Direction.Axis.Y);
                    ArrayList<Vec3i> l0v = new ArrayList<>();
                    l0v.add(new Vec3i(2, y, -4));
                    l0v.add(new Vec3i(-2, y, -4));
                    l0v.add(new Vec3i(2, y, 4));
                    l0v.add(new Vec3i(-2, y, 4));
                    l0v.add(new Vec3i(4, y, 2));
                    l0v.add(new Vec3i(4, y, -2));
                    l0v.add(new Vec3i(-4, y, 2));
                    l0v.add(new Vec3i(-4, y, -2));
                    for (Vec3i vec : l0v) {
                        tLoc.put(loc.m_141952_(vec), Direction.Axis.Y);
                    }
                    // A false l1 flag places its tip flat on layer 2. For example, l1wn false
                    // gives (-5,2,-3) with Axis.X.
                    if (!l1ne) {
                        BlockPos pos1 = loc.m_142082_(3, y, -5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l1nw) {
                        BlockPos pos1 = loc.m_142082_(-3, y, -5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l1se) {
                        BlockPos pos1 = loc.m_142082_(3, y, 5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l1sw) {
                        BlockPos pos1 = loc.m_142082_(-3, y, 5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l1en) {
                        BlockPos pos1 = loc.m_142082_(5, y, -3);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l1es) {
                        BlockPos pos1 = loc.m_142082_(5, y, 3);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l1wn) {
                        BlockPos pos1 = loc.m_142082_(-5, y, -3);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l1ws) {
                        BlockPos pos1 = loc.m_142082_(-5, y, 3);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                } else if (y == 3) {
                    tLoc.put(loc.m_142082_(0, y, 0), Direction.Axis.Y);
                    // The layer-3 arms cover distance 2 and 3 with horizontal axes and skip
                    // distance 1, where layer 2's side neighbours already stand. genTreeSize6
                    // instead spreads distance 1 to 4 over two layers.
                    tLoc.put(loc.m_142082_(0, y, -2), Direction.Axis.Z);
                    tLoc.put(loc.m_142082_(0, y, -3), Direction.Axis.Z);
                    tLoc.put(loc.m_142082_(0, y, 2), Direction.Axis.Z);
                    tLoc.put(loc.m_142082_(0, y, 3), Direction.Axis.Z);
                    tLoc.put(loc.m_142082_(2, y, 0), Direction.Axis.X);
                    tLoc.put(loc.m_142082_(3, y, 0), Direction.Axis.X);
                    tLoc.put(loc.m_142082_(-2, y, 0), Direction.Axis.X);
                    tLoc.put(loc.m_142082_(-3, y, 0), Direction.Axis.X);
                    // The raised l1 tips on layer 3 sit beside the arm ends. For example, (3,3,-5)
                    // is two steps in x from the arm cell (0,3,-3)... l1ne true places it with
                    // Axis.Y.
                    if (l1ne) {
                        BlockPos pos1 = loc.m_142082_(3, y, -5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1nw) {
                        BlockPos pos1 = loc.m_142082_(-3, y, -5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1se) {
                        BlockPos pos1 = loc.m_142082_(3, y, 5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1sw) {
                        BlockPos pos1 = loc.m_142082_(-3, y, 5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1en) {
                        BlockPos pos1 = loc.m_142082_(5, y, -3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1es) {
                        BlockPos pos1 = loc.m_142082_(5, y, 3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1wn) {
                        BlockPos pos1 = loc.m_142082_(-5, y, -3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l1ws) {
                        BlockPos pos1 = loc.m_142082_(-5, y, 3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                } else if (y == 4) {
                    // Layer 4 holds the center plus four Axis.Y cells at distance 4 on the axes,
                    // one layer up and one step beyond the arm ends at distance 3, then the flat
                    // l2 tips.
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, 4), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, -4), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(4, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-4, y, 0), Direction.Axis.Y);
                    // A false l2 flag puts its tip at (±1, ±5) or (±5, ±1) on layer 4. For
                    // example, l2ne false gives (1,4,-5) with Axis.Z, diagonal to (0,4,-4).
                    if (!l2ne) {
                        BlockPos pos1 = loc.m_142082_(1, y, -5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l2nw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, -5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l2se) {
                        BlockPos pos1 = loc.m_142082_(1, y, 5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l2sw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, 5);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l2en) {
                        BlockPos pos1 = loc.m_142082_(5, y, -1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l2es) {
                        BlockPos pos1 = loc.m_142082_(5, y, 1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l2wn) {
                        BlockPos pos1 = loc.m_142082_(-5, y, -1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l2ws) {
                        BlockPos pos1 = loc.m_142082_(-5, y, 1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                } else if (y == 5) {
                    // Layer 5 holds the center, the raised l2 tips, and then the center's four
                    // side neighbours.
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    if (l2ne) {
                        BlockPos pos1 = loc.m_142082_(1, y, -5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2nw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, -5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2se) {
                        BlockPos pos1 = loc.m_142082_(1, y, 5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2sw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, 5);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2en) {
                        BlockPos pos1 = loc.m_142082_(5, y, -1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2es) {
                        BlockPos pos1 = loc.m_142082_(5, y, 1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2wn) {
                        BlockPos pos1 = loc.m_142082_(-5, y, -1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l2ws) {
                        BlockPos pos1 = loc.m_142082_(-5, y, 1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    tLoc.put(loc.m_142082_(0, y, 1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, -1), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(1, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-1, y, 0), Direction.Axis.Y);
                } else if (y == 6) {
                    // Layer 6 is the center plus the distance-2 ring, then the flat l3 tips at
                    // (±1, ±3) and (±3, ±1).
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, 2), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(0, y, -2), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(2, y, 0), Direction.Axis.Y);
                    tLoc.put(loc.m_142082_(-2, y, 0), Direction.Axis.Y);

                    if (!l3ne) {
                        BlockPos pos1 = loc.m_142082_(1, y, -3);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l3nw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, -3);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l3se) {
                        BlockPos pos1 = loc.m_142082_(1, y, 3);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l3sw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, 3);
                        tLoc.put(pos1, Direction.Axis.Z);
                        leafLoc.add(pos1);
                    }
                    if (!l3en) {
                        BlockPos pos1 = loc.m_142082_(3, y, -1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l3es) {
                        BlockPos pos1 = loc.m_142082_(3, y, 1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l3wn) {
                        BlockPos pos1 = loc.m_142082_(-3, y, -1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                    if (!l3ws) {
                        BlockPos pos1 = loc.m_142082_(-3, y, 1);
                        tLoc.put(pos1, Direction.Axis.X);
                        leafLoc.add(pos1);
                    }
                } else if (y == 7) {
                    // Layer 7 holds the center and the raised l3 tips only.
                    tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
                    if (l3ne) {
                        BlockPos pos1 = loc.m_142082_(1, y, -3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3nw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, -3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3se) {
                        BlockPos pos1 = loc.m_142082_(1, y, 3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3sw) {
                        BlockPos pos1 = loc.m_142082_(-1, y, 3);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3en) {
                        BlockPos pos1 = loc.m_142082_(3, y, -1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3es) {
                        BlockPos pos1 = loc.m_142082_(3, y, 1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3wn) {
                        BlockPos pos1 = loc.m_142082_(-3, y, -1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                    if (l3ws) {
                        BlockPos pos1 = loc.m_142082_(-3, y, 1);
                        tLoc.put(pos1, Direction.Axis.Y);
                        leafLoc.add(pos1);
                    }
                } else if (y == 8) {
                    // The top center on layer 8 brings the total to 25 returned positions, the
                    // same count as genTreeSize6 with the top one layer higher.
                    BlockPos pos1 = loc.m_6630_(y);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                }
            }
            // Roots first, then logs, from maps that are complete at this point.
            WorldGenTools.setRoots(rLoc, this.LOG, level);
            WorldGenTools.setLogs(level, tLoc, this.LOG);
        }
        return leafLoc;
    }

    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean bees) {
        return null;
    }
}
