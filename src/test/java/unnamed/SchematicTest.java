/*
 * Exercises schematic coordinates, where each cell index is the world coordinate plus the offset.
 * It covers bounds checks, distance to the box, pasting one schematic into another, and
 * ColumnFinder's search for a ceiling in a single column.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class SchematicTest {

    @Test
    void offsetShiftsTheBoundsAndTheDistanceToThem() {
        Schematic schematic = new SizedSchematic("s", 4, 4, 4, new int[] {2, 0, 2});
        // With offset 2 on x and z, the 4-wide box spans -2 to 1 on those axes, and y spans 0 to
        // 3.
        assertTrue(schematic.isInside(-2, 0, -2));
        assertTrue(schematic.isInside(1, 3, 1));
        assertFalse(schematic.isInside(2, 0, 0));
        assertFalse(schematic.isInside(-3, 0, 0));
        assertFalse(schematic.isInside(0, 4, 0));
        assertThrows(IndexOutOfBoundsException.class, () -> schematic.get(2, 0, 0));

        assertEquals(0.0, schematic.distanceFromBounds(0, 2, 0));
        // The upper x edge is -2 + 4 = 2, so x 6 is 4 away. At (-5, -4, 0), x is 3 short of -2 and
        // y is 4 short of 0, giving sqrt(9 + 16) = 5.
        assertEquals(4.0, schematic.distanceFromBounds(6, 2, 0));
        assertEquals(5.0, schematic.distanceFromBounds(-5, -4, 0));
    }

    @Test
    void pasteCopiesTheOtherAtItsOffsetAndSkipsWhatFallsOutside() {
        SizedSchematic world = new SizedSchematic("world", 4, 4, 4, new int[] {0, 0, 0});
        world.fill(BlockType.STONE);
        SizedSchematic plant = new SizedSchematic("plant", 1, 2, 1, new int[] {0, 0, 0});
        plant.put(BlockType.CACTUS, 0, 0, 0);
        plant.put(BlockType.DEAD_BUSH, 0, 1, 0);
        // Offset (-3, -3, -1) puts the plant's cell (0, 0, 0) at world (3, 3, 1) and its dead bush
        // at (3, 4, 1). That is above the 4-high world, so only the cactus lands.
        plant.setOffset(-3, -3, -1);
        world.paste(plant);
        assertEquals(BlockType.CACTUS, world.getBlock(3, 3, 1));
        assertEquals(BlockType.STONE, world.getBlock(3, 2, 1));
        // matches accepts a block that is any one of the listed types, and a point outside the
        // world never matches.
        assertTrue(world.matches(3, 3, 1, BlockType.DEAD_BUSH, BlockType.CACTUS));
        assertFalse(world.matches(3, 4, 1, BlockType.DEAD_BUSH));
    }

    @Test
    void findsTheLowestCeilingWithEnoughRoomAboveIt() {
        SizedSchematic column = new SizedSchematic("column", 1, 10, 1, new int[] {0, 0, 0});
        column.fill(BlockType.AIR);
        ColumnFinder finder = column.view(Collections.singleton(BlockType.AIR), Collections.singleton(BlockType.GRASS_BLOCK));
        // With no grass in the column there is nothing to rest on, so the search gives null.
        assertNull(finder.findCeilingY(0, 0, 0, 1));

        column.put(BlockType.GRASS_BLOCK, 0, 2, 0);
        column.put(BlockType.GRASS_BLOCK, 0, 5, 0);
        // Y 3 sits on the grass at 2 with one air cell above it before the grass at 5, and y 6 has
        // three air cells above it (7 to 9). So room 2 needs y 6, room 3 fits nowhere, and a start
        // of 4 passes y 3 by.
        assertEquals(Integer.valueOf(3), finder.findCeilingY(0, 0, -20, 0));
        assertEquals(Integer.valueOf(6), finder.findCeilingY(0, 0, 0, 2));
        assertEquals(Integer.valueOf(6), finder.findCeilingY(0, 0, 4, 0));
        assertNull(finder.findCeilingY(0, 0, 0, 3));
        assertThrows(IllegalArgumentException.class, () -> finder.findCeilingY(0, 0, 0, -1));

        // the air on the top row rests on grass but has nothing above it
        column.put(BlockType.GRASS_BLOCK, 0, 8, 0);
        assertNull(finder.findCeilingY(0, 0, 7, 0));
    }
}
