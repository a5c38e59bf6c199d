package unnamed;

import com.google.common.collect.Sets;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import org.bukkit.util.noise.SimplexOctaveGenerator;

/**
 * places small jungle trees, built from drifting trunks that leave a trail of
 * bark, logs and leaves and end in a leaf canopy with vines
 */
public final class JungleTreePopulator implements Structure
{
	///////////////////////////////////////////////////////////
	//For the Structure interface
	///////////////////////////////////////////////////////////
	
	private final int sizeX = 15;
	private final int sizeZ = 15;
	
	/*
	 * the height of the tree
	 * any structure which is concerned with its placement in the world must know
	 * this
	 * 
	 * also note that the tree does not actually fill this entire area...
	 */
	private final int sizeY = 20;
	
	private Set targetBlocks;
	private Set replaceableBlocks;
	
	
	///////////////////////////////////////////////////////////
	//actual non-Structure junk
	///////////////////////////////////////////////////////////
	
	//used as an identifier for jungle
	private final String treeName = "small_jungle_tree";
	
	
	
	
	//used for noise
	
	//for consistent random number generation, store this
	private long seed;
	private SimplexOctaveGenerator noiseGenerator;
	
	public JungleTreePopulator(long seed, Set target, Set replaceable)
	{
		// immutableEnumSet copies the sets, so later changes to the caller's sets do not reach
		// this populator.
		this.targetBlocks = Sets.immutableEnumSet(target); 
		this.replaceableBlocks = Sets.immutableEnumSet(replaceable);
		
		this.seed = seed;
		
		// Noise shares the world seed, so leaf holes line up between runs.
		this.noiseGenerator = new SimplexOctaveGenerator(seed, 8);
		
		this.noiseGenerator.setScale((double) 1/8);
	}

