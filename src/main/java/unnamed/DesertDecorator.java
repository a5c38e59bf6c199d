package unnamed;

import java.util.HashSet;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
 * Selects a set of BlockType schematics to place 
 * by weighted probability.
 */
 
public final class DesertDecorator implements Structure {

	/** 
	 * the set of blocks positions a cactus can be placed in
	 */
	private Set replaceable;
	
	/** 
	 * the set of blocks positions a cactus can be placed on
	 */
	private Set targets;
	
	private WeightedRandom plantPicker;
	
	private long seed;
	
	/**
	 * minDepth, maxDepth, stepSize, offset and maxY are not read by place.
	 */
	private final int minDepth = 1;
	private final int maxDepth = 2;
	private final int stepSize = 1;
	private int offset = 0;
	private int attempts = 2;

	private int  surfaceY = 130;
	private int  maxY     = 170;
	
	public DesertDecorator(long seed) {
		replaceable = new HashSet();
		targets     = new HashSet();
		plantPicker = new WeightedRandom();
		
		this.seed = seed;
		
		replaceable.add(BlockType.AIR);
		replaceable.add(BlockType.CAVE_AIR);
		
		targets.add(BlockType.SAND);
		targets.add(BlockType.SANDSTONE);
		targets.add(BlockType.SMOOTH_SANDSTONE);
		
		plantPicker.add(PlantType.DEAD_BUSH, 80);
		plantPicker.add(PlantType.CACTUS,    20);
		// The weights give roughly 80 percent dead bushes and 20 percent cacti.
		plantPicker.immutable = true;
	}

	/**
	 * Places dead bushes and cacti on sand columns found through a
	 * ColumnFinder of the world.
	 */
    @Override
    public final void place( SizedSchematic world, int x, int y, int z) {
    	
    	if (world == null) {
    		throw new NullPointerException();
    	}
    	
    	// The random source depends only on the seed and the position, so decorating the same spot
    	// again gives the same plants.
    	Random random = new Random( Objects.hash( seed, x, y, z ) );
    	
    	// nextInt(2) gives 0 or 1, so a call places at most one plant and half the time places
    	// none.
    	int placementAttempts = random.nextInt( attempts );
    	
    	ColumnFinder finder = world.view(replaceable, targets);
    	
    	Integer ceiling;
    	
    	for (int i = 0; i < placementAttempts; i++) {
    		int localX = random.nextInt( 16 ) + x;
    		int localZ = random.nextInt( 16 ) + z;
    		
    		// The search for a sand surface starts at surfaceY (130). A null result means no
    		// fitting column, and that attempt is skipped.
    		ceiling = finder.findCeilingY( 
    			localX, 
    			localZ, 
    			surfaceY, 
    			2
    		);
    		
    		
    		if ( ceiling != null ) {
    			
    			// get schematic and put somewhere.
    			SizedSchematic plant = ((PlantType)plantPicker.next(random)).buildPlant();
    			
    			// The offset is negated, which suggests paste subtracts the offset. This puts the
    			// plant's origin at (localX, ceiling, localZ).
    			plant.setOffset(-localX, -ceiling, -localZ);
    			
    			world.paste(plant);
    		}
    	}
	}

    @Override
    public final int getWidth(){
    	return 1;
    }
    
    @Override
    public final int getHeight() {
    	return 2;
   	}
    
    @Override
    public final int getDepth(){
    	return 1;
    }
    
    @Override
    public final int[] getOffset() {
    	return new int [] {0,0,0};
    }
    
    @Override
    public final boolean isGrounded() {
    	return false;
    }
    
    @Override
    public final Set getBiomes() {
    	// getBiomes returns the sand block set, not biomes. This is the same Set object that place
    	// searches on.
    	return targets;
    }
    
    @Override
    public final Set getBlocks() {
    	return replaceable;
    }
}
