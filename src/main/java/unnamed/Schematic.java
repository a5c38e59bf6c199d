package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Stores Objects in its interior.
 * <br>In default, saves marks..
 */
public class Schematic {
	
	/** The dimensions, x, y, z, of this schematic.
	 */
	protected int[] size = {0, 0, 0};
	
	private String name = "Schematic";
	
	/** saves the blocks.
	 */
	private Object[][][] blocks;
	
	// marks, indicating some kind of to be interpreted attribute. 
	private boolean[][][] marks;
	
	/** <b>Index of the first Block</b> from which x, y und z are counted
	 * <br>0 0 0 if it is to be placed like {0,0,0} location.
	 */
	protected int[] offset = {0,0,0};
	
	private Set includeSet = new HashSet();
	
	private Set excludeSet = new HashSet();
	
	/** Creates a new Schematic.
	 * null arguments throw {@link java.lang.NullPointerException},
	 * non-positive sizes throw {@link java.lang.IllegalArgumentException}.
	 * 
	 * @param name  The name of the Schematic.
	 * @param sx  The x-size, length, of the array actually saving the blocks.
	 * @param sy  The y-size, height, of the array actually saving the blocks.
	 * @param sz  The z-size, width, of the array actually saving the blocks.
	 * @param offset  The x-, y- and z-index of the first element in the array actually
	 * 					saving the blocks.
	 */
	public Schematic(String name, int sx, int sy, int sz, int[] offset) {
		if (name==null || offset==null) {
			throw new NullPointerException();
		}
		if (sx<=0 || sy<=0 || sz<=0) {throw new IllegalArgumentException();}
		
		this.name = name;
		size = new int[] {sx, sy, sz};
		blocks = new Object[sx][sy][sz];
		marks = new boolean[sx][sy][sz];
		// The array is kept by reference, so setOffset and outside changes to it move every
		// coordinate.
		this.offset = offset;
	}
	
	/** Puts every element from an other schematic into this one.
	 * 
	 * @param other A schematic whose elements should be add into this one.
	 */
	public final void paste(Schematic other) {
		if (other==null) {throw new NullPointerException();}
		
		// Walks the other schematic's full range; cells that fall outside this schematic are
		// skipped because put returns false.
		for (int x=-other.offset[0]; x<other.getMaxX(); x++) {
			for (int y=-other.offset[1]; y<other.getMaxY(); y++) {
				for (int z=-other.offset[2]; z<other.getMaxZ(); z++) {
					// Null cells from other overwrite cells that are already filled here.
					this.put(other.get(x, y, z), x, y, z);
				}
			}
		}
	}
	
	/**
	 * Setzt ein Objekt an die Koordinaten, ohne die Größe des Arrays zu überrennen.
	 * Ändert nichts an marks oder sets.
	 * 
	 * @param obj Das zu setzende Objekt.
	 * @param x x-Koordinate, relativ zum offset.
	 * @param y y-Koordinate, relativ zum offset.
	 * @param z z-Koordinate, relativ zum offset.
	 * @return On success: true.
	 * 			On failure: the location isn't {@link #isInside(int, int, int)}.
	 */
	public boolean put(Object obj, int x, int y, int z) {
		if(!this.isInside(x, y, z)) {return false;}
		blocks[x+offset[0]][y+offset[1]][z+offset[2]] = obj;
		return true;
	}
	
	/** Fills this with an object.
	 * @param fillWith  Put an object into each elements slot.
	 */
	public void fill(Object fillWith) {
		// Ignores offset and walks raw array indices, so it covers every cell.
		for (int x=0; x<size[0]; x++) {
			for (int y=0; y<size[1]; y++) {
				for (int z=0; z<size[2]; z++) {
					blocks[x][y][z] = fillWith;
				}
			}
		}
	}
	
	/**
	 * Sets a mark.
	 * 
	 * @param x x-Koordinate, relativ zum offset.
	 * @param y y-Koordinate, relativ zum offset.
	 * @param z z-Koordinate, relativ zum offset.
	 * 
	 * @return wether it has worked.
	 */
	public boolean mark(int x, int y, int z) {
		if(!this.isInside(x, y, z)) {return false;}
		marks[x+offset[0]][y+offset[1]][z+offset[2]] = true;
		return true;
	}
	
	/** All marks are marked false after this method is called.
	 */
	public void clearMarks() {
		// Walks raw array indices, not offset coordinates.
		for (int x=0; x<size[0]; x++) {
			for (int y=0; y<size[1]; y++) {
				for (int z=0; z<size[2]; z++) {
					marks[x][y][z] = false;
				}
			}
		}
	}
	
