/*
 * Checks that every block type can be found again by its id, and that each plant type builds a
 * one-block-wide column whose blocks, read upward from y 0, match its kind.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class BlockTypeTest {

    @Test
    void idsLeadBackToTheirTypes() {
        for (BlockType type : BlockType.values()) {
            assertEquals(type, BlockType.fromId(type.id));
        }
        // An id equal to the number of types must find nothing.
        assertNull(BlockType.fromId(BlockType.values().length));
    }

    /**
     * Reads the plant's only column at x 0, z 0 from the bottom up; its height is the second entry
     * of getSize.
     */
    private static BlockType[] column(PlantType type) {
        SizedSchematic plant = type.buildPlant();
        BlockType[] blocks = new BlockType[plant.getSize()[1]];
        for (int y = 0; y < blocks.length; y++) {
            blocks[y] = plant.getBlock(0, y, 0);
        }
        return blocks;
    }

    @Test
    void eachCategoryBuildsAColumnOfItsHeight() {
        for (PlantType type : PlantType.values()) {
            // Every plant type must build a schematic, including the ones that are not compared
            // block by block below.
            assertNotNull(type.buildPlant(), type.name());
        }
        BlockType bamboo = BlockType.BAMBOO;
        // A tall bamboo is five bamboo blocks high and a short one two.
        assertArrayEquals(new BlockType[] {bamboo, bamboo, bamboo, bamboo, bamboo}, column(PlantType.BAMBOO_TALL));
        assertArrayEquals(new BlockType[] {bamboo, bamboo}, column(PlantType.BAMBOO_SHORT));
        assertArrayEquals(new BlockType[] {BlockType.LILY_PAD}, column(PlantType.LILY_PAD));
        assertArrayEquals(new BlockType[] {BlockType.TALL_GRASS_BOTTOM, BlockType.TALL_GRASS_TOP}, column(PlantType.TALL_GRASS));
        assertArrayEquals(new BlockType[] {BlockType.CACTUS, BlockType.CACTUS}, column(PlantType.CACTUS));
        assertArrayEquals(new BlockType[] {BlockType.DEAD_BUSH}, column(PlantType.DEAD_BUSH));
        assertArrayEquals(new BlockType[] {BlockType.FLOWER_POPPY}, column(PlantType.FLOWER_POPPY));
    }
}
