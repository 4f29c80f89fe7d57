/*
 * Grows a fixed-shape tree from a base position by first collecting every target position relative
 * to that base and only then writing blocks. m_6334_ scans a box below the base to pick root cells
 * and to overwrite some cells in a central column. It then builds the trunk, a ring of branch
 * cells at the top, and a two-layer leaf canopy whose outline depends on which branch cells were
 * randomly dropped. Roots and logs go to WorldGenTools with LOG, and setLeaves places LEAF last.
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

public class WorldGenDragonTree extends AbstractTreeGrower {

    /**
     * Block states for every root, trunk and branch cell and for every leaf cell; both are fixed
     * at construction and shared by all growth calls on this instance.
     */
    final BlockState LOG;
    final BlockState LEAF;

    public WorldGenDragonTree(@NotNull BlockState log, @Nonnull BlockState leaf){
        LOG = log;
        LEAF = leaf;
    }

    /**
     * Writes LEAF at each collected position whose current state passes m_60795_, and writes
     * nothing when level.m_5776_() is true; each position is tested on its own, so set order does
     * not matter.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> leafPositions) {
        if (!level.m_5776_()) {
            for(BlockPos blockPos : leafPositions) {
                if (level.m_8055_(blockPos).m_60795_()) {
                    level.m_46597_(blockPos, LEAF);
                }
            }
        }
    }

    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random rand){
        try{
        // Returns false before anything is collected or written when the level's f_46443_ flag is
        // set.
        if(level.f_46443_) return false;

        ArrayList<Vec3i> woodVectors = new ArrayList<>();
        //List<Vec3i> is a List of Vec3ies (integers) made to make math easier.
        Map<BlockPos, Direction.Axis> trunkLocs = new HashMap<>();
        Map<BlockPos, Direction.Axis> rootLocs = new HashMap<>();

        // nextInt(5) gives 0 to 4, so height is 4 to 8; trunk top, branch ring and both canopy
        // layers are placed relative to it.
        int height = rand.nextInt(5) + 4; //4-8 blocks

        //Root Position
        ArrayList<Vec3i> rootVecs = new ArrayList<>();

        // Twenty-four fixed offsets: four diagonal arms stepping one block outward in x and z per
        // block down, e.g. (2,-2,-1) to (5,-5,-4), plus straight columns under (0,0) and (1,1)
        // from y -2 to -5.
        rootVecs.add(new Vec3i(5, -5, -4));
        rootVecs.add(new Vec3i(4 , -4, -3));
        rootVecs.add(new Vec3i(3 , -3, -2));
        rootVecs.add(new Vec3i(2 , -2, -1));

        rootVecs.add(new Vec3i(-4, -5, -4));
        rootVecs.add(new Vec3i(-3 , -4, -3));
        rootVecs.add(new Vec3i(-2 , -3, -2));
        rootVecs.add(new Vec3i(-1 , -2, -1));

        rootVecs.add(new Vec3i(-4, -5, 5));
        rootVecs.add(new Vec3i(-3 , -4, 4));
        rootVecs.add(new Vec3i(-2 , -3, 3));
        rootVecs.add(new Vec3i(-1 , -2, 2));

        rootVecs.add(new Vec3i(5, -5, 5));
        rootVecs.add(new Vec3i(4 , -4, 4));
        rootVecs.add(new Vec3i(3 , -3, 3));
        rootVecs.add(new Vec3i(2 , -2, 2));


        rootVecs.add(new Vec3i(1, -5, 1));
        rootVecs.add(new Vec3i(1 , -4, 1));
        rootVecs.add(new Vec3i(1 , -3, 1));
        rootVecs.add(new Vec3i(1 , -2, 1));

        rootVecs.add(new Vec3i(0, -5, 0));
        rootVecs.add(new Vec3i(0 , -4, 0));
        rootVecs.add(new Vec3i(0 , -3, 0));
        rootVecs.add(new Vec3i(0 , -2, 0));

        // A 4 by 4 column under the trunk footprint, x and z -1 to 2, y -5 to 0, 96 offsets.
        ArrayList<Vec3i> rotZone = new ArrayList<>();

        for (int rzx = -1; rzx <= 2; rzx++) {
            for (int rzz = -1; rzz <= 2; rzz++) {
                for (int rzy = -5; rzy <= 0; rzy++) {
                    rotZone.add(new Vec3i(rzx, rzy, rzz));
                }
            }
        }

        // Scans a 10 by 10 by 5 box, x and z -4 to 5, y -5 to -1, 500 cells; these writes happen
        // immediately, before any root or log is placed.
        for(int rx = -4; rx<6; rx++){
            for(int rz = -4; rz<6; rz++){
                for(int ry = -5; ry<0; ry++){
                    Vec3i vec = new Vec3i(rx, ry, rz);
                    BlockPos checkPos = pos.m_141952_(vec);
                    Material material = level.m_8055_(checkPos).m_60767_();
                    // Root offsets are tested first, so a root offset also in rotZone, such as
                    // (0,-3,0), is never overwritten; it becomes a root only when its material
                    // fails m_76332_.
                    if(rootVecs.contains(vec)){
                        if(!material.m_76332_()){
                            rootLocs.put(checkPos, Direction.Axis.Y);
                        }
                    }else if(material.m_76332_()){
                        if(rotZone.contains(vec)){
                            level.m_46597_(checkPos, Blocks.f_49992_.m_49966_());
                        }
                    }
                }
            }
        }

        //The trunk;
        for(int tx = 0; tx<2; tx++){
            for(int tz = 0; tz<2; tz++){
                // The 2 by 2 trunk runs from one below the base up to height inclusive; with
                // height 4 that is 6 layers, 24 positions.
                for(int ty = -1; ty<=height; ty++){
                    trunkLocs.put(pos.m_142082_(tx, ty, tz), Direction.Axis.Y);
                }
            }
        }

        //The protruding trunks
        trunkLocs.put(pos.m_142082_(0, height-1, 2), Direction.Axis.Y);
        trunkLocs.put(pos.m_142082_(1, height-1, 2), Direction.Axis.Y);
        trunkLocs.put(pos.m_142082_(0, height-1, -1), Direction.Axis.Y);
        trunkLocs.put(pos.m_142082_(1, height-1, -1), Direction.Axis.Y);
        trunkLocs.put(pos.m_142082_(2, height-1, 0), Direction.Axis.Y);
        trunkLocs.put(pos.m_142082_(2, height-1, 1), Direction.Axis.Y);
        trunkLocs.put(pos.m_142082_(-1, height-1, 0), Direction.Axis.Y);
        trunkLocs.put(pos.m_142082_(-1, height-1, 1), Direction.Axis.Y);

        // Each side list holds four cells at the top layer, two blocks out from the trunk,
        // reaching one block past the trunk at both ends.
        ArrayList<Vec3i> potSouth = new ArrayList<>();
        potSouth.add(new Vec3i(-1, height, 3));
        potSouth.add(new Vec3i(0, height, 3));
        potSouth.add(new Vec3i(1, height, 3));
        potSouth.add(new Vec3i(2, height, 3));

        ArrayList<Vec3i> potNorth = new ArrayList<>();
        potNorth.add(new Vec3i(-1, height, -2));
        potNorth.add(new Vec3i(0, height, -2));
        potNorth.add(new Vec3i(1, height, -2));
        potNorth.add(new Vec3i(2, height, -2));

        ArrayList<Vec3i> potEast = new ArrayList<>();
        potEast.add(new Vec3i(3, height, -1));
        potEast.add(new Vec3i(3, height, 0));
        potEast.add(new Vec3i(3, height, 1));
        potEast.add(new Vec3i(3, height, 2));

        ArrayList<Vec3i> potWest = new ArrayList<>();
        potWest.add(new Vec3i(-2, height, -1));
        potWest.add(new Vec3i(-2, height, 0));
        potWest.add(new Vec3i(-2, height, 1));
        potWest.add(new Vec3i(-2, height, 2));

        //Removes one vector from each side of the dragon tree
        potSouth.remove(rand.nextInt(potSouth.size()));
        potNorth.remove(rand.nextInt(potNorth.size()));
        potEast.remove(rand.nextInt(potEast.size()));
        potWest.remove(rand.nextInt(potWest.size()));

        woodVectors.addAll(potSouth);
        woodVectors.addAll(potNorth);
        woodVectors.addAll(potEast);
        woodVectors.addAll(potWest);

        for(Vec3i vec : woodVectors){
            trunkLocs.put(pos.m_141952_(vec), Direction.Axis.Y);
        }

        Set<BlockPos> leafLoc = new HashSet<>();

        //Proper Leaf Positions
        for(int x = -2; x<4; x++){
            for(int z = -2; z<4; z++){
                leafLoc.add(pos.m_142082_(x, height+1, z));
            }
        }

        //Remove the corners
        leafLoc.remove(pos.m_142082_(-2, height+1, -2));
        leafLoc.remove(pos.m_142082_(3, height+1, 3));
        leafLoc.remove(pos.m_142082_(-2, height+1, 3));
        leafLoc.remove(pos.m_142082_(3, height+1, -2));

        // Layer height+2 is a 4 by 4 square, 16 cells, cut to 12 the same way.
        for(int x = -1; x<3; x++){
            for(int z = -1; z<3; z++){
                leafLoc.add(pos.m_142082_(x, height+2, z));
            }
        }

        //Remove the corners
        leafLoc.remove(pos.m_142082_(-1, height+2, -1));
        leafLoc.remove(pos.m_142082_(2, height+2, 2));
        leafLoc.remove(pos.m_142082_(-1, height+2, 2));
        leafLoc.remove(pos.m_142082_(2, height+2, -1));

        //Random leaves at the level of the protruding wood
        if(rand.nextBoolean()) leafLoc.add(pos.m_142082_(0, height, 2));
        if(rand.nextBoolean()) leafLoc.add(pos.m_142082_(1, height, 2));
        if(rand.nextBoolean()) leafLoc.add(pos.m_142082_(0, height, -1));
        if(rand.nextBoolean()) leafLoc.add(pos.m_142082_(1, height, -1));
        if(rand.nextBoolean()) leafLoc.add(pos.m_142082_(2, height, 0));
        if(rand.nextBoolean()) leafLoc.add(pos.m_142082_(2, height, 1));
        if(rand.nextBoolean()) leafLoc.add(pos.m_142082_(-1, height, 0));
        if(rand.nextBoolean()) leafLoc.add(pos.m_142082_(-1, height, 1));

        // Maps each end cell of the four side lists to a nearby cell at height+2; for example
        // (-1,height,3) pairs with (0,height+2,2).
        Map<Vec3i, Vec3i> cnrTest = new HashMap<>();

        cnrTest.put(new Vec3i(-1, height, 3), new Vec3i(0, height + 2, 2));
        cnrTest.put(new Vec3i(2, height, 3), new Vec3i(1, height + 2, 2));
        cnrTest.put(new Vec3i(-1, height, -2), new Vec3i(0, height + 2, -1));
        cnrTest.put(new Vec3i(2, height, -2), new Vec3i(1, height + 2, -1));
        cnrTest.put(new Vec3i(3, height, -1), new Vec3i(2, height + 2, 0));
        cnrTest.put(new Vec3i(3, height, 2), new Vec3i(2, height + 2, 1));
        cnrTest.put(new Vec3i(-2, height, -1), new Vec3i(-1, height + 2, 0));
        cnrTest.put(new Vec3i(-2, height, 2), new Vec3i(-1, height + 2, 1));

        // When an end cell was the one dropped from its side, both the leaf at the position
        // m_7494_ derives from that end cell and the paired upper-layer leaf are removed.
        for(Map.Entry<Vec3i, Vec3i> entry : cnrTest.entrySet()){
            if(!woodVectors.contains(entry.getKey())){
                leafLoc.remove(pos.m_141952_(entry.getKey().m_7494_()));
                leafLoc.remove(pos.m_141952_(entry.getValue()));
            }
        }

        // Leaves go last so setLeaves sees the logs already written.
        WorldGenTools.setRoots(rootLocs, LOG, level);
        WorldGenTools.setLogs(level, trunkLocs, LOG);
        setLeaves(level, leafLoc);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Nullable
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean bees) {
        // Always returns null, whatever the random source or bees flag.
        return null;
    }
}
