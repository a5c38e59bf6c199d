package unnamed;

import com.google.common.collect.Sets;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import org.bukkit.util.noise.SimplexOctaveGenerator;

/**
 * Generates large maugly-looking jungle trees.
 */
public final class JungleTreeGenerator implements Structure {

	private final int width = 70;

	private final int depth = 70;

	private final int height = 60;

	/**
	 * @see {@link Structure#getBiomes()}
	 */
	private Set<BlockType> placeableOn;

	/**
	 * @see {@link Structure#getBlocks()}
	 */
	private Set<BlockType> replaceable;

	/**
	 * The name of this tree generation feature.
	 */
	private final String treeName = "maugly_jungle_tree";

	/**
	 * The pseudo-random seed used to generate trees of this type.
	 */
	private long seed;

	/**
	 * The simplex noise generator used to generate tree features.
	 */
	private SimplexOctaveGenerator noise;

	/**
	 * Both sets are kept as immutable enum sets, so later changes to the caller's sets do not
	 * reach this generator. The same seed feeds the leaf noise, so a given seed always gives the
	 * same leaf pattern.
	 */
	public JungleTreeGenerator(final long seed, final Set<BlockType> placeableOn, final Set<BlockType> replaceable) {
		this.placeableOn = Sets.immutableEnumSet(placeableOn);
		this.replaceable = Sets.immutableEnumSet(replaceable);
		this.seed = seed;
		this.noise = new SimplexOctaveGenerator(seed, 8);
		this.noise.setScale(0.125D);
	}

