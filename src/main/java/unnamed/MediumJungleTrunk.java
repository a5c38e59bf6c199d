/*
 * Builds a jungle trunk base into a SizedSchematic, repeatable per world seed and offsets. It has
 * two or three straight stems and three or four tilted roots. Both kinds start four blocks above
 * offsetY and grow as Drifter paths: every step stamps a sphere through placeLeafSphere and
 * advances the drifter. Random forks are queued and grown after the current path ends. A path ends
 * when its first value drops to 1.62 or below. Leaves appear only in a thin noisy band around
 * spheres where margin is 1. The shared noise generator is built once in the constructor.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import org.bukkit.util.noise.SimplexOctaveGenerator;

public final class MediumJungleTrunk implements Structure {
   private final int width;
   private final int height;
   private final int depth;
   private Set baseBlocks;
   private Set replaceBlocks;
   private final String name;
   private long seed;
   private SimplexOctaveGenerator noiseGenerator;

   {
      this.name = "medium_jungle_trunk";
      // depth copies width, so the footprint is 15 by 15 and the height 20.
      this.width = 15;
      this.depth = this.width;
      this.height = 20;
   }

   /**
    * Guava's immutableEnumSet copies both sets, so later changes by the caller do not reach this
    * structure; their elements must be enum constants.
    */
   public MediumJungleTrunk(long worldseed, Set base, Set placed) {
      this.baseBlocks = Sets.immutableEnumSet(base);
      this.replaceBlocks = Sets.immutableEnumSet(placed);
      this.seed = worldseed;
      this.noiseGenerator = new SimplexOctaveGenerator(this.seed, 8);
      this.noiseGenerator.setScale(0.125D);
   }

   @Override
   public final void place(SizedSchematic schematic, int offsetX, int offsetY, int offsetZ) {
      if (schematic == null) {
         throw new NullPointerException();
      }
      Random random = new Random(Objects.hash(this.seed, offsetX, offsetY, offsetZ));

      // Upward trunks: each drifter is grown step by step, split-offs are queued and grown afterwards.
      int trunkCount = 2 + random.nextInt(2);
      for (int i = 0; i < trunkCount; ++i) {
         // The hash times (i + 1) is int arithmetic and may wrap; for i = 0 it equals the seed of
         // random.
         Random seedGen = new Random(Objects.hash(this.seed, offsetX, offsetY, offsetZ) * (i + 1));
         // Stems sit one block off center: i = 0 at +X, i = 1 at -Z, i = 2 at +Z and i = 3 at -X.
         double offX = 0.0D;
         double offZ = 0.0D;
         if (i % 4 == 0) {
            offX = 1.0D;
         } else if (i % 3 == 0) {
            offX = -1.0D;
         } else if (i % 2 == 0) {
            offZ = 1.0D;
         } else {
            offZ = -1.0D;
         }

         Vector3d direction = new Vector3d(0.0D, 1.0D, 0.0D);
         // The factor of 0 makes the yaw always 0, so stems grow straight up; the draw still
         // moves seedGen forward.
         double yaw = 0.0D + seedGen.nextDouble() * 0.0D;
         if (i % 8 == 0) {
            direction.rotateAroundAxis(new Vector3d(0.5D, 0.0D, 0.5D), yaw);
         } else if (i % 7 == 0) {
            direction.rotateAroundAxis(new Vector3d(0.5D, 0.0D, -0.5D), yaw);
         } else if (i % 6 == 0) {
            direction.rotateAroundAxis(new Vector3d(-0.5D, 0.0D, 0.5D), yaw);
         } else if (i % 5 == 0) {
            direction.rotateAroundAxis(new Vector3d(-0.5D, 0.0D, -0.5D), yaw);
         } else if (i % 4 == 0) {
            direction.rotateAroundAxis(new Vector3d(1.0D, 0.0D, 0.0D), yaw);
         } else if (i % 3 == 0) {
            direction.rotateAroundAxis(new Vector3d(1.0D, 0.0D, 0.0D), -yaw);
         } else if (i % 2 == 0) {
            direction.rotateAroundAxis(new Vector3d(0.0D, 0.0D, 1.0D), yaw);
         } else {
            direction.rotateAroundAxis(new Vector3d(0.0D, 0.0D, 1.0D), -yaw);
         }

         Vector3d jitter = new Vector3d(0.02D, 0.09D, 0.02D);
         Vector3d jitterScale = new Vector3d(1.02D, 1.02D, 1.02D);
         // Stems start four blocks above offsetY, so the margin test below counts from six blocks
         // under a stem's start.
         Drifter grower = new Drifter(seedGen, direction, jitter, 0.5D, offsetX + offX, offsetY + 4.0D, offsetZ + offZ, 3, 6);
         grower.jitterScale = jitterScale;
         grower.setLimits(0.0D, 0.7D);
         // The first value runs from 2 to 6, so the first radius is 1 to 3.
         double initialValue = 2.0D + seedGen.nextDouble() * 4.0D;
         grower.setValues(new double[]{initialValue}, new double[]{0.96D});
         LinkedList localStructure = new LinkedList();
         localStructure.add(grower);
         boolean finished = false;

         Drifter drifter = (Drifter) localStructure.removeFirst();
         while (!finished) {
            // Each step has a 1% chance to fork a copy with its first value scaled by 0.8 (4.0
            // becomes 3.2); it is queued at the back and grown after the current drifter.
            if (seedGen.nextDouble() < 0.01D) {
               Drifter branch = drifter.copy();
               branch.randomRotate(0.5D, 0.5D);
               branch.setConsistency(3, 8);
               double[] values = branch.getValues();
               values[0] *= 0.8D;
               branch.setValues(values, branch.getMultipliers());
               localStructure.addLast(branch);
            }

            double[] radii = drifter.getValues();
            double radius = radii[0] / 2.0D;
            double centerX = drifter.getOffsetX();
            double centerY = drifter.getOffsetY();
            double centerZ = drifter.getOffsetZ();
            // Foliage margin only near the base of the trunk.
            int margin = centerY - offsetY < 10.0D ? 1 : 0;
            this.placeLeafSphere(schematic, BlockType.JUNGLE_BARK, BlockType.DARK_OAK_LEAVES, BlockType.JUNGLE_LOG_Y, margin, centerX, centerY, centerZ, radius);
            drifter.step();
            // A retired drifter ends the loop when no fork is waiting; otherwise the oldest fork
            // takes over.
            if (drifter.getValues()[0] <= 1.62D && localStructure.isEmpty()) {
               finished = true;
            } else if (drifter.getValues()[0] <= 1.62D) {
               drifter = (Drifter) localStructure.removeFirst();
            }
         }
      }

      // Downward roots.
      int rootCount = 3 + random.nextInt(2);
      for (int i = 0; i < rootCount; ++i) {
         // The seed equals the stem loop's for the same i, so root i begins from stem i's
         // sequence.
         Random seedGen = new Random(Objects.hash(this.seed, offsetX, offsetY, offsetZ) * (i + 1));
         double offX = 0.0D;
         double offZ = 0.0D;
         if (i % 4 == 0) {
            offX = 1.0D;
         } else if (i % 3 == 0) {
            offX = -1.0D;
         } else if (i % 2 == 0) {
            offZ = 1.0D;
         } else {
            offZ = -1.0D;
         }

         Vector3d direction = new Vector3d(0.0D, -1.0D, 0.0D);
         // Roots tilt up to 1.047 rad, about 60 degrees, off straight down.
         double yaw = 0.0D + seedGen.nextDouble() * 1.0471975511965976D;
         if (i % 8 == 0) {
            direction.rotateAroundAxis(new Vector3d(0.5D, 0.0D, 0.5D), yaw);
         } else if (i % 7 == 0) {
            direction.rotateAroundAxis(new Vector3d(0.5D, 0.0D, -0.5D), yaw);
         } else if (i % 6 == 0) {
            direction.rotateAroundAxis(new Vector3d(-0.5D, 0.0D, 0.5D), yaw);
         } else if (i % 5 == 0) {
            direction.rotateAroundAxis(new Vector3d(-0.5D, 0.0D, -0.5D), yaw);
         } else if (i % 4 == 0) {
            direction.rotateAroundAxis(new Vector3d(1.0D, 0.0D, 0.0D), yaw);
         } else if (i % 3 == 0) {
            direction.rotateAroundAxis(new Vector3d(1.0D, 0.0D, 0.0D), -yaw);
         } else if (i % 2 == 0) {
            direction.rotateAroundAxis(new Vector3d(0.0D, 0.0D, 1.0D), yaw);
         } else {
            direction.rotateAroundAxis(new Vector3d(0.0D, 0.0D, 1.0D), -yaw);
         }

         Vector3d jitter = new Vector3d(0.04D, 0.09D, 0.04D);
         Vector3d jitterScale = new Vector3d(1.02D, 1.02D, 1.02D);
         Drifter grower = new Drifter(seedGen, direction, jitter, 0.5D, offsetX + offX, offsetY + 4.0D, offsetZ + offZ, 3, 8);
         grower.jitterScale = jitterScale;
         grower.setLimits(1.0D, 0.0D);
         // Root first values run from 3 to 6, a first radius of 1.5 to 3.
         double initialValue = 3.0D + seedGen.nextDouble() * 3.0D;
         grower.setValues(new double[]{initialValue}, new double[]{0.98D});
         LinkedList localStructure = new LinkedList();
         localStructure.add(grower);
         boolean finished = false;

         Drifter drifter = (Drifter) localStructure.removeFirst();
         while (!finished) {
            // Roots fork more often (5%) with a smaller random turn than stems; each fork's first
            // value is scaled by 0.8.
            if (seedGen.nextDouble() < 0.05D) {
               Drifter branch = drifter.copy();
               branch.randomRotate(0.2D, 0.2D);
               branch.setConsistency(3, 8);
               double[] values = branch.getValues();
               values[0] *= 0.8D;
               branch.setValues(values, branch.getMultipliers());
               localStructure.addLast(branch);
            }

            double[] radii = drifter.getValues();
            double radius = radii[0] / 2.0D;
            double centerX = drifter.getOffsetX();
            double centerY = drifter.getOffsetY();
            double centerZ = drifter.getOffsetZ();
            // Roots always pass margin 1, so leaf bands may appear all along them.
            this.placeLeafSphere(schematic, BlockType.JUNGLE_BARK, BlockType.DARK_OAK_LEAVES, BlockType.JUNGLE_LOG_Y, 1, centerX, centerY, centerZ, radius);
            drifter.step();
            if (drifter.getValues()[0] <= 1.62D && localStructure.isEmpty()) {
               finished = true;
            } else if (drifter.getValues()[0] <= 1.62D) {
               drifter = (Drifter) localStructure.removeFirst();
            }
         }
      }
   }

   /**
    * Like a plain sphere stamp, with a margin. Cells with d ≤ r - 1.2 become log, those with r -
    * 1.2 < d ≤ r bark, and air cells with r < d < r + margin may take foliage. With r = 2 and
    * margin 1: log up to 0.8, bark to 2, leaves between 2 and 3.
    */
   private void placeLeafSphere(final SizedSchematic schematic, BlockType bark, BlockType foliage, BlockType log, final int margin, final double x, final double y, final double z, double r) {
      if (schematic == null || bark == null) {
         throw new NullPointerException();
      }
      // Skips the sphere when distanceFromBounds reports more than r + margin, the reach of the
      // foliage band.
      if (schematic.distanceFromBounds(x, y, z) > r + margin) {
         return;
      }
      // The box is widened by margin on each side so the foliage band fits; upper bounds are
      // inclusive.
      final int minX = (int) Math.round(x - r) - margin;
      final int maxX = (int) Math.round(x + r) + margin;
      final int minY = (int) Math.round(y - r) - margin;
      final int maxY = (int) Math.round(y + r) + margin;
      final int minZ = (int) Math.round(z - r) - margin;
      final int maxZ = (int) Math.round(z + r) + margin;

      for (int blockX = minX; blockX <= maxX; ++blockX) {
         for (int blockY = minY; blockY <= maxY; ++blockY) {
            for (int blockZ = minZ; blockZ <= maxZ; ++blockZ) {
               final double distance = MessageFormatter.distance(x, y, z, blockX, blockY, blockZ);
               if (distance > r + margin) {
                  continue;
               }

               if (distance > r && distance < r + margin && schematic.isInside(blockX, blockY, blockZ) && schematic.getBlock(blockX, blockY, blockZ).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR)) {
                  // Foliage is placed only where the noise magnitude is at most 0.3, which leaves
                  // gaps in the band.
                  if (-Math.abs(this.noiseGenerator.noise(blockX, blockY, blockZ, 1.9D, 0.5D, true)) + 0.3D >= 0.0D) {
                     schematic.put(foliage, blockX, blockY, blockZ);
                  }
               } else if (distance <= r && distance > r - 1.2D && schematic.isInside(blockX, blockY, blockZ) && !schematic.getBlock(blockX, blockY, blockZ).isAnyOf(new BlockType[]{log})) {
                  schematic.put(bark, blockX, blockY, blockZ);
               } else if (distance <= r - 1.2D) {
                  schematic.put(log, blockX, blockY, blockZ);
               }
            }
         }
      }
   }

   @Override
   public final int getWidth() {
      return this.width;
   }

   @Override
   public final int getHeight() {
      return this.height;
   }

   @Override
   public final int getDepth() {
      return this.depth;
   }

   @Override
   public final int[] getOffset() {
      // These are half of width, height and depth by integer division: 15 / 2 = 7 and 20 / 2 = 10.
      return new int[]{7, 10, 7};
   }

   @Override
   public final boolean isGrounded() {
      return true;
   }

   @Override
   public final Set getBiomes() {
      // Returns the immutable copy of the constructor's base set.
      return this.baseBlocks;
   }

   @Override
   public final Set getBlocks() {
      // Returns the immutable copy of the constructor's placed set.
      return this.replaceBlocks;
   }
}
