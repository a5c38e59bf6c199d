/*
 * Builds the blocks and biomes of one 16×256×16 chunk for a registered world. Terrain columns are
 * filled in parallel into a render buffer that the generator keeps. Objects that each placement
 * reports for the chunks up to five away on each axis are then drawn into that buffer one at a
 * time. Last, the buffer is copied into Bukkit's ChunkData. registerWorld must be called for a
 * world name first, and because the buffer and its offset are instance state, generateChunk calls
 * on one generator must not overlap.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.bukkit.Bukkit;
import org.bukkit.block.Biome;
import org.bukkit.generator.ChunkGenerator.BiomeGrid;
import org.bukkit.generator.ChunkGenerator.ChunkData;

public final class CustomChunkGenerator
{
    public NameRegistry worldRegistry;
    private LayerInterpolator interpolator;
    private AtomicSchematic renderBuffer;
    
    public CustomChunkGenerator() {
        this.worldRegistry = new NameRegistry();
        this.interpolator = new LayerInterpolator();
        this.renderBuffer = new AtomicSchematic("render_buffer", new int[3]);
    }
    
    /**
     * Registers a world under its name, so generateChunk reads its source back.
     */
    public final void registerWorld(final String name, final WorldSource source) {
        if (name == null || source == null) {
            throw new NullPointerException();
        }
        this.worldRegistry.entries.put(name, source);
    }
    
    public final void generateChunk(final String world, final int chunkX, final int chunkZ, final ChunkData data, final BiomeGrid biomes) {
        if (world == null || data == null || biomes == null) {
            throw new NullPointerException();
        }
        if (!this.worldRegistry.contains(world)) {
            throw new IllegalArgumentException("this world is not registered");
        }
        // 1.14 servers use the two-dimensional biome grid
        boolean oneFourteen = false;
        if (Bukkit.getVersion().contains("1.14")) {
            oneFourteen = true;
        }
        final WorldSource source = !this.worldRegistry.entries.containsKey(world) ? null : (WorldSource) this.worldRegistry.entries.get(world);
        final long seed = source.getSeed();
        // One Random, seeded only by the world seed, is shared by every column filler and every
        // grounded object's column in this chunk.
        final Random random = new Random(seed);
        // The offset is the negated block origin of the chunk, e.g. chunkX = 3 gives -48. It stays
        // set while fillers and placers work in world coordinates, and it is reset at the end so
        // the copy reads local 0–15 coordinates.
        final int offX = -(chunkX << 4);
        final int offZ = -(chunkZ << 4);
        this.renderBuffer.setOffset(offX, 0, offZ);
        final LinkedList tasks = new LinkedList();
        for (int u = 0; u < 16; ++u) {
            for (int v = 0; v < 16; ++v) {
                // u and v index the biome grid locally, while x and z are world coordinates, e.g.
                // chunkZ = -2 and v = 5 give z = -27.
                final int x = u + (chunkX << 4);
                final int z = v + (chunkZ << 4);
                final ColumnFiller column = new ColumnFiller(this, x, z, this.renderBuffer, source, random);
                final Biome biome = source.getTerrain().getBiome(x, z);
                if (oneFourteen) {
                    biomes.setBiome(u, v, biome);
                }
                else {
                    biomes.setBiome(u, 0, v, biome);
                }
                tasks.add(CompletableFuture.runAsync(column));
            }
        }
        // Every column must finish before any object is placed. A failed column only prints its
        // stack trace, and generation goes on with whatever that column left in the buffer.
        while (!tasks.isEmpty()) {
            try {
                ((CompletableFuture)tasks.removeFirst()).get();
            }
            catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        // Declared outside the loops, so each placer receives the latest column schematic; before
        // the first grounded object it is still null.
        SizedSchematic column = null;
        final LinkedList objectTasks = new LinkedList();
        // Spans chunkX - 5 to chunkX + 5 and the same range on z, 121 chunks in all, so objects
        // anchored in nearby chunks are placed here too.
        for (int cx = chunkX - 4 - 1; cx <= chunkX + 4 + 1; ++cx) {
            for (int cz = chunkZ - 4 - 1; cz <= chunkZ + 4 + 1; ++cz) {
                final List<Placement> populators = source.getTerrain().getStructures();
                for (final Placement populator : populators) {
                    for (final PlacedObject object : (List<PlacedObject>) populator.getChunkObjects(cx, cz)) {
                        CompletableFuture columnTask = null;
                        boolean overwritingColumn;
                        // grounded objects need the terrain column under them generated first
                        if (overwritingColumn = object.structure.isGrounded()) {
                            // One block wide and 256 high, and offset by the negated object
                            // position in the same way as the render buffer, so the filler writes
                            // the object's own world column.
                            column = new SizedSchematic("temp_column", 1, 256, 1, new int[] { -object.offsetX, 0, -object.offsetZ });
                            columnTask = CompletableFuture.runAsync(new ColumnFiller(this, object.offsetX, object.offsetZ, column, source, random));
                        }
                        final ObjectPlacer placer = new ObjectPlacer(this, column, this.renderBuffer, populator.getMinY(), populator.getMaxY(), object, populator);
                        final CompletableFuture task;
                        if (overwritingColumn) {
                            // The placer runs only after its column is filled. Non-grounded
                            // placers get whatever column was last assigned.
                            task = columnTask.thenApply(done -> placer);
                        }
                        else {
                            task = CompletableFuture.completedFuture(placer);
                        }
                        objectTasks.add(task);
                    }
                }
            }
        }
        // The placers run one at a time in the order above, so objects that overlap are drawn
        // the same way each time the chunk is generated.
        while (!objectTasks.isEmpty()) {
            try {
                ((Runnable)((CompletableFuture)objectTasks.removeFirst()).get()).run();
            }
            catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        this.renderBuffer.setOffset(0, 0, 0);
        for (int x = 0; x < 16; ++x) {
            for (int y = 0; y < 256; ++y) {
                for (int z = 0; z < 16; ++z) {
                    data.setBlock(x, y, z, this.renderBuffer.getBlock(x, y, z).blockData);
                }
            }
        }
    }
}
