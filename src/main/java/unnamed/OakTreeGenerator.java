package unnamed;

import com.google.common.collect.Sets;

import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
 * places oak trees: a short trunk of logs grown by a drifter, topped with a
 * round crown of leaves
 */
public final class OakTreeGenerator implements Structure
{
	private final int sizeX = 9;
	private final int sizeY = 10;
	private final int sizeZ = 9;
	
	private Set targetBlocks;
	private Set replaceableBlocks;
	
	private long seed;
	
	public OakTreeGenerator(long seed, Set target, Set replaceable)
	{
		// immutableEnumSet copies the sets, so later changes to the caller's sets do not
		// reach this generator.
		this.targetBlocks = Sets.immutableEnumSet(target);
		this.replaceableBlocks = Sets.immutableEnumSet(replaceable);
		
		this.seed = seed;
	}
	
	@Override
	public final void place(SizedSchematic world, int x, int y, int z)
	{
		/*
		 * grow an oak from the given ground point
		 */
		
		if(world == null)
			throw new NullPointerException();
		
		// One Random drives the trunk, its height and the crown. Reordering these draws changes
		// every tree.
		Random r = new Random(Objects.hash(this.seed, x, y, z));
		
		// the trunk starts upright from the middle of the block and leans a little now and then
		Drifter trunk = new Drifter(r, new Vector3d(0, 1, 0), new Vector3d(0.1, 0, 0.1), 1d, x + 0.5, y, z + 0.5, 2, 4);
		// the trunk never grows downward
		trunk.setLimits(0, 1);
		
		// The trunk is 4 to 6 logs tall.
		int trunkHeight = 4 + r.nextInt(3);
		
		for (int i = 0; i < trunkHeight; i++)
		{
			// The trunk starts at x + 0.5, so flooring puts the first log in block x even after
			// small sideways jitter.
			world.put(BlockType.OAK_LOG_Y, (int) Math.floor(trunk.getOffsetX()), (int) Math.floor(trunk.getOffsetY()), (int) Math.floor(trunk.getOffsetZ()));
			trunk.step();
		}
		
		// the crown is centred on the top of the trunk
		placeCrown(r, world, BlockType.OAK_LEAVES, trunk.getOffsetX(), trunk.getOffsetY() - 1, trunk.getOffsetZ(), 2.5d);
	}
	
	/**
	 * Fills a sphere with leaves, only where the block is one of the replaceable ones; the outer
	 * shell is left ragged.
	 */
	private void placeCrown(Random r, SizedSchematic world, BlockType leaves, double ox, double oy, double oz, double radius)
	{
		if(world.distanceFromBounds(ox, oy, oz) > radius)
		{
			return;
		}
		
		for (int x = (int) Math.floor(ox - radius); x <= (int) Math.floor(ox + radius); x++)
		{
			for (int y = (int) Math.floor(oy - radius); y <= (int) Math.floor(oy + radius); y++)
			{
				for (int z = (int) Math.floor(oz - radius); z <= (int) Math.floor(oz + radius); z++)
				{
					// Distances are measured to block middles. With radius 2.5 and ox 10.5, x runs
					// from 8 to 13.
					double distance = MessageFormatter.distance(ox, oy, oz, x + 0.5, y + 0.5, z + 0.5);
					
					// the draw is made for every cell, so the crown does not depend on the chunk
					boolean ragged = r.nextDouble() < 0.4;
					
					// With radius 2.5, cells between 1.5 and 2.5 from the centre are dropped 40
					// percent of the time.
					if(distance > radius || (distance > radius - 1 && ragged))
					{
						continue;
					}
					
					// Leaves go only where the current block is in the replaceable set.
					if (world.isInside(x, y, z) && replaceableBlocks.contains(world.getBlock(x, y, z)))
					{
						world.put(leaves, x, y, z);
					}
				}
			}
		}
	}
	
	@Override
	public final int getWidth()
	{
		return sizeX;
	}
	
	@Override
	public final int getHeight()
	{
		return sizeY;
	}
	
	@Override
	public final int getDepth()
	{
		return sizeZ;
	}
	
	@Override
	public final int[] getOffset()
	{
		// The offset is 4, 0, 4. It centres the 9-wide footprint on the trunk and starts it at
		// ground level.
		return new int[] {sizeX / 2, 0, sizeZ / 2};
	}
	
	@Override
	public final boolean isGrounded()
	{
		/*
		 * generation only occurs on a valid generation surface
		 */
		
		return true;
	}
	
	@Override
	public final Set getBiomes()
	{
		return targetBlocks;
	}
	
	@Override
	public final Set getBlocks()
	{
		return replaceableBlocks;
	}
}
