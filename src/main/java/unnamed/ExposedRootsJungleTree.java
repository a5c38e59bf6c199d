/*
 * Grows five or six leaning jungle trees around one anchor point by stepping Drifter objects
 * through space and stamping balls of log and bark along their paths. place seeds a Random for
 * each tree and picks a one-block nudge and a tilt axis from the tree index. It then grows a
 * trunk, any upward branches the trunk queues, and a downward root copied from the trunk. When a
 * trunk piece's values[0] falls to 1.62 or below, placeCanopy adds a noisy ellipsoid of leaves
 * with vines at that spot. Both helpers write into the given SizedSchematic and read the shared
 * simplex noise field.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import org.bukkit.util.noise.SimplexOctaveGenerator;

/**
 * Chunk feature of jungle trees. Decisions an tree growth are carried out HERE.
 */
 
public final class ExposedRootsJungleTree implements Structure {
    
	/**
	 * Width and depth both report chunkSize, 50, and the height reports maxHeight, 50 + 10 = 60.
	 */
	private final int spacing    = 50, chunkSize = 50;
	private final int maxHeight  = spacing +  10;
	
    private Set 	targets,
                    replaceable;
    
    private final String name = "exposed_roots_jungle_tree";
    
    private long 	seed;
    /**
     * Eight-octave simplex field at scale 1/8, built once from the seed and read by the edge tests
     * in placeLeafSphere and placeCanopy.
     */
    private SimplexOctaveGenerator noise; 
    
    public ExposedRootsJungleTree(long seed, Set targets, Set replaceable) {
        // Guava copies each set into an immutable enum set, so later changes to the caller's sets
        // don't reach this object.
        this.targets = Sets.immutableEnumSet(targets);
        this.replaceable = Sets.immutableEnumSet(replaceable);
        this.seed = seed;
        this.noise = new SimplexOctaveGenerator(seed,8);
        this.noise.setScale(1./8);
    }
    
    // world - the schematic 
    // x     - x coordinate of the chunk
    // y     - y coordinate of the chunk
    // z     - z coordinate of the chunk
    
