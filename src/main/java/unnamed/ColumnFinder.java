package unnamed;

import java.util.Set;

/**
 * Finds ceilings within the columns of a single schematic.
 */
public final class ColumnFinder {

    /**
     * Create a ColumnFinder which searches the given schematic.
     * @param schematic schematic to search within
     * @param solidBlocks all solid blocks, this is required for detecting solid ground between air
     * @param groundBlocks blocks on which solid blocks can rest
     */
    public ColumnFinder(Schematic schematic, Set solidBlocks, Set groundBlocks) {
        // Only the block sets are checked; a null schematic is not rejected here and fails on the
        // first search.
        if (solidBlocks == null || groundBlocks == null) {
            throw new NullPointerException();
        }
        this.schematic = schematic;
        this.solidBlocks = solidBlocks;
        this.groundBlocks = groundBlocks;
    }

    private Schematic schematic;
    private Set<BlockType> solidBlocks;
    private Set<BlockType> groundBlocks;


    /**
     * Find the lowest ceiling in the column at x, z. A cell is considered a ceiling if it is solid and rests on a
     * ground block, and more than minCeil equal blocks are stacked from the cell above it upwards.
     * @param startY start searching from this elevation
     * @param minCeil minimum number of matching blocks above ceiling
     * @return the y coordinate of the ceiling, or null if there is none
     */
    public final Integer findCeilingY(int x, int z, int startY, int minCeil) {
        if (minCeil < 0) {
            throw new IllegalArgumentException("minCeil must be positive");
        }

        // The offset shifts local rows into world elevations, so the range is [-offset, -offset +
        // height).
        int minY = -schematic.getOffset()[1];
        int maxY = -schematic.getOffset()[1] + schematic.getSize()[1];
        // A start below the schematic is clamped up to its bottom row, so callers may pass any
        // elevation.
        if (startY < minY) {
            startY = minY;
        }
        // Returns the first match going upward, which makes it the lowest ceiling at or above
        // startY.
        for (int y = startY; y < maxY; y++) {
            // skip cells outside the schematic
            if (!schematic.isInside(x, y, z)) {
                continue;
            }
            // a solid block resting on a ground block
            if (groundBlocks != null && isOnGround(x, y, z)) {

                // a ceiling needs to have minCeil number blocks above it
                if (countMatchingAbove(x, y + 1, z) > minCeil) {
                    return y;
                }
            }
            // without ground blocks, a solid block above a non-solid one
            if (groundBlocks == null && isAboveNonSolid(x, y, z)) {

                // a ceiling needs to have minCeil number blocks above it
                if (countMatchingAbove(x, y + 1, z) > minCeil) {
                    return y;
                }
            }
        }
        return null;
    }

    // true if the block is solid and the block below it is a ground block
    private boolean isOnGround(int x, int y, int z) {
        if (!schematic.isInside(x, y, z))
            throw new IndexOutOfBoundsException("coordinates must be inside schematic");
        // The bottom row has nothing below it inside the schematic, so it never counts as resting
        // on ground.
        if (!schematic.isInside(x, y - 1, z))
            return false;
        Object block = schematic.get(x, y, z);
        Object below = schematic.get(x, y - 1, z);
        return solidBlocks.contains(block) && groundBlocks.contains(below);
    }

    // true if the block is solid and the block below it is not
    private boolean isAboveNonSolid(int x, int y, int z) {
        if (!schematic.isInside(x, y, z))
            throw new IndexOutOfBoundsException("coordinates must be inside schematic");
        // The bottom row has nothing below it inside the schematic, so it never counts as sitting
        // above a non-solid block.
        if (!schematic.isInside(x, y - 1, z))
            return false;
        Object block = schematic.get(x, y, z);
        Object below = schematic.get(x, y - 1, z);
        return solidBlocks.contains(block) && !solidBlocks.contains(below);
    }

    // count the blocks equal to the one at x, y, z, going up from y until a different one is found
    private int countMatchingAbove(int x, int y, int z) {
        // findCeilingY passes y + 1, so a candidate on the top row has nothing above it and counts
        // zero.
        if (!schematic.isInside(x, y, z))
            return 0;
        Object prev = schematic.get(x, y, z);
        int count = 0;
        boolean obstacle = false;
        // The count includes the starting cell, so any in-bounds start yields at least 1.
        for (int _y = y; _y < schematic.getMaxY() && !obstacle; _y++) {
            // The identity check runs before equals so matching cells skip the equals call.
            if (schematic.get(x, _y, z) == prev || schematic.get(x, _y, z).equals(prev))
                count++;
            else
                obstacle = true;
        }
        return count;
    }
}