	@Override
	public final void place(SizedSchematic world, int x, int y, int z)
	{
		/*
		 * place a small tree at the given position
		 */
		
		if(world == null)
			throw new NullPointerException();

		Random r = new Random(Objects.hash(this.seed, x, y, z));
		// nextInt(1) is always zero, so exactly one upward trunk is placed.
		int trunksToPlace = 1 + r.nextInt(1);
		
		for (int trunksPlaced = 0; trunksPlaced < trunksToPlace; trunksPlaced++)
		{
			/*
			 * new Random instances must be created according to the given x
			 * and z values
			 */
			
			Random local = new Random(Objects.hash(this.seed, x, y, z) * (trunksPlaced + 1));

			//direction the tree grows in
			Vector3d stemGrowth;
			
			double xOffset = 0;
			double zOffset = 0;
			
			//location from which the trunk stems
			if (trunksPlaced % 4 == 0)
			{
				xOffset = 0d;
			}
			else if (trunksPlaced % 3 == 0)
			{
				xOffset = -0d;
			}
			else if (trunksPlaced % 2 == 0)
			{
				zOffset = 0d;
			}
			else
			{
				zOffset = -0d;
			}
			
			stemGrowth = new Vector3d(0, 1, 0);
			
			/*
			 * add randomness to the angle which the trunk starts at
			 * chance must be added to up to be 0-20 degrees (1y out of way!)
			 * 
			 * (pi/180)*20 = 0.349
			 */
			double chance = 0d;
			// Tilts the trunk by up to 20 degrees; 0.349 is 20 degrees in radians.
			chance += local.nextDouble() * 0.3490658503988659d;
			
			// With trunksPlaced 0 this first branch always runs, tilting about the diagonal axis.
			if(trunksPlaced % 8 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(0.5, 0, 0.5), chance);
			}
			else if (trunksPlaced % 7 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(0.5, 0, -0.5), chance);
			}
			else if (trunksPlaced % 6 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(-0.5, 0, 0.5), chance);
			}
			else if (trunksPlaced % 5 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(-0.5, 0, -0.5), chance);
			}
			else if (trunksPlaced % 4 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(1, 0, 0), chance);
			}
			else if (trunksPlaced % 3 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(1, 0, 0), -chance);
			}
			else if (trunksPlaced % 2 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(0, 0, 1), chance);
			}
			else
			{
				stemGrowth.rotateAroundAxis(new Vector3d(0, 0, 1), -chance);
			}
			
			Vector3d stemVariance = new Vector3d(0.04, 0.09, 0.04);
			
			Drifter trunk = new Drifter(local, stemGrowth, stemVariance, 0.5d, x + xOffset, y + 0d, z + zOffset, 3,6);
			trunk.jitterScale = new Vector3d(1.02, 1.02, 1.02);
			trunk.setLimits(0, 0.7);

			// Starting radius between 1.7 and 1.9; the loop ends once it shrinks to 1.62 or below.
			double rNoise = 1.7d + 0.2*local.nextDouble();
			trunk.setValues(new double[] {rNoise}, new double[] {0.99});

			LinkedList<Drifter> drifters = new LinkedList<>();
			drifters.add(trunk);
			
			boolean treeCompleted = false;
			
			double traceFactor;
			Drifter current;
			
			current = drifters.removeFirst();
			
			while(!treeCompleted)
			{
				// About one step in a hundred copies the current drifter as a branch with 80
				// percent of its radius.
				traceFactor = local.nextDouble();
				
				//simple stem branching algorithm
				if (traceFactor < 0.010d)
				{
					Drifter branch = current.copy();
					branch.randomRotate(0.5, 0.5);
					branch.setConsistency(3, 8);
					double[] values = branch.getValues();
					values[0] = values[0] * 0.80;
					branch.setValues(values, branch.getMultipliers());
					drifters.addLast(branch);
				}
				
				/*
				 * remember - we're shifting the origin of the leaf volume to be
				 * consistent with the drifter!
				 * 
				 * the leaf origin is set to equal the position of the drifter
				 */
				
				double dRadius = current.getValues()[0] / 2d;

				double dx = current.getOffsetX();
				double dy = current.getOffsetY();
				double dz = current.getOffsetZ();
				
				placeLeafSphere(world, BlockType.JUNGLE_BARK, BlockType.OAK_LEAVES, BlockType.JUNGLE_LOG_Y, dx, dy, dz, dRadius);
				current.step();
				
				// A canopy is placed for each drifter that has shrunk to the limit, before the
				// next one is loaded.
				if(current.getValues()[0] <= 1.62)
				{
					placeCanopy(new Random(local.nextInt()), world, BlockType.JUNGLE_LEAVES, BlockType.JUNGLE_BARK, dx, dy, dz);
				}
				
				// Drifters run one at a time in the order branches were queued; the tree ends when
				// the last one finishes.
				if(current.getValues()[0] <= 1.62 && drifters.isEmpty())
				{
					treeCompleted = true;
				}
				else if(current.getValues()[0] <= 1.62)
				{
					//haven't completed tree - load next drifter
					current = drifters.removeFirst();
				}
			}
		}
		

		// nextInt(1) is always zero, so this downward trunk loop never runs.
		trunksToPlace = 0 + r.nextInt(1);

		for (int trunksPlaced = 0; trunksPlaced < trunksToPlace; trunksPlaced++)
		{
			/*
			 * new Random instances must be created according to the given x
			 * and z values
			 */
			
			Random local = new Random(Objects.hash(this.seed, x, y, z) * (trunksPlaced + 1));

			//direction the tree grows in
			Vector3d stemGrowth;
			
			double xOffset = 0;
			double zOffset = 0;
			
			//location from which the trunk stems
			if (trunksPlaced % 4 == 0)
			{
				xOffset = 1d;
			}
			else if (trunksPlaced % 3 == 0)
			{
				xOffset = -1d;
			}
			else if (trunksPlaced % 2 == 0)
			{
				zOffset = 1d;
			}
			else
			{
				zOffset = -1d;
			}
			
			stemGrowth = new Vector3d(0, -1, 0);
			
			/*
			 * add randomness to the angle which the trunk starts at
			 * chance must be added to up to be 0-20 degrees (1y out of way!)
			 * 
			 * (pi/180)*20 = 0.349
			 */
			double chance = 0d;
			chance += local.nextDouble() * 0.3490658503988659d;
			
			if(trunksPlaced % 8 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(0.5, 0, 0.5), chance);
			}
			else if (trunksPlaced % 7 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(0.5, 0, -0.5), chance);
			}
			else if (trunksPlaced % 6 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(-0.5, 0, 0.5), chance);
			}
			else if (trunksPlaced % 5 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(-0.5, 0, -0.5), chance);
			}
			else if (trunksPlaced % 4 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(1, 0, 0), chance);
			}
			else if (trunksPlaced % 3 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(1, 0, 0), -chance);
			}
			else if (trunksPlaced % 2 == 0)
			{
				stemGrowth.rotateAroundAxis(new Vector3d(0, 0, 1), chance);
			}
			else
			{
				stemGrowth.rotateAroundAxis(new Vector3d(0, 0, 1), -chance);
			}
			
			Vector3d stemVariance = new Vector3d(0.04, 0.09, 0.04);
			
			// Starts 1 block out on x, points downward and begins with radius 3 to 6.
			Drifter trunk = new Drifter(local, stemGrowth, stemVariance, 0.5d, x + xOffset, y + 0d, z + zOffset, 3,8);
			trunk.jitterScale = new Vector3d(1.02, 1.02, 1.02);
			trunk.setLimits(1, 0);

			double rNoise = 3 + local.nextDouble() * 3;
			trunk.setValues(new double[] {rNoise}, new double[] {0.98});

			LinkedList<Drifter> drifters = new LinkedList<>();
			drifters.add(trunk);
			
			boolean treeCompleted = false;
			
			double traceFactor;
			Drifter current;
			
			current = drifters.removeFirst();
			
			while(!treeCompleted)
			{
				traceFactor = local.nextDouble();
				
				//simple stem branching algorithm
				if (traceFactor < 0.02d)
				{
					Drifter branch = current.copy();
					branch.randomRotate(0.5, 0.5);
					branch.setConsistency(3, 8);
					double[] values = branch.getValues();
					values[0] = values[0] * 0.80;
					branch.setValues(values, branch.getMultipliers());
					drifters.addLast(branch);
				}
				
				/*
				 * remember - we're shifting the origin of the leaf volume to be
				 * consistent with the drifter!
				 * 
				 * the leaf origin is set to equal the position of the drifter
				 */
				
				double dRadius = current.getValues()[0] / 2d;

				double dx = current.getOffsetX();
				double dy = current.getOffsetY();
				double dz = current.getOffsetZ();
				
				placeLeafSphere(world, BlockType.JUNGLE_BARK, BlockType.OAK_LEAVES, BlockType.JUNGLE_LOG_Y, dx, dy, dz, dRadius);
				current.step();
				
				if(current.getValues()[0] <= 1.62 && drifters.isEmpty())
				{
					treeCompleted = true;
				}
				else if(current.getValues()[0] <= 1.62)
				{
					//haven't completed tree - load next drifter
					current = drifters.removeFirst();
				}
			}
		}
	}
	
	/**
	 * Fills a sphere with stem inside, bark in the outer 1.2 shell, and skips spheres whose centre
	 * is farther from the schematic than the radius.
	 */
	private void placeLeafSphere(SizedSchematic world, BlockType bark, BlockType leaves, BlockType stem, double origx, double origy, double origz, double dRadius)
	{
		if ((world == null) || (bark == null))
			throw new NullPointerException();
		
		if(world.distanceFromBounds(origx, origy, origz) > dRadius + 0)
		{
			return;
		}
		
		/*
		 * bounding box of the sphere
		 */
		int xTestMin = (int) Math.round(origx - dRadius);
		int xTestMax = (int) Math.round(origx + dRadius);
		int yTestMin = (int) Math.round(origy - dRadius);
		int yTestMax = (int) Math.round(origy + dRadius);
		int zTestMin = (int) Math.round(origz - dRadius);
		int zTestMax = (int) Math.round(origz + dRadius);

		// Upper bounds are inclusive, so the last row on each axis is tested too.
		for (int x = xTestMin; x <= xTestMax; x++)
		{
			for (int y = yTestMin; y <= yTestMax; y++)
			{
				for (int z = zTestMin; z <= zTestMax; z++)
				{
					/*
					 * If the distance between the current point and
					 * the origin is more than the radius, then this point is
					 * not within the sphere
					 */
					double distance = MessageFormatter.distance(origx,origy,origz,x,y,z);
					if(distance > dRadius + 0)
					{
						continue;
					}
					else if(distance > dRadius && distance < dRadius + 0)
					{
						/*
						 * do not place a leaf if the current block is not
						 * empty!
						 */
						if (world.isInside(x, y, z) && world.getBlock(x, y, z).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR))
						{
							/*
							 * place a leaf where the noise value is not
							 * negative
							 */
							if((-Math.abs(noiseGenerator.noise(x, y, z, 1.9, 0.5, true))) + 0.30 >= 0)
							{
								world.put(leaves, x, y, z);
							}
						}
					}
					else if(distance <= dRadius && distance > dRadius - 1.2)
					{
						/*
						 * do not overwrite the stem
						 */
						if (world.isInside(x, y, z) && !world.getBlock(x, y, z).isAnyOf(new BlockType[] {stem}))
						{
							world.put(bark, x, y, z);						
						}
					}
					else if(distance <= dRadius - 1.2)
					{
						world.put(stem, x, y, z);
					}
				}
			}
		}	
	}
	
	/**
	 * Builds an ellipsoid of leaves 3 wide, 2 high and 3 deep around the point, with bark through
	 * the centre and random vines.
	 */
	private void placeCanopy(Random canopyNoise, SizedSchematic world, BlockType leaves, BlockType bark, double ox, double oy, double oz)
	{
		if ((world == null) || (leaves == null))
			throw new NullPointerException();
		
		double xRad = 3;
		double yRad = 2;
		double zRad = 3;
		
		if(world.distanceFromBounds(ox, oy, oz) > MessageFormatter.maxOf(new double[] {xRad, yRad, zRad}))
		{
			return;
		}
		
		/*
		 * bounding box of the canopy ellipsoid
		 */
		int xTestMin = (int) Math.round(ox - xRad);
		int xTestMax = (int) Math.round(ox + xRad);
		// The lowest layer is skipped, so leaves start one block above the bottom of the
		// ellipsoid.
		int yTestMin = (int) Math.round(oy - yRad) + 1;
		int yTestMax = (int) Math.round(oy + yRad);
		int zTestMin = (int) Math.round(oz - zRad);
		int zTestMax = (int) Math.round(oz + zRad);
		
		//rounded center of the canopy
		int centerX = (int) Math.round(ox);
		int centerY = (int) Math.round(oy);
		int centerZ = (int) Math.round(oz);
		
		//lay down bark along each axis through the canopy center
		for (int x = (int) Math.round(ox); x < ox + xRad - 1; x += 5)
		{
			world.put(bark, x, centerY, centerZ);
		}
		for (int x = (int) Math.round(ox); x > ox - xRad + 1; x -= 5)
		{
			world.put(bark, x, centerY, centerZ);
		}
		for (int y = (int) Math.round(oy); y < oy + yRad - 1; y += 5)
		{
			world.put(bark, centerX, y, centerZ);
		}
		for (int y = (int) Math.round(oy); y > oy - yRad + 1; y -= 5)
		{
			world.put(bark, centerX, y, centerZ);
		}
		for (int z = (int) Math.round(oz); z < oz + zRad - 1; z += 5)
		{
			world.put(bark, centerX, centerY, z);
		}
		for (int z = (int) Math.round(oz); z > oz - zRad + 1; z -= 5)
		{
			world.put(bark, centerX, centerY, z);
		}
		
		for (int x = xTestMin; x < xTestMax; x++)
		{
			for (int y = yTestMin; y < yTestMax; y++)
			{
				for (int z = zTestMin; z < zTestMax; z++)
				{
					//do not place a leaf if the current block is not
					// empty!
					if (world.isInside(x, y, z))
					{
						double value = (-Math.abs(noiseGenerator.noise(x, y, z, 1.9, 0.5, true))) + 0.10;
						//favour points close to the center of the ellipsoid

						value += (1 - (((x - ox) * (x - ox) / 9) + ((y - oy) * (y - oy) / 4) + ((z - oz) * (z - oz) / 9)));
						if(value < 0)
						{
							continue;
						}
						
						/*
						 * only replace empty blocks with leaves
						 */
						if (world.getBlock(x, y, z).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR))
						{
							world.put(leaves, x, y, z);
							
							//this roll is drawn but its value is not used
							int vineRange = 3;
							int vinePass = canopyNoise.nextInt(vineRange);
							
							boolean willVineSpawn = false;
							
							// Each leaf gets one 10 percent roll, and vines then go to every empty
							// side at once.
							if(canopyNoise.nextDouble() < 0.10d)
							{
								willVineSpawn = true;
							}
							
							if(willVineSpawn && world.isInside(x + 1, y, z) && world.getBlock(x + 1, y, z).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR))
							{
								world.put(BlockType.VINE_WEST, x + 1, y, z);
							}
							if(willVineSpawn && world.isInside(x - 1, y, z) && world.getBlock(x - 1, y, z).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR))
							{
								world.put(BlockType.VINE_EAST, x - 1, y, z);
							}
							if(willVineSpawn && world.isInside(x, y, z + 1) && world.getBlock(x, y, z + 1).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR))
							{
								world.put(BlockType.VINE_NORTH, x, y, z + 1);
							}
							if(willVineSpawn && world.isInside(x, y, z - 1) && world.getBlock(x, y, z - 1).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR))
							{
								world.put(BlockType.VINE_SOUTH, x, y, z - 1);
							}
						}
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
		/*
		 * the offset associated with each tree
		 */
		
		return new int[] {sizeX / 2, sizeY / 2, sizeZ / 2};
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
