package unnamed;

import java.util.Objects;
import java.util.Random;

/**
 * Places an object onto a chunk.
 * 
 * @see Placement
 */
final class ObjectPlacer implements Runnable {
	private PlacedObject placed;
	private SizedSchematic column;
	private SizedSchematic chunk;
	private Placement placement;
	
	private CustomChunkGenerator generator;
	
	public ObjectPlacer(CustomChunkGenerator generator, SizedSchematic column, SizedSchematic chunk, int minY, int maxY, PlacedObject placed, Placement placement) {
		this.generator = generator;
		if(chunk == null) throw new NullPointerException();
		// A grounded structure needs a terrain column to find its y.
		if(column == null && placed.structure.isGrounded()) throw new IllegalArgumentException("terrain column can't be null if object is grounded");
		if(minY < 0 || maxY < 0 || 255 < maxY || maxY < minY) throw new IllegalArgumentException("illegal min and max y values");
		this.placed = placed;
		this.column = column;
		this.chunk = chunk;
		this.placement = placement;
	}
	
	@Override
	public final void run() {
		try {
			Structure structure = this.placed.structure;
			int minY = this.placement.getMinY();
			int maxY = this.placement.getMaxY();
			int x = this.placed.offsetX;
			int z = this.placed.offsetZ;
			
			if(structure == null || chunk == null) throw new NullPointerException();
			if(minY < 0 || maxY < 0 || 255 < maxY || maxY < minY) throw new IllegalArgumentException("illegal min and max y values");
			if(structure.isGrounded() && column == null) throw new IllegalArgumentException("if object is grounded terrain can't be null");
			// top-left pointer of the object in world locations
			int pMinX = x - structure.getOffset()[0];
			int pMinZ = z - structure.getOffset()[2];
			// bottom-right pointer of the object in world locations
			int pMaxX = pMinX + structure.getWidth();
			int pMaxZ = pMinZ + structure.getDepth();
			// top-left corner of the chunk
			int cMinX = -chunk.getOffset()[0];
			int cMinZ = -chunk.getOffset()[2];
			// skip if the object doesn't overlap the chunk
			if(pMinX > (cMinX + 15) || pMinZ > (cMinZ + 15) || pMaxX < cMinX || pMaxZ < cMinZ) return;
			// grounded structures take their y from the terrain column, nothing is placed if none is found
			Integer y = null;
			if(structure.isGrounded()) {
				// Returns without placing when no ceiling is found within the height range.
				if((y = column.view(structure.getBlocks(), structure.getBiomes()).findCeilingY(x, z, minY, structure.getHeight())) == null) return;
			}
			else {
				// random y value between min and max values
				Random random = new Random(Objects.hash(x, z));
				// nextInt throws when min and max y are equal, which the catch below only prints.
				y = random.nextInt(maxY - minY) + minY;
			}
			// place the object onto chunk
			structure.place(chunk, x, y, z);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
