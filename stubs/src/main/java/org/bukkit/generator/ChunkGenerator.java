// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.StandInBlockData;

public abstract class ChunkGenerator {

    public interface BiomeGrid {
        Biome getBiome(int x, int z);

        void setBiome(int x, int z, Biome biome);

        void setBiome(int x, int y, int z, Biome biome);
    }

    public interface ChunkData {
        int getMaxHeight();

        void setBlock(int x, int y, int z, BlockData blockData);

        BlockData getBlockData(int x, int y, int z);
    }

    public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
        throw new UnsupportedOperationException("this generator does not make chunk data");
    }

    /**
     * This stub ignores the world and always gives a chunk 256 high, whereas Bukkit sizes the
     * chunk data by the world's maximum height.
     */
    protected final ChunkData createChunkData(World world) {
        return new Data();
    }

    /** Holds the 16x256x16 blocks of one chunk; cells never set read as air. */
    private static final class Data implements ChunkData {
        private static final BlockData AIR = new StandInBlockData(Material.AIR);
        private final BlockData[][][] blocks = new BlockData[16][256][16];

        @Override
        public int getMaxHeight() {
            return 256;
        }

        @Override
        public void setBlock(int x, int y, int z, BlockData blockData) {
            if (inside(x, y, z)) {
                blocks[x][y][z] = blockData;
            }
        }

        @Override
        public BlockData getBlockData(int x, int y, int z) {
            BlockData data = inside(x, y, z) ? blocks[x][y][z] : null;
            return data == null ? AIR : data;
        }

        private static boolean inside(int x, int y, int z) {
            return x >= 0 && x < 16 && y >= 0 && y < 256 && z >= 0 && z < 16;
        }
    }
}