	@Override
	public final void place(final SizedSchematic world, final int x, final int y, final int z) {
		if (world == null) throw new NullPointerException();

		// Make sure the generated tree is pseudo-random.
		Random rand = new Random(Objects.hash(seed, x, y, z));

		// Gives one to three trunks. With b only 0 to 2, the offsets are +2 on X, then -2 on Z,
		// then +2 on Z.
		int branches = 1 + rand.nextInt(3);
		for (int b = 0; b < branches; ++b) {
			// For b = 0 this seed equals the one behind rand. For later branches the int product
			// may wrap around, which still gives a fixed seed.
			Random branchRand = new Random(Objects.hash(seed, x, y, z) * (b + 1));

			double offsetX = 0.0D;
			double offsetZ = 0.0D;

			if (b % 4 == 0) {
				offsetX = 2.0D;
			} else if (b % 3 == 0) {
				offsetX = -2.0D;
			} else if (b % 2 == 0) {
				offsetZ = 2.0D;
			} else {
				offsetZ = -2.0D;
			}

			Vector3d dir = new Vector3d(0, 1, 0);
			// Up to 20 degrees.
			double maxAngle = 0 + branchRand.nextDouble() * 0.3490658503988659D;
			final double byZ = maxAngle;
			final double byX = maxAngle;
			// With b only 0 to 2, only three cases can run: b = 0 tilts around the Z axis, b = 1
			// around (0.5, 0, 0.5), and b = 2 around (0.5, 0, -0.5).
			if (b % 8 == 0) {
				dir.rotateAroundAxis(new Vector3d(0, 0, 1), -byZ);
			} else if (b % 7 == 0) {
				dir.rotateAroundAxis(new Vector3d(0, 0, 1), byZ);
			} else if (b % 6 == 0) {
				dir.rotateAroundAxis(new Vector3d(1, 0, 0), -byX);
			} else if (b % 5 == 0) {
				dir.rotateAroundAxis(new Vector3d(1, 0, 0), byX);
			} else if (b % 4 == 0) {
				dir.rotateAroundAxis(new Vector3d(-0.5D, 0, -0.5D), byX);
			} else if (b % 3 == 0) {
				dir.rotateAroundAxis(new Vector3d(-0.5D, 0, 0.5D), byX);
			} else if (b % 2 == 0) {
				dir.rotateAroundAxis(new Vector3d(0.5D, 0, -0.5D), byX);
			} else {
				dir.rotateAroundAxis(new Vector3d(0.5D, 0, 0.5D), byX);
			}

			// Along X, Y, and Z axes.
			Vector3d jitter = new Vector3d(0.04D, 0.09D, 0.04D);
			Vector3d scale = new Vector3d(1.02D, 1.02D, 1.02D);
			Drifter trunk = new Drifter(
			/* @formatter:off */
				branchRand, dir, jitter, 0.5D, 
				x + offsetX, y + 0.0D, z + offsetZ, 
				3, 6
			/* @formatter:on */
			);
			trunk.jitterScale = scale;

			{
				trunk.setLimits(0.0D, 0.7D);
				double maxLimit = 4.0D + branchRand.nextDouble() * 7.0D;
				// The first value is the outer diameter and the second the hollow core. For
				// example, maxLimit 10 gives an outer radius of 5 and an inner radius of 1.5 once
				// carve halves them.
				trunk.setValues(new double[] { maxLimit, maxLimit * 0.3D }, new double[] { 0.98D, 0.98D });
			}

			LinkedList<Drifter> trunkList = new LinkedList<>();
			trunkList.add(trunk);

			boolean done = false;
			Drifter tb = trunkList.removeFirst();
			while (!done) {
				// Each step has a 2% chance to queue a copy of the current branch with 80% of its
				// values. The copy is carved only after the current branch stops.
				boolean branchChance = branchRand.nextDouble() < 0.02D;
				if (branchChance) {
					Drifter branch = tb.copy();
					branch.randomRotate(0.5D, 0.5D);
					branch.setConsistency(3, 8);
					final double[] vals = branch.getValues();
					vals[0] *= 0.8D;
					vals[1] *= 0.8D;
					branch.setValues(vals, branch.getMultipliers());
					trunkList.addLast(branch);
				}

				double radius = tb.getValues()[0] / 2.0D;
				double innerRadius = tb.getValues()[1] / 2.0D;

				final double bx = tb.getOffsetX();
				final double by = tb.getOffsetY();
				final double bz = tb.getOffsetZ();

				carve( //
						/* @formatter:off */
					world,
					BlockType.JUNGLE_BARK, BlockType.OAK_LEAVES, BlockType.JUNGLE_LOG_Y, BlockType.AIR,
					1,
					bx, by, bz, 
					radius, innerRadius //
					/* @formatter:on */
				);

				tb.step();

				// A branch ends once its diameter drops to 1.62 or less, or when the shell between
				// the outer and inner radius becomes thinner than 0.35. The next queued branch
				// then takes over, and the tree is done only when the queue is empty.
				boolean stop = tb.getValues()[0] <= 1.62D || radius - 0.35D < innerRadius;
				if (stop && trunkList.isEmpty()) {
					done = true;
					continue;
				}
				if (stop) tb = trunkList.removeFirst();
			}

		}

		// nextInt(1) is always 0, so there are always exactly two roots, which grow downward.
		branches = 2 + rand.nextInt(1);
		for (int b = 0; b < branches; ++b) {
			Random branchRand = new Random(Objects.hash(seed, x, y, z) * (b + 1));

			double offsetX = 0.0D;
			double offsetZ = 0.0D;

			if (b % 4 == 0) {
				offsetX = 1.0D;
			} else if (b % 3 == 0) {
				offsetX = -1.0D;
			} else if (b % 2 == 0) {
				offsetZ = 1.0D;
			} else {
				offsetZ = -1.0D;
			}

			Vector3d dir = new Vector3d(0, -1, 0);
			// Up to 20 degrees.
			double maxAngle = 0 + branchRand.nextDouble() * 0.3490658503988659D;
			final double byZ = maxAngle;
			final double byX = maxAngle;
			if (b % 8 == 0) {
				dir.rotateAroundAxis(new Vector3d(0, 0, 1), -byZ);
			} else if (b % 7 == 0) {
				dir.rotateAroundAxis(new Vector3d(0, 0, 1), byZ);
			} else if (b % 6 == 0) {
				dir.rotateAroundAxis(new Vector3d(1, 0, 0), -byX);
			} else if (b % 5 == 0) {
				dir.rotateAroundAxis(new Vector3d(1, 0, 0), byX);
			} else if (b % 4 == 0) {
				dir.rotateAroundAxis(new Vector3d(-0.5D, 0, -0.5D), byX);
			} else if (b % 3 == 0) {
				dir.rotateAroundAxis(new Vector3d(-0.5D, 0, 0.5D), byX);
			} else if (b % 2 == 0) {
				dir.rotateAroundAxis(new Vector3d(0.5D, 0, -0.5D), byX);
			} else {
				dir.rotateAroundAxis(new Vector3d(0.5D, 0, 0.5D), byX);
			}

			// Along X, Y, and Z axes.
			Vector3d jitter = new Vector3d(0.04D, 0.09D, 0.04D);
			Vector3d scale = new Vector3d(1.02D, 1.02D, 1.02D);
			Drifter trunk = new Drifter(
			/* @formatter:off */
				branchRand, dir, jitter, 0.5D, 
				x + offsetX, y + 0.0D, z + offsetZ, 
				3, 8
			/* @formatter:on */
			);
			trunk.jitterScale = scale;

			{
				trunk.setLimits(1.0D, 0.0D);
				double maxLimit = 3.0D + branchRand.nextDouble() * 3.0D;
				trunk.setValues(new double[] { maxLimit }, new double[] { 0.98D });
			}

			LinkedList<Drifter> trunkList = new LinkedList<>();
			trunkList.add(trunk);

			boolean done = false;
			Drifter tb = trunkList.removeFirst();
			while (!done) {
				boolean branchChance = branchRand.nextDouble() < 0.02D;
				if (branchChance) {
					Drifter branch = tb.copy();
					branch.randomRotate(0.5D, 0.5D);
					branch.setConsistency(3, 8);
					final double[] vals = branch.getValues();
					vals[0] *= 0.8D;
					branch.setValues(vals, branch.getMultipliers());
					trunkList.addLast(branch);
				}

				double radius = tb.getValues()[0] / 2.0D;

				final double bx = tb.getOffsetX();
				final double by = tb.getOffsetY();
				final double bz = tb.getOffsetZ();

				carve( //
						/* @formatter:off */
					world,
					BlockType.JUNGLE_BARK, BlockType.OAK_LEAVES, BlockType.JUNGLE_LOG_Y, BlockType.AIR,
					0,
					bx, by, bz, 
					radius, 0.0D //
					/* @formatter:on */
				);

				tb.step();

				boolean stop = tb.getValues()[0] <= 1.62D;
				if (stop && trunkList.isEmpty()) {
					done = true;
					continue;
				}
				if (stop) tb = trunkList.removeFirst();
			}

		}
	}

