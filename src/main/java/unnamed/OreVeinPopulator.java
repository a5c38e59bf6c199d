package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
 * Populates one 16x16 column with ore veins, and only when called at the origin of the given
 * schematic.
 */
public final class OreVeinPopulator implements Structure
{
	private List<VeinConfig> veins;
	private long seed;
	
	public OreVeinPopulator(long seed)
	{
		this.seed = seed;
		this.veins = new ArrayList<>(8);
	}
	
	@Override
	public final void place(SizedSchematic world, int x, int y, int z)
	{
		if(world == null)
			throw new NullPointerException();
		
		// if the given x and z are not within the chunk, the chunkified version
		// will be different and WILL cause desyncs
		
		if ((world.getMinX() != x) || (world.getMinZ() != z))
			return;
		
		// Seeding from the seed and the position gives the same veins every time the same chunk is
		// generated.
		Random r = new Random(Objects.hash(this.seed, x, y, z));
		
		for (VeinConfig vein : veins)
		{
			// average number of veins generated for the current configuration, at least one
			// when placing veins, x, y, and z are the origin
			
			int veinsPerChunk = Math.max(1, vein.veinSize / (vein.minCount + vein.countRange / 2));
			
			for (int i = 0; i < veinsPerChunk; i++)
				placeVein(r, world, vein, x + r.nextInt(16), vein.minY + r.nextInt(vein.maxY - vein.minY + 1), z + r.nextInt(16));
		}
	}
	
	/**
	 * Throws before adding, so the list only ever holds configs that passed isValid.
	 */
	public final void addVein(VeinConfig config)
	{
		if(!config.isValid())
			throw new IllegalArgumentException("the vein configuration must be valid before registering");
		
		this.veins.add(config);
	}
	
	/**
	 * Random walk from the start point; only blocks listed as replaceable become ore, and the walk
	 * may leave the schematic.
	 */
	private static void placeVein(Random r, SizedSchematic world, VeinConfig config, int x, int y, int z)
	{
		if ((world == null) || (config == null))
			throw new NullPointerException();
		
		// minimum ore vein size to be spawned, plus some randomness depending
		// on the given Random object
		int minVeinRange = config.minCount + r.nextInt(config.countRange);
		
		// number of blocks succesfully placed
		int blocksPlaced = 0;
		
		// number of spawn attempts completed
		int blocksTotal = 0;
		
		// excessive number of attempts to prevent deadlock
		// if a vein is trapped behind blocks which it cannot replace,
		// for some reason, its generation might be held up indefinitely
		// if that occurs, the function will halt execution and escape
		final int maxAttempts = 1000;
		
		// Stops at 1000 steps even if fewer blocks were counted, so a walk stuck outside the
		// bounds still ends.
		while ((blocksPlaced < minVeinRange) && (blocksTotal < maxAttempts))
		{
			// if the block under the cursor is not already an ore of the same type
			// as specified in config,
			if (world.isInside(x, y, z) && !world.getBlock(x, y, z).isAnyOf(new BlockType[] {config.oreBlock}))
			{
				// if the current block under the cursor can be replaced with an ore,
				// then
				if (world.getBlock(x, y, z).isAnyOf(config.replaceableBlocks))
				{
					// replace block under cursor with the ore vein block
					world.put(config.oreBlock, x, y, z);
				}
				
				// increment blocks placed, we've technically reached the next node
				blocksPlaced++;
			}
			
			// move cursor randomly to one of the 6 cardinal directions
			// along with the incrementation
			switch(r.nextInt(6))
			{
				case 0:
					x++;
					break;
					
				case 1:
					x--;
					break;
					
				case 2:
					y++;
					break;
					
				case 3:
					y--;
					break;
					
				case 4:
					z++;
					break;
					
				case 5:
					z--;
					break;
			}
			
			blocksTotal++;
		}
	}

	@Override
	public final int getWidth()
	{
		return 16;
	}

	@Override
	public final int getHeight()
	{
		return 256;
	}

	@Override
	public final int getDepth()
	{
		return 16;
	}

	@Override
	public final int[] getOffset()
	{
		return new int[] {0, 0, 0};
	}

	@Override
	public final boolean isGrounded()
	{
		return false;
	}

	@Override
	public final Set getBiomes()
	{
		return null;
	}

	@Override
	public final Set getBlocks()
	{
		return null;
	}
}
