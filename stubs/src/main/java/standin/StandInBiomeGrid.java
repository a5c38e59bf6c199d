// Stands in for a Bukkit server so the plug-in runs here; it is not shipped.
package standin;

import org.bukkit.block.Biome;
import org.bukkit.generator.ChunkGenerator.BiomeGrid;

/** One biome per column of a chunk; both forms of setBiome store into it. */
public final class StandInBiomeGrid implements BiomeGrid {
    private final Biome[][] biomes = new Biome[16][16];

    @Override
    public Biome getBiome(int x, int z) {
        return biomes[x][z];
    }

    @Override
    public void setBiome(int x, int z, Biome biome) {
        biomes[x][z] = biome;
    }

    @Override
    public void setBiome(int x, int y, int z, Biome biome) {
        biomes[x][z] = biome;
    }
}
