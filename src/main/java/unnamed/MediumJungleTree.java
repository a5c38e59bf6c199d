/*
 * Builds one jungle tree into a SizedSchematic, and the same world seed and offsets always give
 * the same tree. place grows each stem as a Drifter path: every step stamps a sphere through
 * placeLeafSphere (log core, bark shell, optional cocoa pod), then advances the drifter. Random
 * forks are queued and grown after the current path ends. Each time a path ends, placeCanopy adds
 * a noisy leaf ellipsoid with vines. The noise generator is built once in the constructor and
 * shared by both stamping methods, so leaf gaps depend only on the world seed and block
 * coordinates.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import org.bukkit.util.noise.SimplexOctaveGenerator;

public final class MediumJungleTree implements Structure {
   /**
    * These are set in the instance initializer, which runs before the constructor body; depth
    * copies width, so the footprint is a square 10 by 10.
    */
   private final int width, depth, height;
   private Set baseBlocks;
   private Set replaceBlocks;
   private final String name;
   private long seed;
   /**
    * Eight octaves at scale 0.125, seeded from the world seed; placeLeafSphere and placeCanopy
    * read it at whole block coordinates.
    */
   private SimplexOctaveGenerator noiseGenerator;

   {
      this.name = "medium_jungle_tree";
      this.width = 10;
      this.depth = this.width;
      this.height = 20;
   }

   /**
    * Guava's immutableEnumSet copies both arguments, so later changes to the caller's sets do not
    * reach this structure; their elements must be enum constants.
    */
   public MediumJungleTree(long worldseed, Set base, Set placed) {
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
      // Seeding from the hash of seed and offsets makes placement repeatable per position; this
      // generator also decides cocoa pods.
      Random random = new Random(Objects.hash(this.seed, offsetX, offsetY, offsetZ));

      // Upward trunks: each drifter is grown step by step, split-offs are queued and grown afterwards.
      int trunkCount = 1 + random.nextInt(1);
      for (int i = 0; i < trunkCount; ++i) {
         // The hash is multiplied as an int, so large products wrap; for i = 0 this seed equals
         // the one given to random above.
         Random seedGen = new Random(Objects.hash(this.seed, offsetX, offsetY, offsetZ) * (i + 1));
         double offX = 0.0D;
         double offZ = 0.0D;
         if (i % 4 == 0) {
            offX = 0.0D;
         } else if (i % 3 == 0) {
            offX = -0.0D;
         } else if (i % 2 == 0) {
            offZ = 0.0D;
         } else {
            offZ = -0.0D;
         }

         // The stem starts straight up and is tilted by yaw about an axis picked from i's
         // residues; the checks run from 8 down, so i = 0 matches the first branch and tilts by
         // -yaw about Z.
         Vector3d dir = new Vector3d(0.0D, 1.0D, 0.0D);
         // The yaw is below 0.349 rad, about 20 degrees, off vertical.
         double yaw = 0.0D + seedGen.nextDouble() * 0.3490658503988659D;
         if (i % 8 == 0) {
            dir.rotateAroundAxis(new Vector3d(0.0D, 0.0D, 1.0D), -yaw);
         } else if (i % 7 == 0) {
            dir.rotateAroundAxis(new Vector3d(0.0D, 0.0D, 1.0D), yaw);
         } else if (i % 6 == 0) {
            dir.rotateAroundAxis(new Vector3d(1.0D, 0.0D, 0.0D), -yaw);
         } else if (i % 5 == 0) {
            dir.rotateAroundAxis(new Vector3d(1.0D, 0.0D, 0.0D), yaw);
         } else if (i % 4 == 0) {
            dir.rotateAroundAxis(new Vector3d(-0.5D, 0.0D, -0.5D), yaw);
         } else if (i % 3 == 0) {
            dir.rotateAroundAxis(new Vector3d(-0.5D, 0.0D, 0.5D), yaw);
         } else if (i % 2 == 0) {
            dir.rotateAroundAxis(new Vector3d(0.5D, 0.0D, -0.5D), yaw);
         } else {
            dir.rotateAroundAxis(new Vector3d(0.5D, 0.0D, 0.5D), yaw);
         }

         Vector3d jitter = new Vector3d(0.04D, 0.09D, 0.04D);
         Vector3d jitterScale = new Vector3d(1.02D, 1.02D, 1.02D);
         Drifter grower = new Drifter(seedGen, dir, jitter, 0.5D, offsetX + offX, offsetY + 0.0D, offsetZ + offZ, 3, 6);
         grower.jitterScale = jitterScale;
         grower.setLimits(0.0D, 0.7D);
         // The first value runs from 2.5 to 3.2, so the first sphere's radius (half of it) is 1.25
         // to 1.6.
         double initialValue = 2.5D + seedGen.nextDouble() * 0.7D;
         grower.setValues(new double[]{initialValue}, new double[]{0.97D});
         LinkedList localStructure = new LinkedList();
         localStructure.add(grower);
         boolean finished = false;

         // The first drifter leaves the queue before the loop, so from here on the queue holds
         // only forks still waiting to grow.
         Drifter drifter = (Drifter) localStructure.removeFirst();
         while (!finished) {
            // Each step has a 1% chance to fork: the copy is turned at random and its first value
            // scaled by 0.9 (3.0 becomes 2.7). It goes to the back, so forks grow in the order
            // they were made.
            if (seedGen.nextDouble() < 0.01D) {
               Drifter branch = drifter.copy();
               branch.randomRotate(0.5D, 0.5D);
               branch.setConsistency(3, 8);
               double[] values = branch.getValues();
               values[0] *= 0.9D;
               branch.setValues(values, branch.getMultipliers());
               localStructure.addLast(branch);
            }
            // Drawn from random rather than seedGen, so cocoa chances do not shift the sequence
            // that shapes the stem.
            boolean hasCocoa = random.nextDouble() < 0.04D;
            double[] radii = drifter.getValues();
            double radius = radii[0] / 2.0D;
            double centerX = drifter.getOffsetX();
            double centerY = drifter.getOffsetY();
            double centerZ = drifter.getOffsetZ();
            // The center is read before step(), so a canopy placed below sits on the last sphere
            // stamped, not on the advanced position.
            this.placeLeafSphere(schematic, BlockType.JUNGLE_BARK, BlockType.OAK_LEAVES, BlockType.JUNGLE_LOG_Y, centerX, centerY, centerZ, radius, hasCocoa);
            drifter.step();
            // A canopy is added once per drifter, on the step where its first value falls to 1.62
            // or below; the seed drawn for it also advances seedGen.
            if (drifter.getValues()[0] <= 1.62D) {
               this.placeCanopy(new Random(seedGen.nextInt()), schematic, BlockType.JUNGLE_LEAVES, BlockType.JUNGLE_BARK, centerX, centerY, centerZ);
            }

            // A drifter at or below 1.62 is retired: the loop ends if no fork is waiting,
            // otherwise the oldest queued fork takes over; a drifter above the threshold keeps
            // stepping.
            if (drifter.getValues()[0] <= 1.62D && localStructure.isEmpty()) {
               finished = true;
            } else if (drifter.getValues()[0] <= 1.62D) {
               drifter = (Drifter) localStructure.removeFirst();
            }
         }
      }

      // Downward roots, grown the same way without foliage.
      int rootCount = 0 + random.nextInt(1);
      for (int i = 0; i < rootCount; ++i) {
         // The seed matches the stem loop's for the same i, so root i starts from the same
         // sequence as stem i.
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

         Vector3d dir = new Vector3d(0.0D, -1.0D, 0.0D);
         double yaw = 0.0D + seedGen.nextDouble() * 0.3490658503988659D;
         if (i % 8 == 0) {
            dir.rotateAroundAxis(new Vector3d(0.0D, 0.0D, 1.0D), -yaw);
         } else if (i % 7 == 0) {
            dir.rotateAroundAxis(new Vector3d(0.0D, 0.0D, 1.0D), yaw);
         } else if (i % 6 == 0) {
            dir.rotateAroundAxis(new Vector3d(1.0D, 0.0D, 0.0D), -yaw);
         } else if (i % 5 == 0) {
            dir.rotateAroundAxis(new Vector3d(1.0D, 0.0D, 0.0D), yaw);
         } else if (i % 4 == 0) {
            dir.rotateAroundAxis(new Vector3d(-0.5D, 0.0D, -0.5D), yaw);
         } else if (i % 3 == 0) {
            dir.rotateAroundAxis(new Vector3d(-0.5D, 0.0D, 0.5D), yaw);
         } else if (i % 2 == 0) {
            dir.rotateAroundAxis(new Vector3d(0.5D, 0.0D, -0.5D), yaw);
         } else {
            dir.rotateAroundAxis(new Vector3d(0.5D, 0.0D, 0.5D), yaw);
         }

         Vector3d jitter = new Vector3d(0.04D, 0.09D, 0.04D);
         Vector3d jitterScale = new Vector3d(1.02D, 1.02D, 1.02D);
         Drifter grower = new Drifter(seedGen, dir, jitter, 0.5D, offsetX + offX, offsetY + 0.0D, offsetZ + offZ, 3, 8);
         grower.jitterScale = jitterScale;
         // The limit order is reversed compared with the trunk, giving the roots a different
         // spread from the trunk localStructure.
         grower.setLimits(1.0D, 0.0D);
         // Roots start with a first value of 3 to 6, giving a first radius of 1.5 to 3.
         double initialValue = 3.0D + seedGen.nextDouble() * 3.0D;
         grower.setValues(new double[]{initialValue}, new double[]{0.98D});
         LinkedList localStructure = new LinkedList();
         localStructure.add(grower);
         boolean finished = false;

         Drifter drifter = (Drifter) localStructure.removeFirst();
         while (!finished) {
            // Roots fork at 2% per step, and each fork's first value is scaled by 0.8.
            if (seedGen.nextDouble() < 0.02D) {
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
            // Roots pass false for cocoa and never call placeCanopy.
            this.placeLeafSphere(schematic, BlockType.JUNGLE_BARK, BlockType.OAK_LEAVES, BlockType.JUNGLE_LOG_Y, centerX, centerY, centerZ, radius, false);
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
    * Sorts each cell of the rounded bounding box by its distance d from the center. Cells with r -
    * 1.2 < d ≤ r become bark, and those with d ≤ r - 1.2 become log; for r = 2 that is log up to
    * 0.8 and bark from 0.8 to 2. Spheres stamped along a path overlap, which makes a continuous
    * trunk.
    */
   private void placeLeafSphere(final SizedSchematic schematic, BlockType bark, BlockType foliage, BlockType log, final double x, final double y, final double z, double r, boolean shouldPlaceCocoa) {
      if (schematic == null || bark == null) {
         throw new NullPointerException();
      }
      // Skips the whole sphere when distanceFromBounds reports more than r, before any cell is
      // visited.
      if (schematic.distanceFromBounds(x, y, z) > r + 0.0D) {
         return;
      }
      final int minX = (int) Math.round(x - r);
      final int maxX = (int) Math.round(x + r);
      final int minY = (int) Math.round(y - r);
      final int maxY = (int) Math.round(y + r);
      final int minZ = (int) Math.round(z - r);
      final int maxZ = (int) Math.round(z + r);
      // Starting at the low corner marks "no bark block recorded yet"; the check after the loops
      // relies on that.
      final Vector3d cocoaBark = new Vector3d(minX, minY, minZ);

      // The upper bounds are inclusive, so the sphere reaches as far on the high side of each axis
      // as on the low side.
      for (int blockX = minX; blockX <= maxX; ++blockX) {
         for (int blockY = minY; blockY <= maxY; ++blockY) {
            for (int blockZ = minZ; blockZ <= maxZ; ++blockZ) {
               double distance = MessageFormatter.distance(x, y, z, blockX, blockY, blockZ);
               if (distance > r + 0.0D) {
                  continue;
               }

               if (distance > r && distance < r + 0.0D && schematic.isInside(blockX, blockY, blockZ) && schematic.getBlock(blockX, blockY, blockZ).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR)) {
                  if (-Math.abs(this.noiseGenerator.noise(blockX, blockY, blockZ, 1.9D, 0.5D, true)) + 0.3D >= 0.0D) {
                     schematic.put(foliage, blockX, blockY, blockZ);
                  }
               } else if (distance <= r && distance > r - 1.2D && schematic.isInside(blockX, blockY, blockZ) && !schematic.getBlock(blockX, blockY, blockZ).isAnyOf(new BlockType[]{log})) {
                  schematic.put(bark, blockX, blockY, blockZ);
                  // The record moves only when blockX exceeds the stored X. It ends on the first
                  // bark block, in scan order, of the highest-X column that holds bark.
                  if (cocoaBark.getX() < blockX && shouldPlaceCocoa) {
                     cocoaBark.setX((double) blockX).setY((double) blockY).setZ((double) blockZ);
                  }
               } else if (distance <= r - 1.2D) {
                  // The core is written whatever the cell holds, so it covers bark left by earlier
                  // spheres.
                  schematic.put(log, blockX, blockY, blockZ);
               }
            }
         }
      }

      // The cocoa spot is one block east of that bark block, placed once the sphere is stamped;
      // without a bark block past the low corner there is none.
      int cocoaX = cocoaBark.getBlockX() + 1;
      int cocoaY = cocoaBark.getBlockY();
      int cocoaZ = cocoaBark.getBlockZ();
      if (shouldPlaceCocoa && cocoaBark.getX() > minX && schematic.isInside(cocoaX, cocoaY, cocoaZ)) {
         // In Minecraft's axes east is +X, so the pod one block east faces west, back toward its
         // bark.
         schematic.put(BlockType.COCOA_WEST, cocoaX, cocoaY, cocoaZ);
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
      return new int[]{5, 10, 5};
   }

   @Override
   public final boolean isGrounded() {
      return true;
   }

   @Override
   public final Set getBiomes() {
      return this.baseBlocks;
   }

   @Override
   public final Set getBlocks() {
      return this.replaceBlocks;
   }

   /**
    * Stamps a short bark cross at the rounded center, then fills a noisy ellipsoid of leaves with
    * semi-axes 5, 4 and 5 into air cells, and sometimes hangs vines on the leaves' free sides.
    * rand is used only for the vine draws.
    */
   private void placeCanopy(Random rand, final SizedSchematic schematic, BlockType foliage, BlockType bark, double x, double y, double z) {
      if (schematic != null && foliage != null) {
         // Skips the canopy when distanceFromBounds exceeds the value MessageFormatter.maxOf gives
         // for the three extents.
         if (schematic.distanceFromBounds(x, y, z) > MessageFormatter.maxOf(new double[]{5.0D, 4.0D, 5.0D})) {
            return;
         }
         int blockX = (int) Math.round(x);
         int blockY = (int) Math.round(y);
         int blockZ = (int) Math.round(z);

         // Short bark arms along each axis from the center.
         for (int arm = (int) Math.round(x); (double) arm < x + 5.0D - 1.0D; arm += 5) {
            schematic.put(bark, arm, blockY, blockZ);
         }

         for (int arm = (int) Math.round(x); (double) arm > x - 5.0D + 1.0D; arm -= 5) {
            schematic.put(bark, arm, blockY, blockZ);
         }

         for (int arm = (int) Math.round(y); (double) arm < y + 4.0D - 1.0D; arm += 5) {
            schematic.put(bark, blockX, arm, blockZ);
         }

         for (int arm = (int) Math.round(y); (double) arm > y - 4.0D + 1.0D; arm -= 5) {
            schematic.put(bark, blockX, arm, blockZ);
         }

         for (int arm = (int) Math.round(z); (double) arm < z + 5.0D - 1.0D; arm += 5) {
            schematic.put(bark, blockX, blockY, arm);
         }

         for (int arm = (int) Math.round(z); (double) arm > z - 5.0D + 1.0D; arm -= 5) {
            schematic.put(bark, blockX, blockY, arm);
         }

         int minX = (int) Math.round(x - 5.0D);
         int maxX = (int) Math.round(x + 5.0D);
         // The +2 drops the two lowest layers of the box, and the loops below stop before each
         // max, so the leaves sit mostly above the center.
         int minY = (int) Math.round(y - 4.0D) + 2;
         int maxY = (int) Math.round(y + 4.0D);
         int minZ = (int) Math.round(z - 5.0D);
         int maxZ = (int) Math.round(z + 5.0D);

         // Noisy leaf ellipsoid with occasional vines on its free sides.
         for (int leafX = minX; leafX < maxX; ++leafX) {
            for (int leafY = minY; leafY < maxY; ++leafY) {
               for (int leafZ = minZ; leafZ < maxZ; ++leafZ) {
                  // A leaf goes in where 1.1 - |noise| - (dx²/25 + dy²/16 + dz²/25) ≥ 0: at the
                  // center the noise must be at most 1.1, and five blocks out along X at most 0.1.
                  // Only air or cave air is filled.
                  if (schematic.isInside(leafX, leafY, leafZ)
                        && !(-Math.abs(this.noiseGenerator.noise(leafX, leafY, leafZ, 1.9D, 0.5D, true)) + 0.1D + (1.0D - ((leafX - x) * (leafX - x) / 25.0D + (leafY - y) * (leafY - y) / 16.0D + (leafZ - z) * (leafZ - z) / 25.0D)) < 0.0D)
                        && schematic.getBlock(leafX, leafY, leafZ).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR)) {
                     schematic.put(foliage, leafX, leafY, leafZ);
                     rand.nextInt(3);
                     // Each leaf has a 10% chance of vines on all four horizontal sides that are
                     // air inside the schematic. A vine's facing points back at the leaf (west is
                     // -X, north is -Z). A vine put ahead of the scan keeps a later leaf out of
                     // that cell, since leaves fill only air.
                     boolean addVines = rand.nextDouble() < 0.1D;
                     if (addVines && schematic.isInside(leafX + 1, leafY, leafZ) && schematic.getBlock(leafX + 1, leafY, leafZ).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR)) {
                        schematic.put(BlockType.VINE_WEST, leafX + 1, leafY, leafZ);
                     }

                     if (addVines && schematic.isInside(leafX - 1, leafY, leafZ) && schematic.getBlock(leafX - 1, leafY, leafZ).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR)) {
                        schematic.put(BlockType.VINE_EAST, leafX - 1, leafY, leafZ);
                     }

                     if (addVines && schematic.isInside(leafX, leafY, leafZ + 1) && schematic.getBlock(leafX, leafY, leafZ + 1).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR)) {
                        schematic.put(BlockType.VINE_NORTH, leafX, leafY, leafZ + 1);
                     }

                     if (addVines && schematic.isInside(leafX, leafY, leafZ - 1) && schematic.getBlock(leafX, leafY, leafZ - 1).isAnyOf(BlockType.AIR, BlockType.CAVE_AIR)) {
                        schematic.put(BlockType.VINE_SOUTH, leafX, leafY, leafZ - 1);
                     }
                  }
               }
            }
         }
      } else {
         // A null schematic or foliage reaches this branch.
         throw new NullPointerException();
      }
   }
}
