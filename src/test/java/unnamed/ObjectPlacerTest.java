/*
 * Checks how ObjectPlacer refuses bad inputs and picks the height at which it calls a structure's
 * place method. A Marker structure records only the y it is given, and a column schematic holds at
 * most one grass block at a chosen height, so each run shows whether and where placement happened.
 * Grounded structures are tried with ground inside the height range, below it, with no ground and
 * at an x outside the chunk; free structures take a height from the placement's range.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ObjectPlacerTest {
    private static final AtomicSchematic CHUNK = new AtomicSchematic("chunk", new int[3]);

    /** Notes the y of every placement. */
    private static final class Marker implements Structure {
        final boolean grounded;
        final List<Integer> ys = new ArrayList<>();

        Marker(boolean grounded) {
            this.grounded = grounded;
        }

        @Override
        public void place(SizedSchematic access, int x, int y, int z) {
            ys.add(y);
        }

        @Override
        public int getWidth() {
            return 3;
        }

        @Override
        public int getHeight() {
            return 2;
        }

        @Override
        public int getDepth() {
            return 3;
        }

        @Override
        public int[] getOffset() {
            return new int[] {1, 0, 1};
        }

        @Override
        public boolean isGrounded() {
            return grounded;
        }

        @Override
        public Set getBiomes() {
            // As in the layers, getBiomes carries the ground block set, here grass alone.
            return Collections.singleton(BlockType.GRASS_BLOCK);
        }

        @Override
        public Set getBlocks() {
            return Collections.singleton(BlockType.AIR);
        }
    }

    /**
     * A Placement with no objects of its own, used only for its height range.
     */
    private static Placement heights(int minY, int maxY) {
        return new Placement() {
            @Override
            public List getChunkObjects(int x, int z) {
                return Collections.emptyList();
            }

            @Override
            public int getMinY() {
                return minY;
            }

            @Override
            public int getMaxY() {
                return maxY;
            }
        };
    }

    /**
     * One column the full 256 blocks high; the offset -x, -z makes world column x, z its only
     * column, and it is all air except an optional grass block at groundY.
     */
    private static SizedSchematic column(int x, int z, Integer groundY) {
        SizedSchematic column = new SizedSchematic("column", 1, 256, 1, new int[] {-x, 0, -z});
        column.fill(BlockType.AIR);
        if (groundY != null) {
            column.put(BlockType.GRASS_BLOCK, x, groundY, z);
        }
        return column;
    }

    private static void run(Marker marker, SizedSchematic column, int x, int z, Placement placement) {
        // The placer gets the placement's own limits as its minimum and maximum, and null as its
        // first argument.
        new ObjectPlacer(null, column, CHUNK, placement.getMinY(), placement.getMaxY(), new PlacedObject(marker, x, z), placement).run();
    }

    @Test
    void refusesMissingTerrainAndHeightsOutOfOrder() {
        PlacedObject grounded = new PlacedObject(new Marker(true), 0, 0);
        PlacedObject free = new PlacedObject(new Marker(false), 0, 0);
        // Expected failures: no chunk gives a NullPointerException; a grounded object with no
        // column, a minimum above the maximum, a minimum below 0 and a maximum of 256 each give an
        // IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> new ObjectPlacer(null, null, null, 0, 1, free, heights(0, 1)));
        assertThrows(IllegalArgumentException.class, () -> new ObjectPlacer(null, null, CHUNK, 0, 1, grounded, heights(0, 1)));
        assertThrows(IllegalArgumentException.class, () -> new ObjectPlacer(null, null, CHUNK, 10, 5, free, heights(10, 5)));
        assertThrows(IllegalArgumentException.class, () -> new ObjectPlacer(null, null, CHUNK, -1, 5, free, heights(-1, 5)));
        assertThrows(IllegalArgumentException.class, () -> new ObjectPlacer(null, null, CHUNK, 0, 256, free, heights(0, 256)));
    }

    @Test
    void groundedObjectsStandOnTheirColumnAndOthersTakeAHeightInRange() {
        Marker grounded = new Marker(true);
        // Ground at 70 lies inside 65 to 80, so the marker is placed one block above it, at 71;
        // the runs with ground at 60, with no ground and at x 40 place nothing, leaving that
        // single y.
        run(grounded, column(5, 5, 70), 5, 5, heights(65, 80));
        run(grounded, column(5, 5, 60), 5, 5, heights(65, 80));
        run(grounded, column(5, 5, null), 5, 5, heights(65, 80));
        run(grounded, column(40, 5, 70), 40, 5, heights(65, 80));
        assertEquals(Collections.singletonList(71), grounded.ys);

        Marker free = new Marker(false);
        // Free objects need no column; the one at x 17 is not placed, and the one at 3, 4 gets a y
        // from 10 up to but not including 20.
        run(free, null, 3, 4, heights(10, 20));
        run(free, null, 17, 4, heights(10, 20));
        assertEquals(1, free.ys.size());
        assertTrue(free.ys.get(0) >= 10 && free.ys.get(0) < 20);
    }
}