	/**
	 * Carves a sphere around the given center into the specified {@code world}:
	 * inside the inner radius, marked blocks of the tree's own types are cleared
	 * to air; up to the radius, logs are placed inside a bark shell; within the
	 * margin beyond the radius, air is filled with noise-placed leaves.
	 *
	 * @param world
	 *            The world to carve into.
	 * @param barkBlock
	 *            The block type of the bark shell.
	 * @param leavesBlock
	 *            The block type of the leaves.
	 * @param logBlock
	 *            The block type of the log core.
	 * @param airBlock
	 *            Only checked for {@code null}.
	 * @param margin
	 *            The width of the leaves layer outside the radius.
	 * @param cx
	 *            The center x coordinate.
	 * @param cy
	 *            The center y coordinate.
	 * @param cz
	 *            The center z coordinate.
	 * @param radius
	 *            The outer radius of the bark shell.
	 * @param innerRadius
	 *            The radius inside which blocks are cleared to air.
	 */
	private void carve( //
	/* @formatter:off */
		final SizedSchematic world,
		final BlockType barkBlock, 
		final BlockType leavesBlock, 
		final BlockType logBlock,
		final BlockType airBlock,
		final int margin,

		final double cx, final double cy, final double cz,
		final double radius, final double innerRadius
	/* @formatter:on */
	) {
		if (world == null || barkBlock == null || leavesBlock == null || logBlock == null || airBlock == null) throw new NullPointerException();
		if (radius < 0.0D || innerRadius < 0.0D) throw new IllegalArgumentException("radii must be positive");

		// Skips the whole sphere when its center is farther from the world's bounds than radius
		// plus margin.
		if (world.distanceFromBounds(cx, cy, cz) > radius + margin) return;

		// The upper bounds are inclusive. For example, cx = 10.4, radius 3 and margin 1 give minX
		// 6 and maxX 14, so x runs from 6 to 14.
		int minX = (int) Math.round(cx - radius) - margin;
		int maxX = (int) Math.round(cx + radius) + margin;
		int minY = (int) Math.round(cy - radius) - margin;
		int maxY = (int) Math.round(cy + radius) + margin;
		int minZ = (int) Math.round(cz - radius) - margin;
		int maxZ = (int) Math.round(cz + radius) + margin;

		for (int x = minX; x <= maxX; ++x) {
			for (int y = minY; y <= maxY; ++y) {
				for (int z = minZ; z <= maxZ; ++z) {
					double distance = MessageFormatter.distance(cx, cy, cz, x, y, z);
					if (distance > radius + margin) continue;
					// A marked block has already been hollowed by an earlier sphere. Skipping it
					// keeps later, overlapping spheres from filling the hollow again.
					if (world.isInside(x, y, z) && world.isMarked(x, y, z)) continue;

					// The branches are tested in order: hollow core, then leaves beyond the
					// radius, then a bark shell 1.2 deep, then the log core inside it.
					if (distance <= innerRadius) {
						world.mark(x, y, z);
						// Only blocks of the tree's own three types are cleared. Other blocks
						// inside the core stay as they are.
						if (world.isInside(x, y, z) && world.getBlock(x, y, z).isAnyOf(barkBlock, leavesBlock, logBlock)) {
							world.put(BlockType.AIR, x, y, z);
						}
					} else if (distance > radius && distance < radius + margin && world.isInside(x, y, z) && world.getBlock(x, y, z).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR)) {
						double noiseVal = -Math.abs(noise.noise(x, y, z, 1.9D, 0.5D, true));
						// Since noiseVal is never positive, leaves are placed only where the
						// absolute noise is at most 0.20. They are placed only into air or cave
						// air.
						double leavesChance = noiseVal + 0.20D;
						if (leavesChance >= 0.0D) {
							world.put(leavesBlock, x, y, z);
						}
					} else if (distance > innerRadius && distance <= radius && distance > radius - 1.2D && world.isInside(x, y, z) && !world.getBlock(x, y, z).isAnyOf(logBlock)) {
						world.put(barkBlock, x, y, z);
					} else if (distance > innerRadius && distance <= radius - 1.2D) {
						world.put(logBlock, x, y, z);
					}
				}
			}
		}

	}

	/**
	 * @see {@link Structure#getWidth()}
	 */
	@Override
	public final int getWidth() {
		return width;
	}

	/**
	 * @see {@link Structure#getHeight()}
	 */
	@Override
	public final int getHeight() {
		return height;
	}

	/**
	 * @see {@link Structure#getDepth()}
	 */
	@Override
	public final int getDepth() {
		return depth;
	}

	/**
	 * @see {@link Structure#getOffset()}
	 */
	@Override
	public final int[] getOffset() {
		// Offset of 35, 30 and 35 from the placement point.
		return new int[] { 35, 30, 35 };
	}

	/**
	 * @see {@link Structure#isGrounded()}
	 */
	@Override
	public final boolean isGrounded() {
		return true;
	}

	/**
	 * @see {@link Structure#getBiomes()}
	 */
	@Override
	public final Set<BlockType> getBiomes() {
		return placeableOn;
	}

	/**
	 * @see {@link Structure#getBlocks()}
	 */
	@Override
	public final Set<BlockType> getBlocks() {
		return replaceable;
	}

}
