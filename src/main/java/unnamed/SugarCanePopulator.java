package unnamed;

import java.util.HashSet;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
 * Places sugar cane on grass, dirt or sand beside water in a 16x16 area.
 */
public final class SugarCanePopulator implements Structure
{
	private Set replaceableBlocks;
	private Set targetBlocks;
	private WeightedRandom plantPicker;
	
	private final int sizeX = 1;
	private final int sizeY = 2;
	private final int sizeZ = 1;
	
	private int baseAttempts = 0;
	
	/**
	 * the number of plants to place is baseAttempts plus a random number
	 * between 0 and this value
	 */
	private int attemptRange = 10;
	
	/**
	 * Surface height passed to the column search; unusedY below is not read anywhere here.
	 */
	private int surfaceY = 71;
	private int unusedY = 72;

	private long seed;

	public SugarCanePopulator(long seed)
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
		targetBlocks.add(BlockType.SAND);

		plantPicker = new WeightedRandom();

		plantPicker.add(PlantType.SUGAR_CANE, 1.00d);

		// the plant picker should not be altered in any way going forward
		plantPicker.immutable = true;
	}

	@Override
	public void place(SizedSchematic world, int x, int y, int z)
	{
		if(world == null)
			throw new NullPointerException();
			
		// Seeding with the position makes the same cane appear each time the area is generated;
		// the factor keeps its draws apart from the plant populator's at the same origin.
		Random r = new Random(Objects.hash(this.seed, x, y, z) * 345);
		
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
			// the coordinates of the plant to attempt to place
			// they are relative to the overall structure and not the schematic
			
			int px = r.nextInt(16) + x;
			int pz = r.nextInt(16) + z;
			
			// if a placement was successful, py must hold the top area of some
			// block (inclusive) that will contain the plant
			// 
			// else, it is null
			
			Integer py;
			
			// py is the top of the free space for a plant two high, as returned by the column
			// finder.
			if ((py = cf.findCeilingY(px, pz, surfaceY, sizeY)) != null)
			{
				// check that this surface is definitely
				// configured like this: 020
				//                       120
				//                       000
				
				// where 1 is the cane surface, 0 is non requirements, and 2 is
				// water
				
				// if one of the neighbors or that block is not water
				if(!(world.matches(px + 1, py - 1, pz, new BlockType[] {BlockType.WATER}) ||
					 world.matches(px - 1, py - 1, pz, new BlockType[] {BlockType.WATER}) ||
					 world.matches(px, py - 1, pz + 1, new BlockType[] {BlockType.WATER}) ||
					 world.matches(px, py - 1, pz - 1, new BlockType[] {BlockType.WATER})))
				{
					// none of the neighboring (horizontal, not diag) blocks
					// contain any water
					continue;
				}
				
				// above, the coordinate of the top side of the plant is given
				// thus, when constructing the structure, it should be shifted
				// up downward by the height of the plant
				 
				// alternatively, it should be shifted downward such that its
				// origin is at y 1! it must also be shifted so that its origin
				// is in the NW corner of the structure
				 
				 SizedSchematic plant = ((PlantType) plantPicker.next(r)).buildPlant();
				 
				 // Moving the plant's origin to px, py, pz before merging keeps it over the
				 // checked surface.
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
