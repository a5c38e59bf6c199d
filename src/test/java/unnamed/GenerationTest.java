/*
 * Generates whole chunks through the plug-in's default world generator and inspects the blocks and
 * biomes that come back: the bedrock floor, the sandy desert surface, repeatability, ore veins,
 * plants standing on the right ground, trees in oasis chunks, cocoa on jungle bark and flowers on
 * soil. Each chunk is copied out of ChunkData into an [x][y][z] array of materials covering y 0 to
 * 255, and the helpers below scan those arrays.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.Random;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.ChunkGenerator.ChunkData;
import org.junit.jupiter.api.Test;

import standin.StandInBiomeGrid;
import standin.StandInWorld;
import studio.dann.desertoasisdemo.Plugin;

/**
 * Chunks generated the way a server asks for them, through the plug-in's world generator. With
 * seed 3, chunk 0, 0 is desert and chunks -4, 2, -1, 2 and -2, 0 lie in an oasis.
 */
class GenerationTest {
    private static final long SEED = 3;
    private static final Set<Material> SAND = EnumSet.of(Material.SAND, Material.SANDSTONE, Material.SMOOTH_SANDSTONE);
    private static final Set<Material> SOIL = EnumSet.of(Material.GRASS_BLOCK, Material.DIRT, Material.COARSE_DIRT);
    /**
     * One generator serves every test; it wraps the CustomChunkGenerator held by a new Plugin
     * instance, so all chunks generated here go through that same object.
     */
    private static final ChunkGenerator GENERATOR = new Plugin().getDefaultWorldGenerator("world", null);

