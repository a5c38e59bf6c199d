/*
 * Supplies one placement per chunk: a single OreVeinPopulator placed at the chunk's lowest block
 * corner. The constructor fills the populator with ten VeinConfig entries, each naming a block, a
 * vein size, a Y range and count settings. Every entry may replace only STONE. Dirt and gravel are
 * configured through the same populator as the ores.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
  * Places the configured ore veins once per chunk.
  */
public final class OreFeatureSource implements Placement {

	/**
	 * One populator is built in the constructor, and every getChunkObjects call hands this same
	 * instance back inside a new PlacedObject.
	 */
	private OreVeinPopulator oreGenerator;
    
    public OreFeatureSource( long seed ) {
    	oreGenerator = new OreVeinPopulator( seed );
    	
    	VeinConfig config;
    	
    	(config = new VeinConfig()).setVeinSize(170);
    	config.setYRange(0,110);
    	config.setMinCount(5);
    	config.setCountRange(13);
    	config.setOreBlock(BlockType.COAL_ORE);
    	config.setReplaceableBlocks(new BlockType[] {BlockType.STONE});
    	oreGenerator.addVein(config);

    	(config = new VeinConfig()).setVeinSize(110);
    	// This iron entry covers Y 0 to 52. A second iron entry below continues from 52 to 70 with
    	// much smaller veins, size 20 against 110.
    	config.setYRange(0,52);
    	config.setMinCount(4);
    	config.setCountRange(4);
    	config.setOreBlock(BlockType.IRON_ORE);
    	config.setReplaceableBlocks(new BlockType[] {BlockType.STONE});
    	oreGenerator.addVein(config);
    	
    	// Iron ore 
    	(config = new VeinConfig()).setVeinSize(20);
    	config.setYRange(52,70);
    	config.setMinCount(3);
    	config.setCountRange(3);
    	config.setOreBlock(BlockType.IRON_ORE);
    	config.setReplaceableBlocks(new BlockType[] {BlockType.STONE});
    	oreGenerator.addVein(config);
    
 
    	(config = new VeinConfig()).setVeinSize(6);
    	config.setYRange(0,32);
    	config.setMinCount(3);
    	config.setCountRange(3);
    	config.setOreBlock(BlockType.GOLD_ORE);
    	config.setReplaceableBlocks(new BlockType[] {BlockType.STONE});
    	oreGenerator.addVein(config);
    	
    	(config = new VeinConfig()).setVeinSize(20);
    	config.setYRange(0,16);
    	config.setMinCount(4);
    	config.setCountRange(3);
    	config.setOreBlock(BlockType.REDSTONE_ORE);
    	config.setReplaceableBlocks(new BlockType[] {BlockType.STONE});
    	oreGenerator.addVein(config);
    	
    	(config = new VeinConfig()).setVeinSize(2);
    	config.setYRange(10,20);
    	config.setMinCount(2);
    	config.setCountRange(2);
    	config.setOreBlock(BlockType.LAPIS_ORE);
    	config.setReplaceableBlocks(new BlockType[] {BlockType.STONE});
    	oreGenerator.addVein(config);
    	
    	(config = new VeinConfig()).setVeinSize(1);
    	config.setYRange(0,32);
    	config.setMinCount(1);
    	config.setCountRange(1);
    	config.setOreBlock(BlockType.EMERALD_ORE);
    	config.setReplaceableBlocks(new BlockType[] {BlockType.STONE});
    	oreGenerator.addVein(config);
    	
        (config = new VeinConfig()).setVeinSize(2);
    	config.setYRange(0,16);
    	config.setMinCount(2);
    	config.setCountRange(3);
    	config.setOreBlock(BlockType.DIAMOND_ORE);
    	config.setReplaceableBlocks(new BlockType[] {BlockType.STONE});
    	oreGenerator.addVein(config);
    	
    	(config = new VeinConfig()).setVeinSize(500);
    	// Dirt and gravel use the two largest vein sizes, 500 and 300, and minimum counts of 60
    	// and 70, well above any ore entry, both within Y 0 to 50.
    	config.setYRange(0,50);
    	config.setMinCount(60);
    	config.setCountRange(100);
    	config.setOreBlock(BlockType.DIRT);
    	config.setReplaceableBlocks(new BlockType[] {BlockType.STONE});
    	oreGenerator.addVein(config);
    	
    	(config = new VeinConfig()).setVeinSize(300);
    	config.setYRange(0,50);
    	config.setMinCount(70);
    	config.setCountRange(100);
    	config.setOreBlock(BlockType.GRAVEL);
    	config.setReplaceableBlocks(new BlockType[] {BlockType.STONE});
    	oreGenerator.addVein(config);
    	
    }
    
    @Override
    public final List getChunkObjects( int chunkX, int chunkZ ) {
    	
    	// The single object sits at the chunk's minimum x and z: chunkX 3 gives x 48, and chunkX
    	// -1 gives -16, because the shift keeps the sign.
    	List list = new ArrayList(1);
    	// surfaceX >> 4 == chunkX
    	
    	list.add(new PlacedObject(oreGenerator, chunkX << 4, chunkZ << 4));
    	
    	return list;
    }
    
    @Override
    public final int getMinY() {
    	return 0;
    }
    
    @Override
    public final int getMaxY() {
    	return 1;
    }
}
