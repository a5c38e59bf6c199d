/*
 * Lists block kinds, each holding a BlockData built once when the enum loads. Some kinds are
 * preset to a half, a facing, a vine face or a leaf distance by the constructor overload that
 * their cast selects. A static initialiser then numbers the constants in declaration order, and
 * fromId turns such a number back into the constant, which is how AtomicSchematic keeps blocks as
 * plain ints. isAnyOf tests whether a kind is in a given list.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.MultipleFacing;
import org.bukkit.block.data.type.Cocoa;
import org.bukkit.block.data.type.Leaves;

/**
 * Wird <b>initiiert</b> mit einer BlockData<b>instanz.</b>
 * Wird mit einer id = einem int verbunden,
 * der einzigartig für jeden block ist und beim Laden der Klasse gesetzt 
 * wird.
 */
public enum BlockType {
		/**
		 * Each constant builds its BlockData through Bukkit while the enum is initialised, so the
		 * enum can only be loaded once a server is registered with Bukkit. Declaration order fixes
		 * the ids: AIR is 0, CAVE_AIR 1 and GLASS 2, and inserting or moving a constant shifts the
		 * id of every constant after it.
		 */
		AIR(Bukkit.createBlockData(Material.AIR)),
		CAVE_AIR(Bukkit.createBlockData(Material.CAVE_AIR)),
		GLASS(Bukkit.createBlockData(Material.GLASS)),
		
		DIRT(Bukkit.createBlockData(Material.DIRT)),
		GRASS_BLOCK(Bukkit.createBlockData(Material.GRASS_BLOCK)),
		COARSE_DIRT(Bukkit.createBlockData(Material.COARSE_DIRT)),
		SAND(Bukkit.createBlockData(Material.SAND)),
		RED_SAND(Bukkit.createBlockData(Material.RED_SAND)),
		GRAY_CONCRETE_POWDER(Bukkit.createBlockData(Material.GRAY_CONCRETE_POWDER)),
		LIGHT_GRAY_CONCRETE_POWDER(Bukkit.createBlockData(Material.LIGHT_GRAY_CONCRETE_POWDER)),
		FARMLAND(Bukkit.createBlockData(Material.FARMLAND)),
		
		CLAY(Bukkit.createBlockData(Material.CLAY)),
		WATER(Bukkit.createBlockData(Material.WATER)),
		LAVA(Bukkit.createBlockData(Material.LAVA)),
		
		DIAMOND_ORE(Bukkit.createBlockData(Material.DIAMOND_ORE)),
		GOLD_ORE(Bukkit.createBlockData(Material.GOLD_ORE)),
		COAL_ORE(Bukkit.createBlockData(Material.COAL_ORE)),
		IRON_ORE(Bukkit.createBlockData(Material.IRON_ORE)),
		LAPIS_ORE(Bukkit.createBlockData(Material.LAPIS_ORE)),
		EMERALD_ORE(Bukkit.createBlockData(Material.EMERALD_ORE)),
		REDSTONE_ORE(Bukkit.createBlockData(Material.REDSTONE_ORE)),
		
		GRANITE(Bukkit.createBlockData(Material.GRANITE)),
		GRAVEL(Bukkit.createBlockData(Material.GRAVEL)),
		STONE(Bukkit.createBlockData(Material.STONE)),
		DIORITE(Bukkit.createBlockData(Material.DIORITE)),
		ANDESITE(Bukkit.createBlockData(Material.ANDESITE)),
		BEDROCK(Bukkit.createBlockData(Material.BEDROCK)),
		
		SANDSTONE(Bukkit.createBlockData(Material.SANDSTONE)),
		SMOOTH_SANDSTONE(Bukkit.createBlockData(Material.SMOOTH_SANDSTONE)),
		RED_SANDSTONE(Bukkit.createBlockData(Material.RED_SANDSTONE)),
		SMOOTH_RED_SANDSTONE(Bukkit.createBlockData(Material.SMOOTH_RED_SANDSTONE)),
		
		OAK_SAPLING(Bukkit.createBlockData(Material.OAK_SAPLING)),
		BIRCH_SAPLING(Bukkit.createBlockData(Material.BIRCH_SAPLING)),
		SPRUCE_SAPLING(Bukkit.createBlockData(Material.SPRUCE_SAPLING)),
		DARK_OAK_SAPLING(Bukkit.createBlockData(Material.DARK_OAK_SAPLING)),
		JUNGLE_SAPLING(Bukkit.createBlockData(Material.JUNGLE_SAPLING)),
		ACACIA_SAPLING(Bukkit.createBlockData(Material.ACACIA_SAPLING)),
		
		KELP(Bukkit.createBlockData(Material.KELP)),
		KELP_PLANT(Bukkit.createBlockData(Material.KELP_PLANT)),
		SEAGRASS(Bukkit.createBlockData(Material.SEAGRASS)),
		SEA_PICKLE(Bukkit.createBlockData(Material.SEA_PICKLE)),
		BAMBOO(Bukkit.createBlockData(Material.BAMBOO)),
		
