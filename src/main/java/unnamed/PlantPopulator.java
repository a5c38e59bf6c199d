package unnamed;

import java.util.HashSet;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
 * Scatters single plants chosen by weight on grass and dirt surfaces in a 16x16 area.
 */
public final class PlantPopulator implements Structure
{
	private Set replaceableBlocks;
	private Set targetBlocks;
	private WeightedRandom plantPicker;
	
	private final int sizeX = 1;
	private final int sizeY = 2;
	private final int sizeZ = 1;
	
	private int baseAttempts = 70;
	
	/**
	 *a factor added on top of baseAttempts
	 *it does not actually attempt to place new plants with this value
	 *instead, it adds a random value between 0 and attemptRange
	 *
	 *in order to get the final number of attempts, add baseAttempts to the value
	 *between 0 and attemptRange
	 */
	private int attemptRange = 100;
	
	private int surfaceY = 70;
	
	/*
	 *not used by the placement loop; the number of attempts comes from
	 *baseAttempts and attemptRange
	 */
	private int maxAttempts = 100;

	private long seed;

	public PlantPopulator(long seed)
	{
		this.seed = seed;
		
		// blocks that this structure can reasonably overwrite
		replaceableBlocks = new HashSet();

		replaceableBlocks.add(BlockType.AIR);
		replaceableBlocks.add(BlockType.CAVE_AIR);

		// blocks that this structure must spawn on
		targetBlocks = new HashSet();

		targetBlocks.add(BlockType.GRASS_BLOCK);
		targetBlocks.add(BlockType.COARSE_DIRT);
		targetBlocks.add(BlockType.DIRT);

		plantPicker = new WeightedRandom();

		// Weights total 106, so GRASS is picked with a chance of 70/106, about 66 percent.
		plantPicker.add(PlantType.GRASS, 70.00d);
		plantPicker.add(PlantType.TALL_GRASS, 5.00d);
		plantPicker.add(PlantType.FERN, 15.00d);
		plantPicker.add(PlantType.TALL_FERN, 5.00d);
		plantPicker.add(PlantType.FLOWER_DANDELION, 5.00d);
		plantPicker.add(PlantType.RED_MUSHROOM, 1.00d);
		plantPicker.add(PlantType.BROWN_MUSHROOM, 1.00d);
		plantPicker.add(PlantType.FLOWER_ALLIUM, 1.00d);

		plantPicker.add(PlantType.BAMBOO_BABY, 1.00d);
		plantPicker.add(PlantType.BAMBOO_SHORT, 1.00d);
		plantPicker.add(PlantType.BAMBOO_TALL, 1.00d);

		// the plant picker should not be altered in any way going forward
		plantPicker.immutable = true;
	}

	@Override
	public void place(SizedSchematic world, int x, int y, int z)
	{
		if(world == null)
			throw new NullPointerException();

		// Same seed and position give the same plants, so regenerating a chunk repeats its layout.
		Random r = new Random(Objects.hash(this.seed, x, y, z));
		
		/*
		 * find number of plants to generate
		 * the values of baseAttempts and attemptRange both affect this
		 * 
		 * the result is between baseAttempts and baseAttempts + attemptRange
		 */
		int plantAttempts = baseAttempts + r.nextInt(attemptRange);
		
		ColumnFinder cf = world.view(replaceableBlocks, targetBlocks);
		
		for (int i = 0; i < plantAttempts; i++)
		{
			/*
			 * the coordinates of the plant to attempt to place
			 * they are relative to the overall structure and not the schematic
			 */
			
			int px = r.nextInt(16) + x;
			int pz = r.nextInt(16) + z;
			
			/*
			 * if a placement was successful, py must hold the top area of some
			 * block (inclusive) that will contain the plant
			 * 
			 * else, it is null
			 */
			
			Integer py;
			
			// A null result means no fitting surface in this column, and the attempt is skipped
			// without retrying.
			if ((py = cf.findCeilingY(px, pz, surfaceY, sizeY)) != null)
			{
				/*
				 * above, the coordinate of the top side of the plant is given
				 * thus, when constructing the structure, it should be shifted
				 * up downward by the height of the plant
				 * 
				 * alternatively, it should be shifted downward such that its
				 * origin is at y 1! it must also be shifted so that its origin
				 * is in the NW corner of the structure
				 */
				 
				 SizedSchematic plant = ((PlantType) plantPicker.next(r)).buildPlant();
				 
				 // The plant's own origin moves to the found position before merging, so the order
				 // setOffset then paste matters.
				 plant.setOffset(-px, -py, -pz);
				 
				 world.paste(plant);				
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
