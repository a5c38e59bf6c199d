/*
 * Holds a 16 by 256 by 16 grid of block ids and marks in atomic cells, so single-cell reads and
 * writes made from several threads see each other's values. Coordinates given to put, getBlock,
 * mark and isMarked are shifted by the offset and checked with isInside, while fill and clearMarks
 * walk raw array indices. Blocks are stored as BlockType ids and turned back into types with
 * BlockType.fromId.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unterscheidet sich von Schematic in den seinen erhaltenen Blöcken und Sperren,
 * die Threadingkompatibel sind.
 */
public final class AtomicSchematic extends SizedSchematic {
	
	/**
	 * Every cell gets its own AtomicInteger in the constructor, starting at AIR's id, so reads
	 * never meet a null cell.
	 */
	private AtomicInteger[][][] blockIds = new AtomicInteger[16][256][16];
	private AtomicBoolean[][][] atomicMarks;

	public AtomicSchematic(String name, int[] offset) {
		super(name, 16, 256, 16, offset);
		for (int x=0; x<16; x++) {
			for (int y=0; y<256; y++) {
				for (int z=0; z<16; z++) {
					blockIds[x][y][z] = new AtomicInteger(BlockType.AIR.id);
				}
			}
		}
		
		atomicMarks = new AtomicBoolean[16][256][16];
		for (int x=0; x<16; x++) {
			for (int y=0; y<256; y++) {
				for (int z=0; z<16; z++) {
					atomicMarks[x][y][z] = new AtomicBoolean(false);
				}
			}
		}
	}
	
	@Override
	public final boolean mark(int x, int y, int z) {
		if (!isInside(x, y, z)) {return false;}
		// Coordinates outside the grid return false here, whereas isMarked throws for them.
		atomicMarks[x + offset[0]][y + offset[1]][z + offset[2]].set(true);
		return true;
	}
	
	@Override
	public final void clearMarks() {
		for (int x=0; x<size[0]; x++) {
			for (int y=0; y<size[1]; y++) {
				for (int z=0; z<size[2]; z++) {
					atomicMarks[x][y][z].set(false);
				}
			}
		}
	}
	
	public final BlockType getBlock(int x, int y, int z) {
		if (!isInside(x, y, z)) {
			throw new IndexOutOfBoundsException("Coordinates " +
						"outside Schematic.");
		}
		return BlockType.fromId(blockIds[x + offset[0]][y + offset[1]][z + offset[2]].get());
	}
	
	@Override
	public final boolean isMarked(int x, int y, int z) {
		if (!isInside(x, y, z)) {
			throw new IndexOutOfBoundsException("Coordinates " +
						"outside Schematic.");
		}
		return atomicMarks[x + offset[0]][y + offset[1]][z + offset[2]].get();
	}
	
	@Override
	public final Object get(int x, int y, int z) {
		return getBlock(x, y, z);
	}
	
	@Override
	public final void fill(Object fillWith) {
		// A null argument passes the cast and then throws NullPointerException on block.id, and a
		// value that is not a BlockType throws ClassCastException.
		BlockType block = (BlockType)fillWith;
		for (int x=0; x<size[0]; x++) {
			for (int y=0; y<size[1]; y++) {
				for (int z=0; z<size[2]; z++) {
					blockIds[x][y][z].set(block.id);
				}
			}
		}
	}

	@Override
	public final boolean put(Object block, int x, int y, int z) {
		// The cast comes before the bounds check, so a value of the wrong type throws even when
		// the coordinates are outside the grid.
		BlockType type = (BlockType)block;
		if (!isInside(x, y, z)) {return false;}
		blockIds[x + offset[0]][y + offset[1]][z + offset[2]]
				.set(type.id);
		return true;
	}

}