		TUBE_CORAL_FAN(Bukkit.createBlockData(Material.TUBE_CORAL_FAN)),
		TUBE_CORAL(Bukkit.createBlockData(Material.TUBE_CORAL)),
		TUBE_CORAL_BLOCK(Bukkit.createBlockData(Material.TUBE_CORAL_BLOCK)),
		BRAIN_CORAL(Bukkit.createBlockData(Material.BRAIN_CORAL)),
		FIRE_CORAL(Bukkit.createBlockData(Material.FIRE_CORAL)),
		BUBBLE_CORAL(Bukkit.createBlockData(Material.BUBBLE_CORAL)),
		
		GRASS(Bukkit.createBlockData(Material.GRASS)),
		/**
		 * The cast to Bisected selects the constructor that sets the half; without it the plain
		 * BlockData constructor would be chosen and the BOTTOM and TOP constants would hold
		 * identical default data.
		 */
		TALL_GRASS_BOTTOM((Bisected)Bukkit.createBlockData(Material.TALL_GRASS), Bisected.Half.BOTTOM),
		TALL_GRASS_TOP((Bisected)Bukkit.createBlockData(Material.TALL_GRASS), Bisected.Half.TOP),
		FERN(Bukkit.createBlockData(Material.FERN)),
		TALL_FERN_BOTTOM((Bisected)Bukkit.createBlockData(Material.LARGE_FERN), Bisected.Half.BOTTOM),
		TALL_FERN_TOP((Bisected)Bukkit.createBlockData(Material.LARGE_FERN), Bisected.Half.TOP),
		DEAD_BUSH(Bukkit.createBlockData(Material.DEAD_BUSH)),
		LILY_PAD(Bukkit.createBlockData(Material.LILY_PAD)),
		RED_MUSHROOM(Bukkit.createBlockData(Material.RED_MUSHROOM)),
		BROWN_MUSHROOM(Bukkit.createBlockData(Material.BROWN_MUSHROOM)),
		SUGAR_CANE(Bukkit.createBlockData(Material.SUGAR_CANE)),
		
		FLOWER_ALLIUM(Bukkit.createBlockData(Material.ALLIUM)),
		FLOWER_AZURE_BLUET(Bukkit.createBlockData(Material.AZURE_BLUET)),
		FLOWER_BLUE_ORCHID(Bukkit.createBlockData(Material.BLUE_ORCHID)),
		FLOWER_CORNFLOWER(Bukkit.createBlockData(Material.CORNFLOWER)),
		FLOWER_DANDELION(Bukkit.createBlockData(Material.DANDELION)),
		FLOWER_LILAC_BOTTOM((Bisected)Bukkit.createBlockData(Material.LILAC), Bisected.Half.BOTTOM),
		FLOWER_LILAC_TOP((Bisected)Bukkit.createBlockData(Material.LILAC), Bisected.Half.TOP),
		FLOWER_LILY_OF_THE_VALLEY(Bukkit.createBlockData(Material.LILY_OF_THE_VALLEY)),
		FLOWER_OXEYE_DAISY(Bukkit.createBlockData(Material.OXEYE_DAISY)),
		FLOWER_PEONY_BOTTOM((Bisected)Bukkit.createBlockData(Material.PEONY), Bisected.Half.BOTTOM),
		FLOWER_PEONY_TOP((Bisected)Bukkit.createBlockData(Material.PEONY), Bisected.Half.TOP),
		FLOWER_POPPY(Bukkit.createBlockData(Material.POPPY)),
		FLOWER_ROSE_BUSH_BOTTOM((Bisected)Bukkit.createBlockData(Material.ROSE_BUSH), Bisected.Half.BOTTOM),
		FLOWER_ROSE_BUSH_TOP((Bisected)Bukkit.createBlockData(Material.ROSE_BUSH), Bisected.Half.TOP),
		FLOWER_SUNFLOWER_BOTTOM((Bisected)Bukkit.createBlockData(Material.SUNFLOWER), Bisected.Half.BOTTOM),
		FLOWER_SUNFLOWER_TOP((Bisected)Bukkit.createBlockData(Material.SUNFLOWER), Bisected.Half.TOP),
		FLOWER_PINK_TULIP(Bukkit.createBlockData(Material.PINK_TULIP)),
		FLOWER_ORANGE_TULIP(Bukkit.createBlockData(Material.ORANGE_TULIP)),
		FLOWER_WHITE_TULIP(Bukkit.createBlockData(Material.WHITE_TULIP)),
		FLOWER_RED_TULIP(Bukkit.createBlockData(Material.RED_TULIP)),
		
		CACTUS(Bukkit.createBlockData(Material.CACTUS)),
		