	/** Sets the include set.
	 */
	public final void setIncludeSet(Set value) {
		if (value==null) {throw new NullPointerException();}
		includeSet = value;
	}
	
	/** Sets the exclude set.
	 */
	public final void setExcludeSet(Set value) {
		if (value==null) {throw new NullPointerException();}
		excludeSet = value;
	}
	
	/** Sets the offset.
	 * Sets the entry element in the array saving blocks.
	 * Other coordinates can be read as relative to the actual position.
	 * 
	 * @param ox  The x-part of the offset.
	 * @param oy  The y-part of the offset.
	 * @param oz  The z-part of the offset.
	 */
	public final void setOffset(int ox, int oy, int oz) {
		offset[0] = ox;
		offset[1] = oy;
		offset[2] = oz;
	}
	
	/** Returns false outside of the Schematic-array or if the element there is null.
	 * 
	 * @param x x-Koordinate
	 * @param y y-Koordinate
	 * @param z z-Koordinate
	 * @param values These Objects are allowed to match detection.
	 * @return Wether at location in block materials matches one of these materials.
	 */
	public final boolean matches(int x, int y, int z, Object... values) {
		if (!this.isInside(x, y, z)) {return false;}
		// A null cell never matches, even if values contains null.
		if (this.get(x, y, z)==null) {return false;}
		for (int i=0;i<values.length; i++) {
			if (this.get(x, y, z).equals(values[i])) {return true;}
		}
		return false;
	}
	
	/** Throws an IndexOutOfBoundsException if location is out of bounds.
	 * 
	 * @param x x-Koordinate, relativ zum offset.
	 * @param y y-Koordinate, relativ zum offset.
	 * @param z z-Koordinate, relativ zum offset.
	 */
	public Object get(int x, int y, int z) {
		if(!this.isInside(x, y, z)) {
			throw new IndexOutOfBoundsException("Coordinates " +
						"outside Schematic.");
		}
		return blocks[x+offset[0]][y+offset[1]][z+offset[2]];
	}
	 
	/**
	 * Returns the distance to the boundaries of this structure.
	 * @param x The x-coordinate in this schematic.
	 * @param y The y-coordinate.
	 * @param z The z-coordinate. 
	 * @return Return the squareroot of the squaresum of the distances along each axis.
	 */
	public final double distanceFromBounds(double x, double y, double z) {
		// The distance per axis is 0 inside and grows past either edge. Example: offset 0, size
		// 16, x=20 gives dx=4.
		double dx = MessageFormatter.maxOf(new double[] {-this.offset[0]-x, 0, x-this.getMaxX()});
		double dy = MessageFormatter.maxOf(new double[] {-this.offset[1]-y, 0, y-this.getMaxY()});
		double dz = MessageFormatter.maxOf(new double[] {-this.offset[2]-z, 0, z-this.getMaxZ()});
		return Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2) + Math.pow(dz, 2));
	}
	
	public boolean isMarked(int x, int y, int z) {
		if(!this.isInside(x, y, z)) {
			throw new IndexOutOfBoundsException("Coordinates " +
					"outside Schematic.");
		}
		return marks[x+offset[0]][y+offset[1]][z+offset[2]];
	}
	
	public final int[] getOffset() {return offset.clone();}
	
	public final int[] getSize() {return size.clone();}
	
	/**
	 * Compares shifted indices with [0, size); a coordinate is inside when it lies between -offset
	 * and size-offset, exclusive at the top.
	 */
	public final boolean isInside(int x, int y, int z) {
		// getSize returns a clone, so every call allocates a new array.
		int[] size = this.getSize();
		if(x+offset[0]<0 || x+offset[0]>=size[0]) {return false;}
		if(y+offset[1]<0 || y+offset[1]>=size[1]) {return false;}
		if(z+offset[2]<0 || z+offset[2]>=size[2]) {return false;}
		return true;
	}
	
	public final int getMinX() {return -offset[0];}
	
	/**
	 * Exclusive upper bound in offset coordinates; size 16 and offset 4 give 12.
	 */
	private int getMaxX() {return size[0]-offset[0];}
	
	public final int getMaxY() {return size[1]-offset[1];}
	
	public final int getMinZ() {return -offset[2];}
	
	private int getMaxZ() {return size[2]-offset[2];}
	
	/** 
	 * Creates a ColumnFinder for this schematic with the given sets.
	 */
	public final ColumnFinder view(Set include, Set exclude) {
		return new ColumnFinder(this, include, exclude);
	}
	
	
	
}
