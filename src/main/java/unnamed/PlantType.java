/*
 * Lists decorative plants, each tagged with an integer category, and turns any of them into a
 * small schematic ready to place. buildPlant works in two passes: first the category, looked up
 * through PlantSwitchMaps, picks the schematic's height and the block sets it gets, with air as
 * the exclude set in every case; then the constant itself decides which plant blocks are written.
 * A plant's category, not its name, fixes its size, so BAMBOO_SHORT takes the two-high tall shape
 * and BAMBOO_BABY the one-high small shape. The private helpers build a new block set on every
 * call.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Enumeration of all possible plants that may grow as decoration.
 */
public enum PlantType {
    /* bamboo */
    BAMBOO_TALL(PlantCategories.BAMBOO),
    BAMBOO_SHORT(PlantCategories.TALL),
    BAMBOO_BABY(PlantCategories.SMALL),
    /* water */
    LILY_PAD(PlantCategories.WATER),
    SUGAR_CANE(PlantCategories.TALL),
    RED_MUSHROOM(PlantCategories.SMALL),
    BROWN_MUSHROOM(PlantCategories.SMALL),
    CACTUS(PlantCategories.CACTUS),
    DEAD_BUSH(PlantCategories.SAND),
    /* swamp/forest plants */
    GRASS(PlantCategories.SMALL),
    TALL_GRASS(PlantCategories.TALL),
    FERN(PlantCategories.SMALL),
    TALL_FERN(PlantCategories.TALL),
    FLOWER_ALLIUM(PlantCategories.SMALL),
    FLOWER_AZURE_BLUET(PlantCategories.SMALL),
    FLOWER_BLUE_ORCHID(PlantCategories.SMALL),
    FLOWER_CORNFLOWER(PlantCategories.SMALL),
    FLOWER_DANDELION(PlantCategories.SMALL),
    FLOWER_LILAC(PlantCategories.TALL),
    FLOWER_LILY_OF_THE_VALLEY(PlantCategories.SMALL),
    FLOWER_OXEYE_DAISY(PlantCategories.SMALL),
    FLOWER_PEONY(PlantCategories.TALL),
    FLOWER_POPPY(PlantCategories.SMALL),
    FLOWER_ROSE_BUSH(PlantCategories.TALL),
    FLOWER_SUNFLOWER(PlantCategories.TALL),
    FLOWER_PINK_TULIP(PlantCategories.SMALL),
    FLOWER_ORANGE_TULIP(PlantCategories.SMALL),
    FLOWER_WHITE_TULIP(PlantCategories.SMALL),
    FLOWER_RED_TULIP(PlantCategories.SMALL);

    /**
     * The category must be at least 1, since buildPlant indexes the lookup table with category
     * minus one.
     */
    PlantType(int category) {
        this.categoryId = category;
    }

    private int categoryId;

    /**
     * Soil set, given as the include set to the bamboo, tall and small categories.
     */
    private static Set<BlockType> getSoilBlocks() {
        HashSet<BlockType> soilBlocks = new HashSet<>();
        soilBlocks.add(BlockType.GRASS_BLOCK);
        soilBlocks.add(BlockType.DIRT);
        soilBlocks.add(BlockType.COARSE_DIRT);
        soilBlocks.add(BlockType.FARMLAND);
        return soilBlocks;
    }

    /**
     * Air set, given as the exclude set by every category.
     */
    private static synchronized Set<BlockType> getAirBlocks() {
        HashSet<BlockType> airBlocks = new HashSet<>();
        airBlocks.add(BlockType.AIR);
        airBlocks.add(BlockType.CAVE_AIR);
        return airBlocks;
    }

    /**
     * Sand set, given as the include set to the cactus and sand categories.
     */
    private static synchronized Set<BlockType> getSandBlocks() {
        HashSet<BlockType> sandBlocks = new HashSet<>();
        sandBlocks.add(BlockType.SAND);
        sandBlocks.add(BlockType.SANDSTONE);
        sandBlocks.add(BlockType.SMOOTH_SANDSTONE);
        sandBlocks.add(BlockType.RED_SANDSTONE);
        sandBlocks.add(BlockType.RED_SAND);
        sandBlocks.add(BlockType.SMOOTH_RED_SANDSTONE);
        return sandBlocks;
    }