    @Override
    public final void place( SizedSchematic world, int x, int y, int z ) {
    	
    	// The tree count, 5 + nextInt(2), is 5 or 6 and depends only on seed and the three
    	// coordinates, so repeating a call with the same arguments builds the same number of
    	// trees.
    	if (world == null){
    		throw new NullPointerException();
    	}
    	
    	// this is the position of the chunk 
    	
    	int treeCount = 5 + new Random( 
                			Objects.hash(seed,x,y,z)
           				).nextInt( 2 );
    
        double trunkRadius = 0.5;
    	double initialLength;
    
    	double endCapRatio = 0.2;
    	double trunkChildMaxMultipler = 0.7;
        
        double forwardThrust = 0;
        double leftThrust = 0;
        
        double rotationOffset = 0;
    	
        Random random = null;
        LinkedList trunks = null;
        
    	for(int i = 0; i < treeCount; i++) {
    		
            // Both thrusts are reset because the chain below sets only one of them for each tree.
            forwardThrust = 0;
            leftThrust = 0;
            
    		// Each tree gets its own Random from the position hash times i+1, so tree i's shape
    		// doesn't depend on how many draws earlier trees consumed.
    		random = new Random( 
        				Objects.hash(seed,x,y,z) * (i+1)
     				);
    		
    		// One-block nudge of the start point: i=0 and i=4 go +x, i=3 goes -x, i=2 goes +z, and
    		// i=1 and i=5 go -z.
    		if(i%4==0) {
    			forwardThrust = 1;
    		}else if(i%3==0) {
    			forwardThrust = -1;
    		}else if(i%2==0) {
    			leftThrust = 1;
    		}else {
    			leftThrust = -1;
    		}
    		
    		// define an 'up' direction
    		Vector3d baseDirection = new Vector3d(0.0,1.0,0.0);  
    		
    		// The tilt angle is drawn in [0.436, 0.873) radians, which is the base value plus up
    		// to the same amount again.
    		rotationOffset = 0.4363323129985824 + random.nextDouble() * 0.4363323129985824;
    		
    		// For i from 0 to 5 the chain picks: i=0 the z axis with a negative angle, i=1
    		// (0.5,0,0.5), i=2 (0.5,0,-0.5), i=3 (-0.5,0,0.5), i=4 (-0.5,0,-0.5), and i=5 the x
    		// axis with a positive angle.
    		if(i%8==0) {
    			baseDirection.rotateAroundAxis( 
	    				new Vector3d(0.,0.,1.), 
	    				-rotationOffset 
    				);
    		}else if(i%7==0) {
    			baseDirection.rotateAroundAxis( 
    				new Vector3d(0.,0.,1.), 
    				rotationOffset 
    			);
    		}else if(i%6==0) {
    			baseDirection.rotateAroundAxis( 
    				new Vector3d(1.,0.,0.), 
    				-rotationOffset 
    			);
    		}else if(i%5==0) {
    			baseDirection.rotateAroundAxis( 
    				new Vector3d(1.,0.,0.), 
    				rotationOffset 
    			);
    		}else if(i%4==0) {
    			baseDirection.rotateAroundAxis( 
    				new Vector3d(-0.5,0.,-0.5), 
    				rotationOffset 
    			);
    		}else if(i%3==0) {
    			baseDirection.rotateAroundAxis( 
    				new Vector3d(-0.5,0.,0.5), 
    				rotationOffset 
    			);
    		}else if(i%2==0) {
    			baseDirection.rotateAroundAxis( 
    				new Vector3d(0.5,0,-0.5), 
    				rotationOffset 
    			);
    		}else {
    			baseDirection.rotateAroundAxis( 
    				new Vector3d(0.5,0.,0.5), 
    				rotationOffset 
    			);
    		}
    		
    		Vector3d trunkJitter = new Vector3d(0.07, 0.1, 0.07);
    		
    		Vector3d trunkScale = new Vector3d(1.02,1.02,1.02);
    		
    		// The trunk starts 10 blocks above y, shifted by the nudge chosen above.
    		Drifter trunk = new Drifter(
                    	random,
                    	baseDirection,
                        trunkJitter,
                        trunkRadius, 
                        x + forwardThrust, 
                        y + 10.0, 
                        z + leftThrust,  
                        5,
                        8
                    );
    		
    		trunk.jitterScale = trunkScale;
    		
    		trunk.setLimits( endCapRatio, trunkChildMaxMultipler );
    		
    		// initialLength in [3, 5) becomes values[0], which is read as the diameter further
    		// down, and 0.981 is set as its multiplier.
    		initialLength = 3 + random.nextDouble() * 2;
    	
    		trunk.setValues( 
    			new double[] {
    				initialLength
    			}, 
    			new double[] {
    				0.981
    			}
    		);
    	
    		// The trunk is taken straight back out before the loop, so this queue holds only
    		// branches waiting to grow, first in, first out.
    		trunks = new LinkedList();
    		trunks.add( trunk );
    		
    		// The root is copied before the trunk takes any step, so it starts at the same point,
    		// one block lower, with values taken from the trunk's starting values.
    		Drifter root = trunk.copy();
    		
    		root.setOffsetY( root.getOffsetY() - 1 );
    		
    		// The root points down: the direction is negated, its y part is tripled so it runs
    		// more steeply than the mirrored trunk, and it is then rescaled to length 0.5.
    		Vector3d rootDirection = root.getDirection();
    		rootDirection = rootDirection.negate();
    		
    		// stretch down
    		rootDirection.multiply( new Vector3d( 1. , 3. , 1. ) );
    		
    		rootDirection.setLength( 0.5 );
    		
    		root.setDirection( rootDirection );
    		
    		root.jitter = new Vector3d(0.04, 0.1, 0.04);
    		root.setConsistency( 2, 7 );
    		
    		root.setLimits( 1 , 0 );
    		
    		// The root's diameter starts at 0.65 of the trunk's: 1.95 for initialLength 3 and 3.25
    		// for 5. Both are above the 1.62 cutoff, so the root loop below always stamps at least
    		// one ball.
    		double[] startValues = root.getValues();
    		startValues[ 0 ] *= 0.65;
    		double[] multis = root.getMultipliers();
    		multis[ 0 ] = 0.984;
    		root.setValues( startValues, multis);
    		
    		// Grows the current piece one step at a time. The loop ends only when a piece's
    		// values[0] is 1.62 or less and no branch is queued, so it relies on step() shrinking
    		// that value.
    		boolean outOfSpace = false;
    		trunk = (Drifter)trunks.removeFirst();
    		while ( !outOfSpace ) {				
    			
    			// On 5% of steps, a copy of the current piece at 0.8 of its diameter and pointing
    			// straight up is queued, to grow after the pieces already waiting.
    			if ( random.nextDouble() < 0.05 ) {
    				Drifter branch = trunk.copy();
    				
    				branch.setDirection( new Vector3d( 0., 1., 0. ) );
    				
    				double[] vals = branch.getValues();
    				
    				vals[ 0 ] *= 0.8;
    				branch.setValues( vals, branch.getMultipliers()  );
    				
    				trunks.addLast( branch );
    			}
    			
    			// values[0] acts as the diameter, so the radius is half of it.
    			double radius = trunk.getValues()[0]/2;
    			// The center is read before step(), so the ball and any canopy sit at the position
    			// from before the step.
    			double centerX = trunk.getOffsetX();
    			double centerY = trunk.getOffsetY();
    			double centerZ =  trunk.getOffsetZ();
    			
    			this.placeLeafSphere(
    				world,
    				BlockType.JUNGLE_BARK, 
    				BlockType.JUNGLE_LEAVES, 
    				BlockType.JUNGLE_LOG_Y,
    				centerX,
    				centerY,
    				centerZ,
    				radius
    			);
    			
    			trunk.step();
    	
    			// A finished piece gets a canopy. Its Random is seeded from one draw of the tree's
    			// Random, so however many leaves it places, the trunk's sequence moves on by
    			// exactly one value.
    			if( trunk.getValues()[ 0 ] <=  1.62 ) {
    				
    				placeCanopy( 
    					new Random( random.nextInt() ), 
    					world, 
    					BlockType.JUNGLE_LEAVES, 
    					BlockType.JUNGLE_BARK, 
    					centerX, 
    					centerY, 
    					centerZ 
    				);
    				
    			}
    			
    			// A finished piece ends the loop if no branch is queued, otherwise the oldest
    			// queued branch takes over; a piece still above 1.62 keeps growing.
    			if ( trunk.getValues()[ 0 ] <=  1.62 && trunks.isEmpty() ) {
    				outOfSpace = true;
    			} else if( trunk.getValues()[ 0 ] <=  1.62 ) {
    				trunk = (Drifter)trunks.removeFirst();
    			}
    		}
    		
    		// Unlike the trunk loop, the root checks the cutoff before stamping, and it gets no
    		// canopy.
    		while ( root.getValues()[ 0 ] > 1.62 ) {
    			double radius = root.getValues()[0]/2;
    			double centerX = root.getOffsetX();
    			double centerY = root.getOffsetY();
    			double centerZ =  root.getOffsetZ();
    			
    			this.placeLeafSphere(
    				world,
    				BlockType.JUNGLE_BARK, 
    				BlockType.JUNGLE_LEAVES, 
    				BlockType.JUNGLE_LOG_Y,
    				centerX,
    				centerY,
    				centerZ,
    				radius
    			);
    		
    			root.step();
    		}
    	}
    }
	
