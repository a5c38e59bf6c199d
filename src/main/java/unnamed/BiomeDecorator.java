package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
  * Given chunk coordinates, produce placement instructions
  * for items that can be placed on a given Biome
  * 
  * Can place up to 6 different schematic trees in random positions
  */
public final class BiomeDecorator implements Placement {
	
	/**
	 * The constructor fixes the order, so each node's generator index must stay below the six
	 * entries of generators.
	 */
	private QuadTreeIndex regions;
	private Structure[] generators;
	public BiomeDecorator( long seed ) {
		Set soilBlocks = new HashSet(3);
		Set airBlocks = new HashSet(3);
		
		soilBlocks.add(BlockType.COARSE_DIRT);
		soilBlocks.add(BlockType.GRASS_BLOCK);
		soilBlocks.add(BlockType.DIRT);
		
		airBlocks.add(BlockType.AIR);
		airBlocks.add(BlockType.CAVE_AIR);
		
		// The slot order is part of the output, because the first argument of each addLevel call,
		// the tag of its nodes, indexes this array.
		generators = new Structure[ 6 ];
		
		generators[ 0 ] = new OakTreeGenerator(seed, soilBlocks, airBlocks);
		generators[ 1 ] = new ExposedRootsJungleTree(seed, soilBlocks, airBlocks);
		generators[ 2 ] = new JungleTreeGenerator(seed, soilBlocks, airBlocks);
		generators[ 3 ] = new MediumJungleTrunk(seed, soilBlocks, airBlocks);
		generators[ 4 ] = new MediumJungleTree(seed, soilBlocks, airBlocks);
		generators[ 5 ] = new JungleTreePopulator(seed, soilBlocks, airBlocks);
		
		regions = new QuadTreeIndex();
		regions.addLevel( 0, 3, 1, new NoiseCondition(seed, -0.2 ) );
		regions.addLevel( 1, 5, 0, new NoiseCondition(seed << 1, -0.4 ) );
		regions.addLevel( 2, 5, 2, new NoiseCondition(seed * 3, -0.6 ) );
		regions.addLevel( 3, 4, 3, new NoiseCondition(seed << 2, -0.6 ) );
		regions.addLevel( 4, 3, 4, new NoiseCondition(seed * 5, -0.3 ) );
		regions.addLevel( 5, 3, 4, new NoiseCondition(seed * 6, -0.2 ) );
		
	}
    
    @Override
    public final List getChunkObjects( int chunkX, int chunkZ ) {
    	
    	List list = new ArrayList( 1 );
    	
    	// The chunk covers the half-open square [chunkX*16, chunkX*16+16). For chunkX = 2 that is
    	// x from 32 to 47.
    	int minX = chunkX << 4; 
    	int minZ = chunkZ << 4;
    	int maxX = minX + 16;
    	int maxZ = minZ + 16;
    	
    	// search
    	regions.collectNodes( minX, minZ, maxX, maxZ ).forEach( 
    		(n) -> {

    			int x = n.x;
    			int z = n.z;
    			
    			// The seed comes only from the node corner, so a node spanning several chunks
    			// picks the same point in each. Only the chunk that contains that point keeps it.
    			Random random = new Random(Objects.hash(x,z) * 567);
    			
    			// place in a subsquare, there is room.
    			x = x + (n.getSize() >> 2) + random.nextInt(n.getSize() >> 2);
    			z = z + (n.getSize() >> 2) + random.nextInt(n.getSize() >> 2);

    			// The bounds are half-open, so the chunk whose minX equals maxX owns the point and
    			// it is not placed twice.
    			if(x >= maxX || z >= maxZ) {
    				return;
    			}
    			
    			if(x < minX || z < minZ) {
    				return;
    			}
    			
    			list.add(
    				new PlacedObject( generators[ n.tag ], x, z ) 
    			);
    		}
    	);
    	
    	return list;
    	
    	
    }    
    
    @Override
    public final int getMinY() {
    	return 65;
    }
    
    @Override
    public final int getMaxY() {
    	return 80;
    }
}
