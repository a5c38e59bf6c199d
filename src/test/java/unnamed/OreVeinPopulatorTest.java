/*
 * Checks that ore veins are configured and placed correctly. The first test gives each VeinConfig
 * setter a bad value and expects OreVeinPopulator to reject the config that is left. The second
 * places a coal vein in a chunk schematic whose x offset of -16 makes it cover world x 16 to 31,
 * and counts the ore after each place call with the ores helper.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class OreVeinPopulatorTest {

    private static VeinConfig coal(int minY, int maxY) {
        VeinConfig config = new VeinConfig();
        config.setVeinSize(20);
        config.setYRange(minY, maxY);
        config.setMinCount(1);
        config.setCountRange(1);
        config.setOreBlock(BlockType.COAL_ORE);
        config.setReplaceableBlocks(new BlockType[] {BlockType.STONE});
        return config;
    }

    @Test
    void configsAreCheckedBeforeTheyAreAdded() {
        VeinConfig config = new VeinConfig();
        // A range whose minimum is above its maximum is refused, while coal(0, 0) below shows that
        // equal bounds are accepted.
        assertThrows(IllegalArgumentException.class, () -> config.setYRange(5, 4));
        assertThrows(IllegalArgumentException.class, () -> config.setVeinSize(0));
        assertThrows(IllegalArgumentException.class, () -> config.setMinCount(0));
        assertThrows(IllegalArgumentException.class, () -> config.setCountRange(0));
        assertThrows(NullPointerException.class, () -> config.setOreBlock(null));
        assertThrows(IllegalArgumentException.class, () -> config.setReplaceableBlocks(new BlockType[] {null}));
        assertFalse(config.isValid());
        // Every setter above threw, so the config is still incomplete and addVein refuses it.
        assertThrows(IllegalArgumentException.class, () -> new OreVeinPopulator(1).addVein(config));
        assertTrue(coal(0, 0).isValid());
    }

    /** Counts the coal ore, which must lie in the stone near y 200; the sandstone stays. */
    private static int ores(AtomicSchematic chunk) {
        int ores = 0;
        for (int x = 16; x < 32; x++) {
            for (int y = 0; y < 256; y++) {
                for (int z = 0; z < 16; z++) {
                    if (chunk.getBlock(x, y, z) == BlockType.COAL_ORE) {
                        // The config's range is 200 to 200, but this check allows ore up to 4
                        // blocks off y 200. Ore may appear only in the stone columns, x 16 to 23.
                        assertTrue(x < 24 && Math.abs(y - 200) < 5, x + ", " + y + ", " + z);
                        ores++;
                    } else if (x >= 24) {
                        assertEquals(BlockType.SANDSTONE, chunk.getBlock(x, y, z));
                    }
                }
            }
        }
        return ores;
    }

    @Test
    void veinsReplaceOnlyStoneWithinTheirHeightsAtTheOrigin() {
        AtomicSchematic chunk = new AtomicSchematic("chunk", new int[] {-16, 0, 0});
        chunk.fill(BlockType.SANDSTONE);
        for (int x = 16; x < 24; x++) {
            for (int y = 0; y < 256; y++) {
                for (int z = 0; z < 16; z++) {
                    chunk.put(BlockType.STONE, x, y, z);
                }
            }
        }
        OreVeinPopulator populator = new OreVeinPopulator(1);
        populator.addVein(coal(200, 200));
        // Placed at x 0, the vein adds no ore to this chunk, which covers x 16 to 31. Placed at x
        // 16, it does, and the count is checked again.
        populator.place(chunk, 0, 0, 0);
        assertEquals(0, ores(chunk));
        populator.place(chunk, 16, 0, 0);
        assertTrue(ores(chunk) > 0);
    }
}