    /**
     * Stamps a ball: blocks within radius-1.2 of the center become log, and the shell out to
     * radius becomes bark unless the block is already log, which keeps log from an earlier,
     * overlapping ball. Example: radius 2 gives a log core out to 0.8 and a bark shell from 0.8 to
     * 2, while radius 1.2 or less gives bark only.
     */
    private void placeLeafSphere(
    	SizedSchematic world,
    	BlockType bark, 
    	BlockType leaves, 
    	BlockType log, 
        double centerX ,
        double centerY ,
        double centerZ  ,
        double radius 
    ) {
    	
    	// if any are NULL throw weird npe
    	if(world == null || bark == null) {
    		throw new NullPointerException();
    	}
    	
    	// skip spheres that lie entirely outside the schematic
    	if(world.distanceFromBounds( 
    		centerX, centerY, centerZ 
    	) > radius + 0.0 ) {
    		return;
    	}
    	
    	// The box around the ball comes from rounding each face. Example: center 10.4 and radius
    	// 1.5 span x from 9 to 12, because 11.9 rounds to 12.
    	int _x = (int)Math.round( centerX - radius);
    	int x_ = (int)Math.round( centerX + radius );
    	
    	int _y = (int)Math.round(centerY - radius);
    	int y_ = (int)Math.round(centerY + radius );
    	
    	int _z = (int)Math.round(centerZ - radius);
    	int z_ = (int)Math.round(centerZ + radius );
    	
    	double dfc = 0;//diagonal distance from center

    	// The upper bounds are inclusive, so the rounded top face of each box is visited too.
    	for(int x = _x; x <= x_; x++){
    		for(int y = _y; y <= y_; y++){
    			for(int z = _z; z <= z_; z++){
    				
    				dfc = MessageFormatter.distance( 
    					centerX, 
    					centerY, 
    					centerZ, 
    					x, 
    					y, 
    					z 
    				);

    				if(dfc > radius + 0.0 )
    					continue;
    				if(dfc > radius && dfc 
    					< radius + 0.0 && 
    					world.isInside(x,y,z) && 
    					((BlockType)world.get(x,y,z)).isAnyOf(
    						BlockType.AIR,
    						BlockType.CAVE_AIR
    					)
    				){
    					if( - Math.abs(noise.noise( x,y,z, 1.9, .5, true ))
    						+ (0.6 * 0.5)
    				 	>= 0 
    				)   
    					world.put(leaves,x,y,z);
    					
    				}else if(
    				   dfc <= radius && 
    				   dfc > radius  -1.2 && 
    				   world.isInside(x,y,z) && 
    				   !((BlockType)world.get(x,y,z)).isAnyOf(
    				   	new BlockType[]{
    				   		log
    				   	}
    				   )
    				){
    					world.put(bark,x,y,z);
    					
    				}else if(dfc <= radius  -1.2){
    					world.put(log,x,y,z);
    					
    				}
    			}
    		}
    	}		
    }
		
