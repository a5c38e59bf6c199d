package unnamed;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.ChunkGenerator.BiomeGrid;
import org.bukkit.generator.ChunkGenerator.ChunkData;

/**
 * Used internally to call the Generation interface in any worlds which use this terrain.
 */
public final class OasisChunkGenerator extends ChunkGenerator {

    public OasisChunkGenerator(CustomChunkGenerator registry) {
        if ( registry == null) {
            throw new NullPointerException();
        }
        this.registry = registry;
    }

    private final CustomChunkGenerator registry;

    // If our world hasn't been registered yet, register it
    @Override
    public final ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
        if (world == null || random == null || biome == null) {
            throw new NullPointerException();
        }
        // Each world is registered on its first chunk, with its noise seeded from the world seed,
        // so all chunks of a world share one source.
        if (!registry.worldRegistry.contains(world.getName()))
            registry.registerWorld(world.getName(), new SeedSource(world.getSeed()));
        // The chunk data comes from Bukkit, and the registry fills it and the biome grid in place.
        ChunkData data = createChunkData(world);
        registry.generateChunk(world.getName(), x, z, data, biome);
        return data;
    }
}