    public final SizedSchematic buildPlant() {
        SizedSchematic schematic = null;

        // Example: CACTUS has category PlantCategories.CACTUS, whose table entry is 5, so case 5
        // builds a two-high schematic with the sand set. An entry of 0 matches no case and leaves
        // schematic null, so the clearMarks call below throws a NullPointerException.
        switch (PlantSwitchMaps.categoryOrdinals[categoryId - 1]) {
            // bamboo
            case 1:
                // The name passed is the constant's name from the enum's default toString, for
                // example BAMBOO_TALL.
                schematic = new SizedSchematic(toString(), 1, 5, 1, new int[]{0,0,0});
                // Filling with air first means any cell the second switch does not set stays air.
                schematic.fill(BlockType.AIR);
                schematic.setIncludeSet(getSoilBlocks());
                schematic.setExcludeSet(getAirBlocks());
                break;
            // full-size plants
            case 3:
                schematic = new SizedSchematic(toString(), 1, 2, 1, new int[]{0,0,0});
                schematic.fill(BlockType.AIR);
                schematic.setIncludeSet(getSoilBlocks());
                schematic.setExcludeSet(getAirBlocks());
                break;
            // small plants
            case 4:
                schematic = new SizedSchematic(toString(), 1, 1, 1, new int[]{0,0,0});
                schematic.fill(BlockType.AIR);
                schematic.setIncludeSet(getSoilBlocks());
                schematic.setExcludeSet(getAirBlocks());
                break;
            // cacti
            case 5:
                schematic = new SizedSchematic(toString(), 1, 2, 1, new int[]{0,0,0});
                schematic.fill(BlockType.AIR);
                schematic.setIncludeSet(getSandBlocks());
                schematic.setExcludeSet(getAirBlocks());
                break;
            // sand plants
            case 6:
                schematic = new SizedSchematic(toString(), 1, 1, 1, new int[]{0,0,0});
                schematic.fill(BlockType.AIR);
                schematic.setIncludeSet(getSandBlocks());
                schematic.setExcludeSet(getAirBlocks());
                break;
            // water plants
            case 2:
                schematic = new SizedSchematic(toString(), 1, 1, 1, new int[]{0,0,0});
                schematic.fill(BlockType.AIR);
                // Water plants are the only category whose include set is built inline, and it
                // holds just water.
                HashSet<BlockType> waterBlocks = new HashSet<>();
                waterBlocks.add(BlockType.WATER);
                schematic.setIncludeSet(waterBlocks);
                schematic.setExcludeSet(getAirBlocks());
                break;
        }
        // Called after the air fill and before any plant block is written.
        schematic.clearMarks();

        switch (this) {
            case BAMBOO_TALL:
            case BAMBOO_BABY:
            case BAMBOO_SHORT:
                // Bamboo fills every cell, so its height comes from the category: BAMBOO_TALL gets
                // five blocks, BAMBOO_SHORT two and BAMBOO_BABY one.
                schematic.fill(BlockType.BAMBOO);
                return schematic;
            case LILY_PAD:
                // The lily pad is in the water category, so its one-cell schematic is filled with
                // a single pad.
                schematic.fill(BlockType.LILY_PAD);
                return schematic;
            case SUGAR_CANE:
                // Sugar cane is in the tall category, so the fill writes two stacked blocks.
                schematic.fill(BlockType.SUGAR_CANE);
                return schematic;
            case RED_MUSHROOM:
                schematic.fill(BlockType.RED_MUSHROOM);
                return schematic;
            case BROWN_MUSHROOM:
                schematic.fill(BlockType.BROWN_MUSHROOM);
                return schematic;
            case GRASS:
                // Single-block plants use put at the origin; in a one-cell schematic this gives
                // the same result as a fill.
                schematic.put(BlockType.GRASS, 0, 0, 0);
                return schematic;
            case TALL_GRASS:
                // Two-part plants put the bottom half at y 0 and the top half at y 1, filling both
                // cells of the tall shape.
                schematic.put(BlockType.TALL_GRASS_BOTTOM, 0, 0, 0);
                schematic.put(BlockType.TALL_GRASS_TOP, 0, 1, 0);
                return schematic;
            case FERN:
                schematic.put(BlockType.FERN, 0, 0, 0);
                return schematic;
            case TALL_FERN:
                schematic.put(BlockType.TALL_FERN_BOTTOM, 0, 0, 0);
                schematic.put(BlockType.TALL_FERN_TOP, 0, 1, 0);
                return schematic;
            case DEAD_BUSH:
                schematic.put(BlockType.DEAD_BUSH, 0, 0, 0);
                return schematic;
            case CACTUS:
                // Cactus is written as two stacked blocks, matching the two-high schematic of its
                // category.
                schematic.put(BlockType.CACTUS, 0, 0, 0);
                schematic.put(BlockType.CACTUS, 0, 1, 0);
                return schematic;
            case FLOWER_ALLIUM:
                schematic.put(BlockType.FLOWER_ALLIUM, 0, 0, 0);
                return schematic;
            case FLOWER_AZURE_BLUET:
                schematic.put(BlockType.FLOWER_AZURE_BLUET, 0, 0, 0);
                return schematic;
            case FLOWER_BLUE_ORCHID:
                schematic.put(BlockType.FLOWER_BLUE_ORCHID, 0, 0, 0);
                return schematic;
            case FLOWER_CORNFLOWER:
                schematic.put(BlockType.FLOWER_CORNFLOWER, 0, 0, 0);
                return schematic;
            case FLOWER_DANDELION:
                schematic.put(BlockType.FLOWER_DANDELION, 0, 0, 0);
                return schematic;
            case FLOWER_LILAC:
                schematic.put(BlockType.FLOWER_LILAC_BOTTOM, 0, 0, 0);
                schematic.put(BlockType.FLOWER_LILAC_TOP, 0, 1, 0);
                return schematic;
            case FLOWER_LILY_OF_THE_VALLEY:
                schematic.put(BlockType.FLOWER_LILY_OF_THE_VALLEY, 0, 0, 0);
                return schematic;
            case FLOWER_OXEYE_DAISY:
                schematic.put(BlockType.FLOWER_OXEYE_DAISY, 0, 0, 0);
                return schematic;
            case FLOWER_PEONY:
                schematic.put(BlockType.FLOWER_PEONY_BOTTOM, 0, 0, 0);
                schematic.put(BlockType.FLOWER_PEONY_TOP, 0, 1, 0);
                return schematic;
            case FLOWER_POPPY:
                schematic.put(BlockType.FLOWER_POPPY, 0, 0, 0);
                return schematic;
            case FLOWER_ROSE_BUSH:
                schematic.put(BlockType.FLOWER_ROSE_BUSH_BOTTOM, 0, 0, 0);
                schematic.put(BlockType.FLOWER_ROSE_BUSH_TOP, 0, 1, 0);
                return schematic;
            case FLOWER_SUNFLOWER:
                schematic.put(BlockType.FLOWER_SUNFLOWER_BOTTOM, 0, 0, 0);
                schematic.put(BlockType.FLOWER_SUNFLOWER_TOP, 0, 1, 0);
                return schematic;
            case FLOWER_PINK_TULIP:
                schematic.put(BlockType.FLOWER_PINK_TULIP, 0, 0, 0);
                return schematic;
            case FLOWER_ORANGE_TULIP:
                schematic.put(BlockType.FLOWER_ORANGE_TULIP, 0, 0, 0);
                return schematic;
            case FLOWER_WHITE_TULIP:
                schematic.put(BlockType.FLOWER_WHITE_TULIP, 0, 0, 0);
                return schematic;
            case FLOWER_RED_TULIP:
                schematic.put(BlockType.FLOWER_RED_TULIP, 0, 0, 0);
                return schematic;
        }

        // Every constant returns from a case above, so this line is reached only if a constant is
        // added without a case, and it then returns the air-filled shape.
        return schematic;
    }
}
