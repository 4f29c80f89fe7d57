/*
 * Grows a large rose tree into a server level: a cross-shaped trunk standing on a prepared root
 * area, with rings of wandering branches every three blocks, each wrapped in leaves. m_6334_ is
 * the entry point. It reworks the ground below the planting point and collects root and trunk
 * positions with their axes for WorldGenTools. It then calls the branch generators level by level.
 * Each branch generator walks outward from the trunk, places its logs and hands the later part of
 * its walk to setLeaves, which expands it into leaf positions for the active variant. Apart from
 * leafVar, all randomness comes from the Random given to m_6334_, which every later call draws
 * from in turn.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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
 * Holds the block states and shape variants shared by every tree this instance grows; the
 * generation methods read these fields but never reassign them.
 */
public class WorldGenRoseTree extends AbstractTreeGrower {

    /**
     * Block state for every log this grower places: roots, trunk layers and all branch blocks.
     */
    final BlockState LOG;
    /**
     * Leaf block state, passed unchanged to whichever WorldGenTools leaf routine setLeaves
     * selects.
     */
    final BlockState LEAF;
    /**
     * Checked first in setLeaves, so when it is non-null palmVar and satVar have no effect on
     * leaves.
     */
    final TreeVar treeVar;
    /**
     * Used for leaves only when treeVar is null.
     */
    private final PalmVar palmVar;
    /**
     * Used for leaves only when both treeVar and palmVar are null.
     */
    private final SatVar satVar;
    /**
     * Fixed at construction, so every tree grown by the same instance passes the same value to the
     * leaf routines.
     */
    private final LeafVar leafVar;

    /**
     * Stores the states and variants as given. leafVar is drawn uniformly from LeafVar.values()
     * using a fresh Random, so it does not depend on the Random later passed to m_6334_.
     */
    public WorldGenRoseTree(
            @Nullable TreeVar treeVar,
            @Nullable PalmVar palmVar,
            @Nullable SatVar satVar,
            @NotNull BlockState log,
            @Nonnull BlockState leaf
        )

    {
        LOG = log;
        LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        this.leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Turns a set of branch positions into leaf positions by adding one of two fixed offset
     * patterns to each, then hands the combined set to the leaf routine of the active variant. One
     * coin flip per call picks the pattern, so all leaves of a single branch share one shape.
     */
    private void setLeaves(
            @Nonnull ServerLevel world,
            @Nonnull Set <BlockPos> woodPositions,
            @Nonnull Random rand)
    {
        // Same flag that makes m_6334_ return false at once; when it is set, this method places
        // nothing and draws nothing from rand.
        if (!world.f_46443_) {
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            // Compact pattern of 11 offsets: one block below, the four side neighbours, a
            // five-block plus one layer up and a single block two up. The origin is not among
            // them, so a branch block gets no leaf from its own offsets.
            if (rand.nextBoolean()) {
                leafVectors.add(new Vec3i(0, 2, 0));
                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 1, 0));
                leafVectors.add(new Vec3i(-1, 1, 0));
                leafVectors.add(new Vec3i(0, 1, 1));
                leafVectors.add(new Vec3i(0, 1, -1));

                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 1));
                leafVectors.add(new Vec3i(0, 0, -1));

