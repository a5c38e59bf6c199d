/*
 * Supplies per-position climate values, four layer noises sampled between two layer boundaries,
 * block choices, structures and biomes used during generation.
 */
package unnamed;

import java.util.List;

import org.bukkit.block.Biome;

/**
 * Terrain data extensions that bring uniqueness to the generator.
 */
public interface Terrain {
	// values by horizontal position
	public double getElevation(int x, int z);
	public double getMoisture(int x, int z);
	public double getTemperature(int x, int z);
	public double getErosion(int x, int z);

	// layer noises
	public double getLayerNoiseA(int x, int y, int z, double low, double high);
	/**
	 * ColumnFiller asks for D, C, B and A for layers 1 to 4; a blended result above zero makes the
	 * block solid.
	 */
	public double getLayerNoiseB(int x, int y, int z, double low, double high);
	public double getLayerNoiseC(int x, int y, int z, double low, double high);
	public double getLayerNoiseD(int x, int y, int z, double low, double high);
	
	// block stack params
	public BlockType getTopBlock();
	public BlockType getFillerBlock();
	public BlockType getSurfaceBlock(int layer, int x, int y, int z);
	public BlockType getShallowBlock(int layer, int x, int y, int z);
	public BlockType getBaseBlock(int layer, int x, int y, int z);
	
	public List getStructures();
	public boolean usesFiller(int layer);
	/**
	 * Compared with the absolute height, not a depth below a surface.
	 */
	public int getFillerDepth(int layer);
	public Biome getBiome(int x, int z);
}
