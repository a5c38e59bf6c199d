/*
 * Maps each plant category constant to the case number that PlantType.buildPlant switches on,
 * storing it at index constant minus one, so the constants must start at 1.
 */
package unnamed;

final class PlantSwitchMaps {
    static final int[] categoryOrdinals;

    static {
        categoryOrdinals = new int[PlantCategories.values().length];

        /* This depends on the value being used in the switch statement */
        try {
            // A NoSuchFieldError is swallowed, which leaves that entry 0, and 0 matches no case in
            // buildPlant.
            categoryOrdinals[PlantCategories.BAMBOO - 1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            categoryOrdinals[PlantCategories.WATER - 1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            categoryOrdinals[PlantCategories.TALL - 1] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            categoryOrdinals[PlantCategories.SMALL - 1] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            categoryOrdinals[PlantCategories.CACTUS - 1] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            categoryOrdinals[PlantCategories.SAND - 1] = 6;
        } catch (NoSuchFieldError e) {
        }

    }
}
