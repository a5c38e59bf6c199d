/*
 * Scatters kelp and seagrass across a 16 × 16 area of water. Each call draws its own number of
 * attempts and looks for a spot in a random column. At each spot it either grows kelp up through
 * the water or sets one seagrass block. It is not grounded, so CustomChunkGenerator builds no
 * terrain column for it.
 */
package unnamed;

import java.util.HashSet;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

public final class UnderwaterPlantPopulator implements Structure
{
    private Set fluidBlocks = new HashSet();
    private Set floorBlocks = new HashSet();
    private WeightedRandom scratch = new WeightedRandom();
    private final int minCount;
    private final int maxCount;
    private final int stepSize;
    private int baseAttempts;
    private int randomAttempts;
    private int surfaceY;
    private int seaLevel;
    private long seed;
    
    public UnderwaterPlantPopulator(final long seed) {
        this.minCount = 1;
        this.maxCount = 2;
        this.stepSize = 1;
        this.baseAttempts = 20;
        this.randomAttempts = 50;
        this.surfaceY = 62;
        this.seaLevel = 69;
        this.seed = seed;
        this.fluidBlocks.add(BlockType.WATER);
        this.floorBlocks.add(BlockType.GRAVEL);
        this.floorBlocks.add(BlockType.COARSE_DIRT);
        this.floorBlocks.add(BlockType.DIRT);
        this.floorBlocks.add(BlockType.CLAY);
    }
    
    @Override
    public final void place(final SizedSchematic world, final int x, final int y, final int z) {
        if (world == null) {
            throw new NullPointerException();
        }
        final Random random;
        // Seeded from the populator seed and the anchor point, y included, so one anchor always
        // yields the same plants. extra is 0 to 49, which gives 20 to 69 attempts.
        final int extra = (random = new Random(Objects.hash(this.seed, x, y, z))).nextInt(this.randomAttempts);
        // Built from the water set and the floor set; a null ceiling for the chosen column skips
        // that attempt.
        final ColumnFinder columnFinder = world.view(this.fluidBlocks, this.floorBlocks);
        for (int attempt = 0; attempt < this.baseAttempts + extra; ++attempt) {
            // Columns range from x to x + 15 and from z to z + 15.
            final int px = random.nextInt(16) + x;
            final int pz = random.nextInt(16) + z;
            final Integer yCeil;
            if ((yCeil = columnFinder.findCeilingY(px, pz, this.surfaceY, 1)) != null) {
                if (random.nextDouble() < 0.5) {
                    // grow kelp upwards for as long as the column stays water
                    int waterY = yCeil;
                    // Stops at the first block that is not water, so kelp fills the whole water
                    // column above yCeil.
                    while (world.matches(px, waterY, pz, BlockType.WATER)) {
                        world.put(BlockType.KELP_PLANT, px, waterY, pz);
                        ++waterY;
                    }
                }
                else {
                    world.put(BlockType.SEAGRASS, px, yCeil, pz);
                }
            }
        }
    }
    
    @Override
    public final int getWidth() {
        return 1;
    }
    
    @Override
    public final int getHeight() {
        return 2;
    }
    
    @Override
    public final int getDepth() {
        return 1;
    }
    
    @Override
    public final int[] getOffset() {
        return new int[] { 0, 0, 0 };
    }
    
    @Override
    public final boolean isGrounded() {
        return false;
    }
    
    @Override
    public final Set getBiomes() {
        // getBiomes returns the floor block set and getBlocks the water set, both as the fields
        // themselves.
        return this.floorBlocks;
    }
    
    @Override
    public final Set getBlocks() {
        return this.fluidBlocks;
    }
}