                leafVectors.add(new Vec3i(0, -1, 0));
            } else {
                // Larger pattern of 32 offsets stacked from y = -1 to y = 3, with 5, 12, 9, 5 and
                // 1 offsets per layer from bottom to top. The widest layer, at the branch's own
                // height, reaches two blocks out along x and z.
                leafVectors.add(new Vec3i(0, 3, 0));

                leafVectors.add(new Vec3i(0, 2, 0));
                leafVectors.add(new Vec3i(1, 2, 0));
                leafVectors.add(new Vec3i(-1, 2, 0));
                leafVectors.add(new Vec3i(0, 2, 1));
                leafVectors.add(new Vec3i(0, 2, -1));

                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 1, 0));
                leafVectors.add(new Vec3i(-1, 1, 0));
                leafVectors.add(new Vec3i(0, 1, 1));
                leafVectors.add(new Vec3i(0, 1, -1));
                leafVectors.add(new Vec3i(1, 1, -1));
                leafVectors.add(new Vec3i(-1, 1, -1));
                leafVectors.add(new Vec3i(1, 1, 1));
                leafVectors.add(new Vec3i(-1, 1, 1));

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
            }

            // Collect leaf positions around each branch position using the offset vectors
            Set <BlockPos> leafPositions = new HashSet<>();
            // Neighbouring branch blocks produce overlapping positions: with the compact pattern,
            // blocks at (0,0,0) and (1,0,0) both yield (1,1,0). The HashSet keeps each leaf
            // position only once.
            for (BlockPos woodPos: woodPositions) {
                for (Vec3i vector: leafVectors) {
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }
            // If all three variants are null, the collected positions are dropped and the branch
            // stays bare.
            if (treeVar != null) {
                WorldGenTools.setSuperFancyTreeLeaves(world, leafPositions, treeVar, leafVar, LEAF, rand);
            } else if (palmVar != null) {
                WorldGenTools.setSuperFancyPalmLeaves(world, leafPositions, palmVar, leafVar, LEAF, rand);
            } else if (satVar != null) {
                WorldGenTools.setSuperFancySatLeaves(world, leafPositions, satVar, leafVar, LEAF, rand);
            }
        }
    }

    /**
     * Generates a branch that heads south (+z)
     */
    private void generateSouthBranch(
            @Nonnull ServerLevel world,
            @Nonnull BlockPos pos,
            @Nonnull Integer branchHeight,
            @Nonnull Integer branchSpan,
            @Nonnull Random rand)
    {
        // Straight branches place branchSpan + 1 logs, one per step along +z. They start two
        // blocks from the trunk centre, just past the trunk's cross arm at z = 1. Each log is
        // tagged with axis Z. Logs are written before setLeaves is called.
        HashSet <BlockPos> leafLoc = new HashSet<>();
        Map <BlockPos, Direction.Axis> tLoc = new HashMap<>();

        // Determine where leaves start
        int isl = branchSpan < 3 ? 0: WorldGenTools.getRandomInt(branchSpan - 1);

        // Iterate over all branch blocks and add them to a dictionary at a specific location
        BlockPos iso = pos.m_142082_(0, branchHeight, 2);    // Sets position of rose branch to include offset from tree trunk
        // isx and isy are the sideways and vertical drift from iso. They change only after a
        // position is recorded, so the first log always sits exactly at iso.
        int isy = 0, isx = 0;

        // Leaves start strictly after step isl. With branchSpan below 3, isl is 0, so every log
        // except the first gets leaves. For example, branchSpan 2 places logs at steps 0, 1 and 2,
        // with leaves around steps 1 and 2 only.
        for (int isz = 0; isz <= branchSpan; isz++) {
            BlockPos np = iso.m_142082_(isx, isy, isz);
            tLoc.put(np, Direction.Axis.Z);
            if (isz > isl) {
                leafLoc.add(np);
            }
            // nextInt(3) gives 0 (one block toward +x), 1 (toward -x) or 2, which matches no case
            // and keeps the line. Each outcome has a one-in-three chance per step.
            switch (rand.nextInt(3)) {
                case 0:
                    isx++;
                    break;
                case 1:
                    isx--;
                    break;
            }
            // Vertical drift is rarer: a one-in-four chance per step, split evenly between rising
            // and dropping, so each direction has a one-in-eight chance.
            if (rand.nextInt(4) == 0) {
                if (rand.nextBoolean()) {
                    isy++;
                } else {
                    isy--;
                }
            }
        }

        // The z offset grows by one each step, so no position repeats within a branch and tLoc
        // holds exactly branchSpan + 1 entries.
        WorldGenTools.setLogs(world, tLoc, LOG);

        setLeaves(world, leafLoc, rand);
    }

    /**
     * Generates a branch that heads north (-z)
     */
    private void generateNorthBranch(
            @Nonnull ServerLevel world,
            @Nonnull BlockPos pos,
            @Nonnull Integer branchHeight,
            @Nonnull Integer branchSpan,
            @Nonnull Random rand)
    {
        // Mirror of generateSouthBranch toward -z. It starts at z = -2 from the trunk centre and
        // uses the same leaf-start rule and drift odds.
        HashSet <BlockPos> leafLoc = new HashSet<>();
        Map <BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int inl = branchSpan < 3 ? 0: WorldGenTools.getRandomInt(branchSpan - 1);
        BlockPos ino = pos.m_142082_(0, branchHeight, -2);    // Sets position of rose branch to include offset from tree trunk
        int iny = 0, inx = 0;

        for (int inz = 0; inz <= branchSpan; inz++) {
            // Negating the step index sends the walk toward -z, while inx and iny drift exactly as
            // in the south branch.
            BlockPos np = ino.m_142082_(inx, iny, -inz);
            tLoc.put(np, Direction.Axis.Z);
            if (inz > inl) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0:
                    inx++;
                    break;
                case 1:
                    inx--;
                    break;
            }
            if (rand.nextInt(4) == 0) {
                if (rand.nextBoolean()) {
                    iny++;
                } else {
                    iny--;
                }
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);

        setLeaves(world, leafLoc, rand);

    }

    /**
     * Generates a branch that heads east (+x)
     */
    private void generateEastBranch(
            @Nonnull ServerLevel world,
            @Nonnull BlockPos pos,
            @Nonnull Integer branchHeight,
            @Nonnull Integer branchSpan,
            @Nonnull Random rand)
    {
        // Same walk as the straight south branch but along +x, starting two blocks east of the
        // trunk centre. Sideways drift moves in z, and logs carry axis X.
        HashSet <BlockPos> leafLoc = new HashSet<>();
        Map <BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int iel = branchSpan < 3 ? 0: WorldGenTools.getRandomInt(branchSpan - 1);
        BlockPos ieo = pos.m_142082_(2, branchHeight, 0);    // Sets position of rose branch to include offset from tree trunk
        int iey = 0, iez = 0;

        for (int iex = 0; iex <= branchSpan; iex++) {
            BlockPos np = ieo.m_142082_(iex, iey, iez);
            tLoc.put(np, Direction.Axis.X);
            if (iex > iel) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0:
                    iez++;
                    break;
                case 1:
                    iez--;
                    break;
            }
            if (rand.nextInt(4) == 0) {
                if (rand.nextBoolean()) {
                    iey++;
                } else {
                    iey--;
                }
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);
        setLeaves(world, leafLoc, rand);
    }

    /**
     * Generates a branch that heads west (-x)
     */
    private void generateWestBranch(
            @Nonnull ServerLevel world,
            @Nonnull BlockPos pos,
            @Nonnull Integer branchHeight,
            @Nonnull Integer branchSpan,
            @Nonnull Random rand)
    {
        // Straight branch toward -x, starting two blocks west of the trunk centre, with branchSpan
        // + 1 logs tagged with axis X.
        HashSet <BlockPos> leafLoc = new HashSet<>();
        Map <BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int iwl = branchSpan < 3 ? 0: WorldGenTools.getRandomInt(branchSpan - 1);
        BlockPos iwo = pos.m_142082_(-2, branchHeight, 0);    // Sets position of rose branch to include offset from tree trunk
        int iwy = 0, iwz = 0;

        for (int iwx = 0; iwx <= branchSpan; iwx++) {
            BlockPos np = iwo.m_142082_(-iwx, iwy, iwz);
            tLoc.put(np, Direction.Axis.X);
            if (iwx > iwl) {
                leafLoc.add(np);
            }
            // Case 0 moves toward -z and case 1 toward +z, the reverse of the east branch; each
            // remains a one-in-three chance, with no change on 2.
            switch (rand.nextInt(3)) {
                case 0:
                    iwz--;
                    break;
                case 1:
                    iwz++;
                    break;
            }
            if (rand.nextInt(4) == 0) {
                if (rand.nextBoolean()) {
                    iwy++;
                } else {
                    iwy--;
                }
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);
        setLeaves(world, leafLoc, rand);
    }

    private void generateSouthVeerWestBranch(
            @Nonnull ServerLevel world,
            @Nonnull BlockPos pos,
            @Nonnull Integer branchHeight,
            @Nonnull Integer branchSpan,
            @Nonnull Random rand)
    {
        // Veering branches differ from straight ones in three ways. They start at a diagonal
        // corner of the trunk cross, here x = -1, z = 1. They place only branchSpan logs, because
        // the loop stops before branchSpan. Their drift is split differently: a height change on
        // two steps in three, and a coin-flip step sideways in one fixed direction.
        HashSet <BlockPos> leafLoc = new HashSet<>();
        Map <BlockPos, Direction.Axis> tLoc = new HashMap<>();

        // Leaves start later than on straight branches: the start is 0 when branchSpan is below 4,
        // otherwise WorldGenTools.getRandomInt(branchSpan - 2). For example, branchSpan 3 places
        // logs at steps 0, 1 and 2, with leaves around steps 1 and 2.
        int vwsl = branchSpan < 4 ? 0: WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos vwso = pos.m_142082_(-1, branchHeight, 1);    // Sets position of rose branch to include offset from tree trunk
        int vwsy = 0, vwsx = 0;

        for (int vwsz = 0; vwsz < branchSpan; vwsz++) {
            BlockPos np = vwso.m_142082_(vwsx, vwsy, vwsz);
            tLoc.put(np, Direction.Axis.Z);
            if (vwsz > vwsl) {
                leafLoc.add(np);
            }
            // Here nextInt(3) drives height: 0 raises the branch, 1 lowers it and 2 keeps its
            // level.
            switch (rand.nextInt(3)) {
                case 0:
                    vwsy++;
                    break;
                case 1:
                    vwsy--;
                    break;
            }
            // x only ever decreases, so the branch bends steadily west. The last flip comes after
            // the final log, so only branchSpan - 1 flips count. For branchSpan 6, the last log is
            // on average 2.5 blocks west of the first.
            if (rand.nextBoolean()) {
                vwsx--;
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);
        setLeaves(world, leafLoc, rand);
    }

    private void generateSouthVeerEastBranch(
            @Nonnull ServerLevel world,
            @Nonnull BlockPos pos,
            @Nonnull Integer branchHeight,
            @Nonnull Integer branchSpan,
            @Nonnull Random rand)
    {
        // Same as generateSouthVeerWestBranch, but it starts at the x = 1, z = 1 corner and bends
        // toward +x.
        HashSet <BlockPos> leafLoc = new HashSet<>();
        Map <BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int vesl = branchSpan < 4 ? 0: WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos veso = pos.m_142082_(1, branchHeight, 1);    // Sets position of rose branch to include offset from tree trunk
        int vesy = 0, vesx = 0;

        for (int vesz = 0; vesz < branchSpan; vesz++) {
            BlockPos np = veso.m_142082_(vesx, vesy, vesz);
            tLoc.put(np, Direction.Axis.Z);
            if (vesz > vesl) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0:
                    vesy++;
                    break;
                case 1:
                    vesy--;
                    break;
            }
            if (rand.nextBoolean()) {
                vesx++;
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);

        setLeaves(world, leafLoc, rand);
    }

    /**
     * Starts at the x = 1, z = -1 corner and walks toward -z by negating the step index. It bends
     * toward +x on a coin flip each step.
     */
    private void generateNorthVeerEastBranch(
            @Nonnull ServerLevel world,
            @Nonnull BlockPos pos,
            @Nonnull Integer branchHeight,
            @Nonnull Integer branchSpan,
            @Nonnull Random rand)
    {
        HashSet <BlockPos> leafLoc = new HashSet<>();
        Map <BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int venl = branchSpan < 4 ? 0: WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos veno = pos.m_142082_(1, branchHeight, -1);    // Sets position of rose branch to include offset from tree trunk
        int veny = 0, venx = 0;

        for (int venz = 0; venz < branchSpan; venz++) {
            BlockPos np = veno.m_142082_(venx, veny, -venz);
            tLoc.put(np, Direction.Axis.Z);
            if (venz > venl) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0:
                    veny++;
                    break;
                case 1:
                    veny--;
                    break;
            }
            if (rand.nextBoolean()) {
                venx++;
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);

        setLeaves(world, leafLoc, rand);
    }

    /**
     * Starts at the x = -1, z = -1 corner, walks toward -z and bends toward -x on a coin flip each
     * step.
     */
    private void generateNorthVeerWestBranch(
            @Nonnull ServerLevel world,
            @Nonnull BlockPos pos,
            @Nonnull Integer branchHeight,
            @Nonnull Integer branchSpan,
            @Nonnull Random rand)
    {
        HashSet <BlockPos> leafLoc = new HashSet<>();
        Map <BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int vwnl = branchSpan < 4 ? 0: WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos vwno = pos.m_142082_(-1, branchHeight, -1);    // Sets position of rose branch to include offset from tree trunk
        int vwny = 0, vwnx = 0;

        for (int vwnz = 0; vwnz < branchSpan; vwnz++) {
            BlockPos np = vwno.m_142082_(vwnx, vwny, -vwnz);
            tLoc.put(np, Direction.Axis.Z);
            if (vwnz > vwnl) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0:
                    vwny++;
                    break;
                case 1:
                    vwny--;
                    break;
            }
            if (rand.nextBoolean()) {
                vwnx--;
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);

        setLeaves(world, leafLoc, rand);
    }

    /**
     * Veering branch along +x, with the same height rule as the other veering branches, a
     * coin-flip bend toward +z and logs tagged with axis X.
     */
    private void generateEastVeerSouthBranch(
            @Nonnull ServerLevel world,
            @Nonnull BlockPos pos,
            @Nonnull Integer branchHeight,
            @Nonnull Integer branchSpan,
            @Nonnull Random rand)
    {
        HashSet <BlockPos> leafLoc = new HashSet<>();
        Map <BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int vsel = branchSpan < 4 ? 0: WorldGenTools.getRandomInt(branchSpan - 2);
        // Shares its start corner with generateSouthVeerEastBranch, but m_6334_ never calls both
        // for one level. Each veering group starts from all four corners, one corner per branch.
        BlockPos vseo = pos.m_142082_(1, branchHeight, 1);    // Sets position of rose branch to include offset from tree trunk
        int vsey = 0, vsez = 0;

        for (int vsex = 0; vsex < branchSpan; vsex++) {
            BlockPos np = vseo.m_142082_(vsex, vsey, vsez);
            tLoc.put(np, Direction.Axis.X);
            if (vsex > vsel) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0:
                    vsey++;
                    break;
                case 1:
                    vsey--;
                    break;
            }
            if (rand.nextBoolean()) {
                vsez++;
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);

        setLeaves(world, leafLoc, rand);
    }

    /**
     * Starts at the x = 1, z = -1 corner, walks toward +x and bends toward -z on a coin flip each
     * step.
     */
    private void generateEastVeerNorthBranch(
            @Nonnull ServerLevel world,
            @Nonnull BlockPos pos,
            @Nonnull Integer branchHeight,
            @Nonnull Integer branchSpan,
            @Nonnull Random rand)
    {
        HashSet <BlockPos> leafLoc = new HashSet<>();
        Map <BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int vnel = branchSpan < 4 ? 0: WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos vneo = pos.m_142082_(1, branchHeight, -1);    // Sets position of rose branch to include offset from tree trunk
        int vney = 0, vnez = 0;

        for (int vnex = 0; vnex < branchSpan; vnex++) {
            BlockPos np = vneo.m_142082_(vnex, vney, vnez);
            tLoc.put(np, Direction.Axis.X);
            if (vnex > vnel) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0:
                    vney++;
                    break;
                case 1:
                    vney--;
                    break;
            }
            if (rand.nextBoolean()) {
                vnez--;
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);

        setLeaves(world, leafLoc, rand);
    }

    /**
     * Starts at the x = -1, z = 1 corner. Negating the step index sends it toward -x, and it bends
     * toward +z on a coin flip each step.
     */
    private void generateWestVeerSouthBranch(
            @Nonnull ServerLevel world,
            @Nonnull BlockPos pos,
            @Nonnull Integer branchHeight,
            @Nonnull Integer branchSpan,
            @Nonnull Random rand)
    {
        HashSet <BlockPos> leafLoc = new HashSet<>();
        Map <BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int vswl = branchSpan < 4 ? 0: WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos vswo = pos.m_142082_(-1, branchHeight, 1);    // Sets position of rose branch to include offset from tree trunk
        int vswy = 0, vswz = 0;

        for (int vswx = 0; vswx < branchSpan; vswx++) {
            BlockPos np = vswo.m_142082_(-vswx, vswy, vswz);
            tLoc.put(np, Direction.Axis.X);
            if (vswx > vswl) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0:
                    vswy++;
                    break;
                case 1:
                    vswy--;
                    break;
            }
            if (rand.nextBoolean()) {
                vswz++;
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);

        setLeaves(world, leafLoc, rand);
    }

    /**
     * Starts at the x = -1, z = -1 corner, walks toward -x and bends toward -z on a coin flip each
     * step.
     */
    private void generateWestVeerNorthBranch(
            @Nonnull ServerLevel world,
            @Nonnull BlockPos pos,
            @Nonnull Integer branchHeight,
            @Nonnull Integer branchSpan,
            @Nonnull Random rand)
    {
        HashSet <BlockPos> leafLoc = new HashSet<>();
        Map <BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int vnwl = branchSpan < 4 ? 0: WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos vnwo = pos.m_142082_(-1, branchHeight, -1);    // Sets position of rose branch to include offset from tree trunk
        int vnwy = 0, vnwz = 0;

        for (int vnwx = 0; vnwx < branchSpan; vnwx++) {
            BlockPos np = vnwo.m_142082_(-vnwx, vnwy, vnwz);
            tLoc.put(np, Direction.Axis.X);
            if (vnwx > vnwl) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0:
                    vnwy++;
                    break;
                case 1:
                    vnwy--;
                    break;
            }
            if (rand.nextBoolean()) {
                vnwz--;
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);

        setLeaves(world, leafLoc, rand);

    }

    /*
     * Generates the rose tree.
     */
    @Override
    public boolean m_6334_(
        @NotNull ServerLevel world,
        @NotNull ChunkGenerator chunkGenerator,
        @NotNull BlockPos pos,
        @NotNull BlockState state,
        @NotNull Random rand) {

        // Everything runs inside one try. Any exception is printed and the method returns false,
        // but this method does not undo blocks written to the level before the failure.
        try {
            // We dont do anything on the client side.
            if (world.f_46443_) {
                return false;
            }

            // tLoc gathers trunk logs and rLoc gathers root logs, each with its axis. Neither is
            // written until the root area below pos has been reworked.
            Map <BlockPos, Direction.Axis>  tLoc = new HashMap<>();
            Map <BlockPos, Direction.Axis>  rLoc = new HashMap<>();

            // Height is drawn from 11 to 20 and rounded up to a multiple of 3, so it is always 12,
            // 15, 18 or 21; for example, 13 becomes 15 and 20 becomes 21. Because height is a
            // multiple of 3, the top branch level falls exactly on the trunk's top layer.
            int approxHeight = rand.nextInt(10) + 11;
            while (approxHeight % 3 != 0) {
                approxHeight++;
            }
            int height = approxHeight;

            // These two flags are set once per tree. They flip as levels are processed and decide
            // which branch group each level receives.
            boolean turn = rand.nextBoolean();
            boolean dice = rand.nextBoolean();

            // Root offsets below the planting point
            ArrayList <Vec3i> rootVecs = new ArrayList<>();
            // Sixteen root offsets: four diagonal spokes that spread one block outward for each
            // block deeper, from (±1, -2, ±1) to (±3, -4, ±3), plus a central column from y = -1
            // to y = -4.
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

            // A 3x3 column from y = -4 to 0 (45 offsets) plus one column two blocks out along each
            // axis (20 more), 65 offsets in all. The lists hold Vec3i values, so contains matches
            // by coordinates.
            ArrayList <Vec3i> rotZone = new ArrayList<>();
            for (int rzx = -1; rzx <=1; rzx++) {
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

            // Scans a 7x7 area over four layers below pos. Root offsets are checked first, so a
            // position in both lists, such as (0, -2, 0), is only ever treated as a root and never
            // replaced.
            for (int rx = -3; rx < 4; rx++) {
                for (int rz = -3; rz < 4; rz++) {
                    for (int ry = -4; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);

                        Material mat = world.m_8055_(np).m_60767_();
                        // A root is queued only where the block's material fails m_76332_(). Other
                        // rot-zone positions whose material passes it are overwritten at once with
                        // the default state of Blocks.f_50493_, unlike roots and trunk, which are
                        // written later.
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else if (mat.m_76332_() && rotZone.contains(vec)) {
                            // Replace matching blocks inside the rot zone
                            world.m_46597_(np, Blocks.f_50493_.m_49966_());
                        }
                    }
                }
            }

            // Create trunk from rootish position up to just before top of tree

            for (int ty = -1; ty <= height; ty++) {
                // Each trunk layer is a plus of five logs, from one block below pos up to height.
                // For height 12 that is 14 layers and 70 entries, before the single extra top log.
                tLoc.put(pos.m_142082_(0, ty, 0), Direction.Axis.Y);

                // To make the trunk a 3 block wide cross
                tLoc.put(pos.m_142082_(0, ty, 1), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(0, ty, -1), Direction.Axis.Y);

                tLoc.put(pos.m_142082_(1, ty, 0), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(-1, ty, 0), Direction.Axis.Y);
            }

            // Branches grow every 3 blocks up
            List<Integer> branchHeights = new ArrayList<>();
            // Branch levels are the multiples of 3 from 3 to height. For height 12 they are 3, 6,
            // 9 and 12, and the last shares the trunk's top layer.
            for (int y = 1; y <= height; y++) {
                if (y % 3 == 0) {
                    branchHeights.add(y);
                }
            }

            // Add one more log to the top of the trunk
            tLoc.put(pos.m_6630_(height).m_7494_(), Direction.Axis.Y);

            // Roots are written before the trunk. The central offset (0, -1, 0) can hold a root
            // and is always a trunk position, so setLogs acts on that block after setRoots.
            WorldGenTools.setRoots(rLoc, LOG, world);

            WorldGenTools.setLogs(world, tLoc, LOG);

            // Generate specific number of rose branches on the tree
            for (int branchHeight: branchHeights) {
                // Spans shrink toward the top: two blocks plus half the distance to height,
                // rounded down. With height 12, levels 3, 6, 9 and 12 get spans 6, 5, 3 and 2.
                int branchSpan = (height - branchHeight) / 2 + 2;   // Length of branch

                // Lower part of the tree gets straight and veering branches at every level
                if (branchHeight < ((height / 3) * 2)) {
                    // Levels below two thirds of height (8 for height 12, so levels 3 and 6) get
                    // the four straight branches plus one veering group, and turn alternates the
                    // group from level to level.
                    generateSouthBranch(world, pos, branchHeight, branchSpan, rand);
                    generateNorthBranch(world, pos, branchHeight, branchSpan, rand);
                    generateEastBranch(world, pos, branchHeight, branchSpan, rand);
                    generateWestBranch(world, pos, branchHeight, branchSpan, rand);

                    // Both veering groups start from all four corners, one corner per branch, but
                    // each pairs the corners with different headings.
                    if (turn) {
                        generateSouthVeerEastBranch(world, pos, branchHeight, branchSpan, rand);
                        generateNorthVeerWestBranch(world, pos, branchHeight, branchSpan, rand);
                        generateEastVeerNorthBranch(world, pos, branchHeight, branchSpan, rand);
                        generateWestVeerSouthBranch(world, pos, branchHeight, branchSpan, rand);
                        turn = false;
                    } else {
                        generateSouthVeerWestBranch(world, pos, branchHeight, branchSpan, rand);
                        generateNorthVeerEastBranch(world, pos, branchHeight, branchSpan, rand);
                        generateEastVeerSouthBranch(world, pos, branchHeight, branchSpan, rand);
                        generateWestVeerNorthBranch(world, pos, branchHeight, branchSpan, rand);
                        turn = true;
                    }
                }

                // Upper part of the tree alternates between straight and veering branches
                else {
                    // Upper levels get either the straight group or a veering group, never both.
                    // turn alternates between the two, and dice alternates the veering group. turn
                    // carries over from the lower levels: with height 12 and turn starting true,
                    // levels 3 and 6 flip it twice, so level 9 gets straight branches and level 12
                    // a veering group chosen by dice.
                    if (turn) {
                        generateSouthBranch(world, pos, branchHeight, branchSpan, rand);
                        generateNorthBranch(world, pos, branchHeight, branchSpan, rand);
                        generateEastBranch(world, pos, branchHeight, branchSpan, rand);
                        generateWestBranch(world, pos, branchHeight, branchSpan, rand);
                        turn = false;
                    } else {
                        if (dice) {
                            generateSouthVeerEastBranch(world, pos, branchHeight, branchSpan, rand);
                            generateNorthVeerWestBranch(world, pos, branchHeight, branchSpan, rand);
                            generateEastVeerNorthBranch(world, pos, branchHeight, branchSpan, rand);
                            generateWestVeerSouthBranch(world, pos, branchHeight, branchSpan, rand);
                            dice = false;
                        } else {
                            generateSouthVeerWestBranch(world, pos, branchHeight, branchSpan, rand);
                            generateNorthVeerEastBranch(world, pos, branchHeight, branchSpan, rand);
                            generateEastVeerSouthBranch(world, pos, branchHeight, branchSpan, rand);
                            generateWestVeerNorthBranch(world, pos, branchHeight, branchSpan, rand);
                            dice = true;
                        }
                        turn = true;
                    }
                }
            }
            // Reached only after every branch level has been generated without an exception.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught and printed above.
        return false;
    }

    /**
     * Returns null for every random source and bee flag. This class does its block placement in
     * m_6334_ above, not through a configured feature returned from here.
     */
    @Nullable
    @Override
    protected Holder <? extends ConfiguredFeature <?, ?>> m_203525_(
            @NotNull Random rand, boolean bees) {
        return null;
    }
}