		/**
		 * The Leaves cast routes these through the constructor that sets distance to 1.
		 */
		OAK_LEAVES((Leaves)Bukkit.createBlockData(Material.OAK_LEAVES)),
		JUNGLE_LEAVES((Leaves)Bukkit.createBlockData(Material.JUNGLE_LEAVES)),
		DARK_OAK_LEAVES((Leaves)Bukkit.createBlockData(Material.DARK_OAK_LEAVES)),
		
		/**
		 * There is one constant per facing, and the Cocoa cast picks the constructor that sets it.
		 */
		COCOA_EAST((Cocoa)Bukkit.createBlockData(Material.COCOA), BlockFace.EAST),
		COCOA_WEST((Cocoa)Bukkit.createBlockData(Material.COCOA), BlockFace.WEST),
		COCOA_NORTH((Cocoa)Bukkit.createBlockData(Material.COCOA), BlockFace.NORTH),
		COCOA_SOUTH((Cocoa)Bukkit.createBlockData(Material.COCOA), BlockFace.SOUTH),
		
		/**
		 * Each vine gets a one-element face array, and the constructor reads only index 0.
		 */
		VINE_NORTH((MultipleFacing)Bukkit.createBlockData(Material.VINE), new BlockFace[] {BlockFace.NORTH}),
		VINE_SOUTH((MultipleFacing)Bukkit.createBlockData(Material.VINE), new BlockFace[] {BlockFace.SOUTH}),
		VINE_EAST((MultipleFacing)Bukkit.createBlockData(Material.VINE), new BlockFace[] {BlockFace.EAST}),
		VINE_WEST((MultipleFacing)Bukkit.createBlockData(Material.VINE), new BlockFace[] {BlockFace.WEST}),
		
		OAK_LOG_Y(Bukkit.createBlockData(Material.OAK_LOG)),
		/**
		 * The block is named by its namespaced key string, which createBlockData parses, instead
		 * of by a Material constant.
		 */
		OAK_BARK(Bukkit.createBlockData("minecraft:oak_wood")),
		JUNGLE_LOG_Y(Bukkit.createBlockData(Material.JUNGLE_LOG)),
		JUNGLE_BARK(Bukkit.createBlockData("minecraft:jungle_wood"))

		;
	
	
	
	/** The BlockData that describes this block-type.*/
	public BlockData blockData;

	
	/** An id that is needed for saving AtomicSchematic.blockIds*/
	int id;
	
	/** Saved separately so we don't have to clone values() each time we look for ids.*/
	private static BlockType[] byId = BlockType.values().clone();
	
	static {
		// Runs after every constant has been constructed, so constructors can't rely on id, which
		// stays 0 until this point. byId is a copy of values(), so index i holds the constant with
		// ordinal i and each id equals ordinal().
		for (int i=0;i<byId.length;i++) {
			byId[i].id = i;
		}
	}
	
	/** Sets half and turns blockData into Bisected instance.*/
	BlockType(Bisected blockData, Bisected.Half half) {
		// The BlockData passed in is kept and mutated, not copied; one instance is shared by every
		// user of the constant, so changes made through the public field are seen everywhere.
		blockData.setHalf(half);
		this.blockData = blockData;
	}
	
	/** Sets the facing of the Cocoa instance.*/
	BlockType(Cocoa blockData, BlockFace direction) {
		blockData.setFacing(direction);
		this.blockData = blockData;
	}
	
	/** Sets the first face to true and turns blockData into vine instance.*/
	BlockType(MultipleFacing blockData, BlockFace[] faces) {
		// The loop body runs once, for i = 0, and an empty faces array throws
		// ArrayIndexOutOfBoundsException.
		for (int i=0;i<=0;i++) {
			blockData.setFace(faces[i], true);
		}
		this.blockData = blockData;
	}
	
	/** turn blockData into Leaves data and set distance to 1*/
	BlockType(Leaves blockData) {
		blockData.setDistance(1);
		this.blockData = blockData;
	}
	
	/** just turn blockData into BlockData.*/
	BlockType(BlockData blockData) {
		this.blockData = blockData;
	}
	
	
	/** Returns maybe null*/
	public static BlockType fromId(int id) {
		// Ids at or above the number of constants give null, while a negative id reaches the array
		// access and throws ArrayIndexOutOfBoundsException.
		if (byId.length<=id) {
			return null; 
		} else {
			return byId[id];
		}
	}
	
	/** Returns true if this type equals one of those.
	 * 
	 * @param types  An array holding all block-types that this translates to true.
	 * @return  If any of the elements of types equals that.
	 */
	public final boolean isAnyOf(BlockType... types) {
		// Only a null array is rejected; null elements never match, and an empty array returns
		// false.
		if (types == null) {throw new NullPointerException();}
		for (BlockType t : types) {
			// Enum equals is identity, so this is the same as comparing with ==.
			if (this.equals(t)) {return true;}
		}
		return false;
	}
}
