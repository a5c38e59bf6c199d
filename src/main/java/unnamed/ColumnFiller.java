/*
 * Fills one x,z column of a schematic from y 255 down to 0. Six layer boundaries are interpolated
 * for the column, each height gets a layer index, and four corner noise values for that layer are
 * blended by where x and z sit inside their 16-block cell. Positive noise places a solid block
 * chosen by how far below the nearest top or filler block it lies, other heights get the top or
 * filler block, and the lowest heights get bedrock. Filling runs top down because each choice
 * reads blocks already written above it.
 */
package unnamed;

import java.util.HashSet;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
 * Runnable responsible for filling a column of a {@link SizedSchematic} with blocks of a terrain's layers or lack thereof.
 */
final class ColumnFiller implements Runnable {
	private int x;
	private int z;
	
	private SizedSchematic chunk;
	private WorldSource source;
	
	private CustomChunkGenerator generator;
	
	public ColumnFiller(CustomChunkGenerator generator, int x, int z, SizedSchematic chunk, WorldSource source, Random random) {
		this.generator = generator;
		if(chunk == null || source == null || random == null) throw new NullPointerException();
		this.x = x;
		this.z = z;
		this.chunk = chunk;
		this.source = source;
	}
	
	@Override
	public final void run() {
		try {
			if(chunk == null || source == null) throw new NullPointerException();
			// Both ends are tested so every height from 0 to 255 written below lies inside the
			// schematic.
			if(!chunk.isInside(x, 0, z) || !chunk.isInside(x, 255, z)) throw new IllegalArgumentException("schematic must contains the coordinates provided, y from 0 to 255 inclusive");
			// get random and interpolate layer boundaries
			Random random = new Random(Objects.hash(x, z));
			// Computed once per column and passed to every layerIndex call, so each height is
			// classed against the same six boundaries.
			double b0 = LayerInterpolator.interpolate(source, 0, x, z);
			double b1 = LayerInterpolator.interpolate(source, 1, x, z);
			double b2 = LayerInterpolator.interpolate(source, 2, x, z);
			double b3 = LayerInterpolator.interpolate(source, 3, x, z);
			double b4 = LayerInterpolator.interpolate(source, 4, x, z);
			double b5 = LayerInterpolator.interpolate(source, 5, x, z);
			
			// chunk bounds
			int maxX = 0;
			int minX = 0;
			int maxZ = 0;
			int minZ = 0;
			// Cell edges lie 16 apart around x: x = 5 gives 0 to 16; x = -5 gives -16 to 0, since
			// Java's remainder keeps the sign; x = -16 gives -32 to -16.
			if(x >= 0) {
				maxX = x + 16 - ((x + 16) % 16);
				minX = x - (x % 16);
			}
			else {
				maxX = x - (x % 16);
				minX = x - 16 - ((x - 16) % 16);
			}
			if(z >= 0) {
				maxZ = z + 16 - ((z + 16) % 16);
				minZ = z - (z % 16);
			}
			else {
				maxZ = z - (z % 16);
				minZ = z - 16 - ((z - 16) % 16);
			}
			// block to fill column with
			BlockType fillBlock = null;
			
			// get terrains for the four corners (left up, left down, right up, right down) and for the column
			Terrain lu = source.getTerrain();
			Terrain ld = source.getTerrain();
			Terrain ru = source.getTerrain();
			Terrain rd = source.getTerrain();
			Terrain terrain = source.getTerrain();
			// Holds the terrain's top and filler blocks, which are the blocks placed where noise
			// is not positive; finding one above tells a solid block how deep it sits.
			Set<BlockType> stone = new HashSet<BlockType>();
			for(int i = 0; i < 6; i++) {
				stone.add(terrain.getTopBlock());
				stone.add(terrain.getFillerBlock());
			}
			// start filling from the top
			for(int i = 255; i >= 0; i--) {
				// layer index at this height
				int layerIndex = LayerInterpolator.layerIndex(b0, b1, b2, b3, b4, b5, i);
				// boundaries of the layer for interpolation
				double layerMax = 0;
				double layerMin = 0;
				switch(layerIndex) {
					case 0:
					layerMin = 0;
					layerMax = b0;
					break;
					
					case 1:
					layerMin = b0;
					layerMax = b1;
					break;
					
					case 2:
					layerMin = b1;
					layerMax = b2;
					break;
					
					case 3:
					layerMin = b2;
					layerMax = b3;
					break;
					
					case 4:
					layerMin = b3;
					layerMax = b4;
					break;
					
					case 5:
					layerMin = b4;
					layerMax = b5;
					break;
					
					default:
					layerMin = 0.0;
					layerMax = 255.0;
					break;
				}
				// layer noise values for corner blocks at this y
				// bottom left
				double noiseBL = 0.0;
				// bottom right
				double noiseBR = 0.0;
				// top left
				double noiseTL = 0.0;
				// top right
				double noiseTR = 0.0;
				
				if(lu == null || ld == null || ru == null || rd == null) throw new NullPointerException();
				if(layerIndex < 0 || layerIndex > 5) throw new IllegalArgumentException("layer outside bounds [0 to 5]");
				// Layer 0 is always solid (1.0) and layer 5 always empty (-1.0); layers 1 to 4 ask
				// the corner terrain for noises D, C, B and A in that order, all sampled at this
				// column's x and z.
				switch(layerIndex) {
					case 0:
					noiseBL = 1.0;
					break;
					
					case 1:
					noiseBL = lu.getLayerNoiseD(x, i, z, layerMin, layerMax);
					break;

					case 2:
					noiseBL = lu.getLayerNoiseC(x, i, z, layerMin, layerMax);
					break;

					case 3:
					noiseBL = lu.getLayerNoiseB(x, i, z, layerMin, layerMax);
					break;
					
					case 4:
					noiseBL = lu.getLayerNoiseA(x, i, z, layerMin, layerMax);
					break;
					
					case 5:
					noiseBL = -1.0;
					break;
				}
				// When a corner's terrain is the same object as one already sampled, its value is
				// copied instead of calling the terrain again.
				if(ld == lu) {
					noiseBR = noiseBL;
				}
				else {
					switch(layerIndex) {
						case 0:
						noiseBR = 1.0;
						break;
						
						case 1:
						noiseBR = ld.getLayerNoiseD(x, i, z, layerMin, layerMax);
						break;

						case 2:
						noiseBR = ld.getLayerNoiseC(x, i, z, layerMin, layerMax);
						break;

						case 3:
						noiseBR = ld.getLayerNoiseB(x, i, z, layerMin, layerMax);
						break;
						
						case 4:
						noiseBR = ld.getLayerNoiseA(x, i, z, layerMin, layerMax);
						break;
						
						case 5:
						noiseBR = -1.0;
						break;
					}
				}
				if(ru == lu) {
					noiseTL = noiseBL;
				}
				else {
					if(ru == ld) {
						noiseTL = noiseBR;
					}
					else {
						switch(layerIndex) {
							case 0:
							noiseTL = 1.0;
							break;
							
							case 1:
							noiseTL = ru.getLayerNoiseD(x, i, z, layerMin, layerMax);
							break;

							case 2:
							noiseTL = ru.getLayerNoiseC(x, i, z, layerMin, layerMax);
							break;

							case 3:
							noiseTL = ru.getLayerNoiseB(x, i, z, layerMin, layerMax);
							break;
							
							case 4:
							noiseTL = ru.getLayerNoiseA(x, i, z, layerMin, layerMax);
							break;
							
							case 5:
							noiseTL = -1.0;
							break;
						}
					}
				}
				if(rd == lu) {
					noiseTR = noiseBL;
				}
				else {
					if(rd == ld) {
						noiseTR = noiseBR;
					}
					else {
						if(rd == ru) {
							noiseTR = noiseTL;
						}
						else {
							switch(layerIndex) {
								case 0:
								noiseTR = 1.0;
								break;
								
								case 1:
								noiseTR = rd.getLayerNoiseD(x, i, z, layerMin, layerMax);
								break;

								case 2:
								noiseTR = rd.getLayerNoiseC(x, i, z, layerMin, layerMax);
								break;

								case 3:
								noiseTR = rd.getLayerNoiseB(x, i, z, layerMin, layerMax);
								break;
								
								case 4:
								noiseTR = rd.getLayerNoiseA(x, i, z, layerMin, layerMax);
								break;
								
								case 5:
								noiseTR = -1.0;
								break;
							}
						}
					}
				}
				
				// blend the corner noises across the chunk
				double noise = (((double)minZ - z)/((double)minZ - maxZ)) * ((((double)minX - x)/((double)minX - maxX)) * noiseBL + (((double)x - maxX)/((double)minX - maxX)) * noiseTL) + (((double)z - maxZ)/((double)minZ - maxZ)) * ((((double)minX - x)/((double)minX - maxX)) * noiseBR + (((double)x - maxX)/((double)minX - maxX)) * noiseTR);

				// The blend above weights noiseBL by (x - minX) / 16 and noiseTL by (maxX - x) /
				// 16, then weights that pair by (z - minZ) / 16 and the BR/TR pair by (maxZ - z) /
				// 16; x = 4, z = 8 in cell 0 to 16 gives BL 0.125, TL 0.375, BR 0.125, TR 0.375.
				fillBlock = BlockType.AIR;
				// if block filler block, extend
				if(noise > 0) {
					// A top or filler block one above gives the surface block, two above gives the
					// shallow block, three above gives a random shallow or base block, and none
					// gives the base block. The i < 245 test keeps these reads at or below 255;
					// above it the base block is used.
					if(i < 245 && stone.contains(chunk.getBlock(x, i + 1, z))) {
						fillBlock = terrain.getSurfaceBlock(LayerInterpolator.layerIndex(b0, b1, b2, b3, b4, b5, i + 1), x, i, z);
					}
					else {
						if(i < 245 && stone.contains(chunk.getBlock(x, i + 2, z))) {
							fillBlock = terrain.getShallowBlock(LayerInterpolator.layerIndex(b0, b1, b2, b3, b4, b5, i + 2), x, i, z);
						}
						else {
							if(i < 245 && stone.contains(chunk.getBlock(x, i + 3, z))) {
								// This draw shares the column's seeded Random with the bedrock
								// draws, so the branches taken change the later bedrock pattern.
								if(random.nextBoolean()) {
									fillBlock = terrain.getShallowBlock(LayerInterpolator.layerIndex(b0, b1, b2, b3, b4, b5, i + 3), x, i, z);
								}
								else {
									fillBlock = terrain.getBaseBlock(LayerInterpolator.layerIndex(b0, b1, b2, b3, b4, b5, i), x, i, z);
								}
							}
							else {
								fillBlock = terrain.getBaseBlock(LayerInterpolator.layerIndex(b0, b1, b2, b3, b4, b5, i), x, i, z);
							}
						}
					}
					chunk.put(fillBlock, x, i, z);
				}
				else {
					BlockType block = terrain.getTopBlock();
					
					if(terrain.usesFiller(layerIndex)) {
						// The depth is compared with the absolute height i, so the filler block
						// replaces the top block at each empty height of this layer at or below
						// that value.
						if(i <= terrain.getFillerDepth(layerIndex)) {
							block = terrain.getFillerBlock();
						}
					}
					chunk.put(block, x, i, z);
				}
				// A fresh draw per height makes the limit 4 or 5: heights 0 to 3 always become
				// bedrock and height 4 half the time, overwriting what was just put.
				if(i < (4 + random.nextInt(2))) chunk.put(BlockType.BEDROCK, x, i, z);
			}
		}
		catch(Exception e) {
			// Passed on, so the caller learns that the column is not filled.
			throw e;
		}
	}
}
