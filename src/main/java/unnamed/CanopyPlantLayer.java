package unnamed;

import java.util.HashSet;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
 * Floats lily pads on the water surface in a 16x16 area.
 */
public final class CanopyPlantLayer implements Structure
{
	private Set replaceableBlocks;
	private Set targetBlocks;
	
	private final int sizeX = 1;
	private final int sizeY = 1;
	private final int sizeZ = 1;
	
	private int baseAttempts = 4;
	
	/**
	 * the number of lily pads to place is baseAttempts plus a random number
	 * between 0 and this value
	 */
	private int attemptRange = 8;
	
	/**
	 * The height of the water, where the search for its surface starts.
	 */
	private int waterY = 70;
	
	private long seed;
	
	public CanopyPlantLayer(long seed)
	{
		this.seed = seed;
		
		// blocks that a lily pad can take the place of
		replaceableBlocks = new HashSet();
		
		replaceableBlocks.add(BlockType.AIR);
		replaceableBlocks.add(BlockType.CAVE_AIR);
		
		// a lily pad floats on water
		targetBlocks = new HashSet();
		
		targetBlocks.add(BlockType.WATER);
	}
	
	@Override
	public void place(SizedSchematic world, int x, int y, int z)
	{
		if(world == null)
			throw new NullPointerException();
		
		// The seed mixes the world seed with the position, so a given area always gets the same
		// pads in the same places.
		Random r = new Random(Objects.hash(this.seed, x, y, z));
		
		// attemptRange must be positive. nextInt(8) gives 0 to 7, so 4 to 11 attempts are made.
		int plantAttempts = baseAttempts + r.nextInt(attemptRange);
		
		ColumnFinder cf = world.view(replaceableBlocks, targetBlocks);
		
		for (int i = 0; i < plantAttempts; i++)
		{
			// The area starts at x and z, so px runs from x to x + 15.
			int px = r.nextInt(16) + x;
			int pz = r.nextInt(16) + z;
			
			// the first air resting on water, or null where the column has no open water
			Integer py;
			
			if ((py = cf.findCeilingY(px, pz, waterY, sizeY)) != null)
			{
				SizedSchematic plant = PlantType.LILY_PAD.buildPlant();
				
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
		// Returns the water block set, not biomes.
		return targetBlocks;
	}
	
	@Override
	public Set getBlocks()
	{
		return replaceableBlocks;
	}
}
