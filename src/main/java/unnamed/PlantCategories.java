package unnamed;

/**
 * Category ids of the plants; {@link PlantSwitchMaps} indexes its table by id minus 1.
 */
final class PlantCategories {
    /**
     * Ids start at 1 and the table index is id minus 1, so an id of 0 has no entry.
     */
    static final int BAMBOO = 1;
    static final int WATER = 2;
    static final int TALL = 3;
    static final int SMALL = 4;
    static final int CACTUS = 5;
    static final int SAND = 6;

    private PlantCategories() {
    }

    /**
     * Returns a new array on each call, in id order.
     */
    static int[] values() {
        return new int[] {BAMBOO, WATER, TALL, SMALL, CACTUS, SAND};
    }
}