    private static Material[][][] generate(int chunkX, int chunkZ, StandInBiomeGrid grid) {
        // The world seed and the Random passed in are both SEED, so two calls for the same chunk
        // receive identical inputs; the repeat check below depends on that.
        ChunkData data = GENERATOR.generateChunkData(new StandInWorld("world", SEED), new Random(SEED), chunkX, chunkZ, grid);
        Material[][][] blocks = new Material[16][256][16];
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 256; y++) {
                for (int z = 0; z < 16; z++) {
                    blocks[x][y][z] = data.getBlockData(x, y, z).getMaterial();
                }
            }
        }
        return blocks;
    }

    /**
     * Collects each distinct material anywhere in the chunk, so a test can ask whether a tree or
     * an ore appears at all without knowing where it is.
     */
    private static Set<Material> materials(Material[][][] blocks) {
        Set<Material> found = EnumSet.noneOf(Material.class);
        for (Material[][] plane : blocks) {
            for (Material[] row : plane) {
                for (Material material : row) {
                    found.add(material);
                }
            }
        }
        return found;
    }

    /** The lowest block of each plant of these kinds stands on one of the ground blocks. */
    private static int plantsOn(Material[][][] blocks, Set<Material> plants, Set<Material> ground) {
        int count = 0;
        for (int x = 0; x < 16; x++) {
            // y starts at 1 so the block below is always inside the array.
            for (int y = 1; y < 256; y++) {
                for (int z = 0; z < 16; z++) {
                    // A block counts as the foot of a plant when the block below differs from it,
                    // so a two-high cactus or a kelp stack is counted once; every foot found also
                    // asserts its ground, so one misplaced plant fails the test and names both
                    // materials.
                    if (plants.contains(blocks[x][y][z]) && blocks[x][y - 1][z] != blocks[x][y][z]) {
                        assertTrue(ground.contains(blocks[x][y - 1][z]), blocks[x][y][z] + " on " + blocks[x][y - 1][z]);
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Test
    void desertChunkHasBedrockSandAndBiomesAndIsTheSameTwice() {
        StandInBiomeGrid grid = new StandInBiomeGrid();
        Material[][][] blocks = generate(0, 0, grid);
        DesertTerrainSource terrain = new DesertTerrainSource(SEED);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // The biome grid the generator fills must agree with DesertTerrainSource in every
                // column, and chunk 0, 0 must be desert throughout.
                assertEquals(Material.BEDROCK, blocks[x][0][z]);
                assertEquals(terrain.getBiome(x, z), grid.getBiome(x, z));
                assertEquals(Biome.DESERT, grid.getBiome(x, z));
                // Scans down from the top past air, dead bushes and cacti to reach the surface,
                // which must be one of the sand blocks.
                int top = 255;
                while (EnumSet.of(Material.AIR, Material.DEAD_BUSH, Material.CACTUS).contains(blocks[x][top][z])) {
                    top--;
                }
                assertTrue(SAND.contains(blocks[x][top][z]), "top of " + x + ", " + z + ": " + blocks[x][top][z]);
            }
        }
        // A second generation with a fresh grid must match block for block, which catches any
        // state carried over from the first call that changes the output.
        assertArrayEquals(blocks, generate(0, 0, new StandInBiomeGrid()));
    }

    @Test
    void chunkHoldsOreVeins() {
        Set<Material> found = materials(generate(0, 0, new StandInBiomeGrid()));
        // Only presence is checked: at least one block of each of the four ores somewhere in chunk
        // 0, 0.
        assertTrue(found.containsAll(EnumSet.of(Material.COAL_ORE, Material.IRON_ORE, Material.LAPIS_ORE,
                Material.DIAMOND_ORE)), found.toString());
    }

    @Test
    void oasisChunkHoldsPlantsWaterPlantsAndTrees() {
        // Block coordinates are chunk × 16 + 8, the middle column of chunk -4, 2: -4 × 16 + 8 =
        // -56 and 2 × 16 + 8 = 40.
        assertEquals(Biome.JUNGLE, new DesertTerrainSource(SEED).getBiome(-4 * 16 + 8, 2 * 16 + 8));
        Material[][][] blocks = generate(-4, 2, new StandInBiomeGrid());
        assertTrue(plantsOn(blocks, EnumSet.of(Material.GRASS, Material.FERN, Material.TALL_GRASS, Material.LARGE_FERN), SOIL) > 0);
        // The ground set for lily pads includes KELP_PLANT as well as water.
        assertTrue(plantsOn(blocks, EnumSet.of(Material.LILY_PAD), EnumSet.of(Material.WATER, Material.KELP_PLANT)) > 0);
        // Seagrass and kelp must root on the lake floor: gravel, clay, dirt or coarse dirt.
        assertTrue(plantsOn(blocks, EnumSet.of(Material.SEAGRASS, Material.KELP_PLANT), EnumSet.of(Material.GRAVEL,
                Material.CLAY, Material.DIRT, Material.COARSE_DIRT)) > 0);
        Set<Material> found = materials(generate(-1, 2, new StandInBiomeGrid()));
        assertTrue(found.contains(Material.JUNGLE_WOOD) && found.contains(Material.JUNGLE_LEAVES), found.toString());
        blocks = generate(-2, 0, new StandInBiomeGrid());
        found = materials(blocks);
        assertTrue(found.contains(Material.OAK_LOG) && found.contains(Material.OAK_LEAVES), found.toString());
        assertTrue(plantsOn(blocks, EnumSet.of(Material.SUGAR_CANE), EnumSet.of(Material.GRASS_BLOCK, Material.DIRT,
                Material.COARSE_DIRT, Material.SAND)) > 0);
        // Only columns 1 to 14 are checked so that all four neighbours lie inside the chunk; the
        // lowest cane of each stack needs water beside the block it stands on.
        for (int x = 1; x < 15; x++) {
            for (int y = 1; y < 256; y++) {
                for (int z = 1; z < 15; z++) {
                    if (blocks[x][y][z] == Material.SUGAR_CANE && blocks[x][y - 1][z] != Material.SUGAR_CANE) {
                        assertTrue(EnumSet.of(blocks[x + 1][y - 1][z], blocks[x - 1][y - 1][z], blocks[x][y - 1][z + 1],
                                blocks[x][y - 1][z - 1]).contains(Material.WATER), "cane at " + x + ", " + y + ", " + z);
                    }
                }
            }
        }
    }

    @Test
    void cocoaHangsOnTheBarkOfMediumJungleTrees() {
        // Ten trees are grown, each in its own air-filled space of 40 × 60 × 40; the offset 20 - i
        // × 100 puts the tree's x of i × 100 at local x 20, the middle of the space, and z 0 at
        // local z 20 in the same way.
        Structure tree = new MediumJungleTree(SEED, EnumSet.of(BlockType.GRASS_BLOCK), EnumSet.of(BlockType.AIR));
        int cocoa = 0;
        for (int i = 0; i < 10; i++) {
            SizedSchematic space = new SizedSchematic("space", 40, 60, 40, new int[] {20 - i * 100, 0, 20});
            space.fill(BlockType.AIR);
            tree.place(space, i * 100, 10, 0);
            for (int x = i * 100 - 20; x < i * 100 + 20; x++) {
                for (int y = 0; y < 60; y++) {
                    for (int z = -20; z < 20; z++) {
                        // Only west-facing cocoa is checked, and each must touch jungle bark or an
                        // upright jungle log at x - 1.
                        if (space.getBlock(x, y, z) == BlockType.COCOA_WEST) {
                            assertTrue(space.getBlock(x - 1, y, z).isAnyOf(BlockType.JUNGLE_BARK, BlockType.JUNGLE_LOG_Y), "cocoa at " + x + ", " + y + ", " + z);
                            cocoa++;
                        }
                    }
                }
            }
        }
        // One cocoa over all ten trees is enough, so a single tree without cocoa does not fail the
        // test.
        assertTrue(cocoa > 0);
    }

    @Test
    void desertPlantsStandOnSand() {
        // Dead bushes and cacti in the desert chunk must stand on sand, sandstone or smooth
        // sandstone.
        assertTrue(plantsOn(generate(0, 0, new StandInBiomeGrid()), EnumSet.of(Material.DEAD_BUSH, Material.CACTUS), SAND) > 0);
    }

    @Test
    void pickedChunkWithSoilGetsFlowers() {
        // Chunk 0, 0 must be among those the rare populator picks, or the flower check below would
        // have nothing to find.
        assertFalse(new CommonRarePopulator(SEED).getChunkObjects(0, 0).isEmpty());
        Set<Material> flowers = EnumSet.of(Material.AZURE_BLUET, Material.BLUE_ORCHID, Material.CORNFLOWER, Material.LILAC,
                Material.LILY_OF_THE_VALLEY, Material.OXEYE_DAISY, Material.PEONY, Material.POPPY, Material.ROSE_BUSH,
                Material.SUNFLOWER, Material.PINK_TULIP, Material.ORANGE_TULIP, Material.WHITE_TULIP, Material.RED_TULIP);
        // The fourteen flowers listed here are the kinds PlacementLayer picks from, each with
        // equal weight.
        assertTrue(plantsOn(generate(0, 0, new StandInBiomeGrid()), flowers, SOIL) > 0);
    }
}
