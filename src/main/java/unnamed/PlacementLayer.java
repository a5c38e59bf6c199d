package unnamed;

import java.util.HashSet;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
 * Scatters a patch of flowers chosen by weight on grass and dirt surfaces in a 16x16 area.
 */
public final class PlacementLayer implements Structure
{
	private Set replaceableBlocks;
	private Set targetBlocks;
	private WeightedRandom flowerPicker;
	
	private final int sizeX = 1;
	private final int sizeY = 2;
	private final int sizeZ = 1;
	
	private int baseAttempts;
	
	/**
	 * the number of flowers to place is baseAttempts plus a random number
	 * between 0 and this value
	 */
	private int attemptRange;
	
	private int surfaceY = 70;
	
	private long seed;
	
	/**
	 * attemptRange must be positive, because Random.nextInt throws IllegalArgumentException for
	 * zero or less.
	 */
	public PlacementLayer(long seed, int baseAttempts, int attemptRange)
	{
		this.seed = seed;
		this.baseAttempts = baseAttempts;
		this.attemptRange = attemptRange;
		
		// blocks that this structure can reasonably overwrite
		replaceableBlocks = new HashSet();
		
		replaceableBlocks.add(BlockType.AIR);
		replaceableBlocks.add(BlockType.CAVE_AIR);
		
		// blocks that this structure must spawn on
		targetBlocks = new HashSet();
		
		targetBlocks.add(BlockType.GRASS_BLOCK);
		targetBlocks.add(BlockType.COARSE_DIRT);
		targetBlocks.add(BlockType.DIRT);
		
		// the flowers that no other populator places, equally likely
		flowerPicker = new WeightedRandom();
		
		// All 14 weights are equal, so each flower has a 1 in 14 chance.
		flowerPicker.add(PlantType.FLOWER_AZURE_BLUET, 1.00d);
		flowerPicker.add(PlantType.FLOWER_BLUE_ORCHID, 1.00d);
		flowerPicker.add(PlantType.FLOWER_CORNFLOWER, 1.00d);
		flowerPicker.add(PlantType.FLOWER_LILAC, 1.00d);
		flowerPicker.add(PlantType.FLOWER_LILY_OF_THE_VALLEY, 1.00d);
		flowerPicker.add(PlantType.FLOWER_OXEYE_DAISY, 1.00d);
		flowerPicker.add(PlantType.FLOWER_PEONY, 1.00d);
		flowerPicker.add(PlantType.FLOWER_POPPY, 1.00d);
		flowerPicker.add(PlantType.FLOWER_ROSE_BUSH, 1.00d);
		flowerPicker.add(PlantType.FLOWER_SUNFLOWER, 1.00d);
		flowerPicker.add(PlantType.FLOWER_PINK_TULIP, 1.00d);
		flowerPicker.add(PlantType.FLOWER_ORANGE_TULIP, 1.00d);
		flowerPicker.add(PlantType.FLOWER_WHITE_TULIP, 1.00d);
		flowerPicker.add(PlantType.FLOWER_RED_TULIP, 1.00d);
		
		flowerPicker.immutable = true;
	}
	
	@Override
	public void place(SizedSchematic world, int x, int y, int z)
	{
		if(world == null)
			throw new NullPointerException();
		
		Random r = new Random(Objects.hash(this.seed, x, y, z));
		
		// For example, with baseAttempts 3 and attemptRange 5, there are 3 to 7 attempts.
		int flowerAttempts = baseAttempts + r.nextInt(attemptRange);
		
		ColumnFinder cf = world.view(replaceableBlocks, targetBlocks);
		
		for (int i = 0; i < flowerAttempts; i++)
		{
			// The area starts at x and z, so px runs from x to x + 15.
			int px = r.nextInt(16) + x;
			int pz = r.nextInt(16) + z;
			
			// the first air on soil, or null where the column has none
			Integer py;
			
			if ((py = cf.findCeilingY(px, pz, surfaceY, sizeY)) != null)
			{
				// The same Random picks the spots and the flowers, so a given area always gets the
				// same patch.
				SizedSchematic flower = ((PlantType) flowerPicker.next(r)).buildPlant();
				
				flower.setOffset(-px, -py, -pz);
				
				world.paste(flower);
			}
		}
	}
	
	@Override
	public int getWidth()
	{
		return sizeX;
	}
	
	@Override
	public int getHeight()
	{
		return sizeY;
	}
	
	@Override
	public int getDepth()
	{
		return sizeZ;
	}
	
	@Override
	public int[] getOffset()
	{
		return new int[] {0, 0, 0};
	}
	
	@Override
	public boolean isGrounded()
	{
		return false;
	}
	
	@Override
	public Set getBiomes()
	{
		// Returns the surface block set, not biomes.
		return targetBlocks;
	}
	
	@Override
	public Set getBlocks()
	{
		return replaceableBlocks;
	}
}