	/**
	 * Builds a canopy at the given center: short bark spokes along the axes, then a noisy
	 * ellipsoid of leaves with radii 7, 4 and 7, with the occasional hanging column and vines
	 * beside some leaves.
	 */
	private void placeCanopy(
		Random random,
		SizedSchematic world,
		BlockType leaves, 
		BlockType bark, 
		double xCent,
		double yCent,
		double zCent
	) {
		
		if(world == null || leaves == null) {
    		throw new NullPointerException();
    	}
		
		double xRad = 7;
		double yRad = 4;
		double zRad = 7;
		int spokeStep = 5;
		boolean addVines = true;
		boolean dropVines = false;
				
		if( world.distanceFromBounds( 
			xCent,yCent,zCent 
		 ) > MessageFormatter.maxOf(new double[]{xRad,yRad,zRad})  ) {
			 return;
		}
		
		int xCenter = (int)Math.round( xCent );		  
		int yCenter = (int)Math.round( yCent );
		int zCenter = (int)Math.round( zCent );
		 		  
		int xStart = (int)Math.round( xCent );
		// Spokes run from the rounded center in steps of 5 while they stay within radius-1. For
		// xCent 10, +x writes 10 and 15 and -x writes 10 and 5. With yRad 4, each y loop writes
		// only the center block, because center+5 is already past yCent+3.
		for( int i = xStart ; i < xCent + xRad-1; i+= spokeStep ) {
			world.put( bark, i, yCenter, zCenter );
		}

		xStart = (int)Math.round( xCent );
			 	
		for( int i = xStart ; i > xCent - xRad + 1; i-= spokeStep ) {
			world.put( bark, i, yCenter, zCenter );
		}
			 	
		for( int i = (int)Math.round( yCent ); i < yCent + yRad-1 ; i+= spokeStep ) {
			world.put( bark, xCenter, i, zCenter );
		}
		
		for( int i = (int)Math.round( yCent ) ; i > yCent - yRad + 1 ; i-= spokeStep) {
			world.put( bark, xCenter, i, zCenter );
		}
			 				
		for( int i = (int)Math.round( zCent ) ; i < zCent + zRad-1; i+= spokeStep ) {
			world.put( bark, xCenter, yCenter, i );
		}
	
		for( int i = (int)Math.round( zCent ); i > zCent - zRad + 1; i-= spokeStep ) {
			world.put( bark, xCenter, yCenter, i );
		}
			
		// Upper bounds are exclusive, and y starts one above round(yCent-4), so for yCent 64
		// leaves can fill y from 61 to 67.
		int _x = (int)Math.round(xCent - xRad);
		int x_ = (int)Math.round(xCent + xRad);
		
		int _y = (int)Math.round(yCent - yRad) + 1;
		int y_ = (int)Math.round(yCent + yRad);
		
		int _z = (int)Math.round(zCent - zRad);
		int z_ = (int)Math.round(zCent + zRad);
				
		for( int x = _x; x < x_; x++ ) {
			for( int y = _y; y < y_; y++ ) {
				for( int z = _z; z < z_; z++ ) {
											
					if(!world.isInside(x,y,z))
						continue;
						 	
					// Keeps a cell when |noise| is at most 1.1 minus the normalized ellipsoid sum.
					// At the center (sum 0) the noise must stay within 1.1, on the ellipsoid
					// surface (sum 1) within 0.1, and cells past sum 1.1 are always dropped.
					if( 
					 - Math.abs(noise.noise( x,y,z, 1.9, .5, true ))
				 	+ 0.1
					 + (1 - 
						(	 (x - xCent) 
						* (x - xCent) 	 /(xRad*xRad) 
						+ (y - yCent) 
						* (y - yCent) 	 /(yRad*yRad) 
						+ (z - zCent) 
						* (z - zCent)    /(zRad*zRad)  
						)
					 )
				 	< 0
				 ) continue;
						 	
					// Only air and cave air are turned into leaves, so existing bark and logs stay
					// in place.
					if(!((BlockType)world.get(x,y,z)).isAnyOf(
						BlockType.AIR,
						BlockType.CAVE_AIR
					))
						continue;
								
					world.put(leaves,x,y,z);
								
					// About one placed leaf in 60 drops a column. Leaves are written from y down
					// to yCenter-vineLength+1, for example down to 58 for yCenter 64 and length 7,
					// and the top cell is then turned to bark.
					dropVines = random.nextDouble() < 0.016666666666666666;
								
					int vineLength = 7 + random.nextInt( 3 );
							
					for(int i = y; dropVines && i>yCenter - vineLength ; i--) {
						world.put( leaves, x, i, z );
					}
					if( dropVines ) 
						world.put( bark, x, y, z );
							 			
					// Each placed leaf makes one 10% draw, and on success each of the four
					// horizontal neighbours that is inside and holds air gets a vine.
					addVines = random.nextDouble() < 0.1;
							 			
					if( addVines && world.isInside(x + 1, y , z ) 
						&& ((BlockType)world.get(x + 1,y,z)).isAnyOf(
							BlockType.AIR,
							BlockType.CAVE_AIR
						) 
					){	
						world.put( BlockType.VINE_WEST, x+1,y, z );
					}
								
					if( addVines && world.isInside(x - 1, y , z ) 
						&& ((BlockType)world.get(x - 1,y,z)).isAnyOf(
							BlockType.AIR,
							BlockType.CAVE_AIR
						) 
					){
						world.put( BlockType.VINE_EAST, x-1,y, z );
					}
								
					if( addVines && world.isInside(x, y , z + 1 ) 
						&& ((BlockType)world.get(x,y,z + 1)).isAnyOf(
							BlockType.AIR,
							BlockType.CAVE_AIR 
						) 
					){		
						world.put( BlockType.VINE_NORTH, x,y, z + 1 );
					}
								
					if( addVines && world.isInside(x, y , z - 1) 
						&& ((BlockType)world.get(x,y,z - 1)).isAnyOf(
							BlockType.AIR,
							BlockType.CAVE_AIR 
						) 
					){		
						world.put( BlockType.VINE_SOUTH, x,y, z - 1 );
					}
				}
			}
		}
		
	}

	
    /**
     * getOffset reports half of each size, (25, 30, 25), for the 50 by 60 by 50 footprint.
     */
    @Override
    public final int getWidth(){
    	return chunkSize;
    }
    
    @Override
    public final int getHeight() {
    	return maxHeight;
   	}
    
    @Override
    public final int getDepth(){
    	return chunkSize;
    }
    
    @Override
    public final int[] getOffset() {
    	return new int[]{ chunkSize / 2, maxHeight / 2, chunkSize / 2 };
    }
    
    @Override
    public final boolean isGrounded() {
    	return true;
    }
    
    /**
     * getBiomes returns the targets set given to the constructor, which BiomeDecorator fills with
     * its soil blocks.
     */
    @Override
    public final Set getBiomes() {
    	return targets;
    }
    
    @Override
    public final Set getBlocks() {
    	return replaceable;
    }
}
