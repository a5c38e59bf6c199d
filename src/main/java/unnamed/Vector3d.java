package unnamed;

import org.bukkit.util.Vector;

/**
 * Extends and alters the Vector class.
 */
public final class Vector3d extends Vector {

	/** Creates a vector.
	 * 
	 * @param x  The x-coordinate.
	 * @param y  The y-coordinate.
	 * @param z  The z-coordinate.
	 */
	public Vector3d(double x, double y, double z) {
		super(x, y, z);
	}
	
	/**
	 * Scales in place so the length becomes len; a zero-length vector divides by zero and every
	 * component turns NaN. Example: (3,4,0) with len 10 gives c=2 and (6,8,0).
	 */
	public final Vector3d setLength(double len) {
		double c = len / Math.sqrt(Math.pow(this.x, 2) + Math.pow(this.y, 2) + Math.pow(this.z, 2));
		this.x *= c;
		this.y *= c;
		this.z *= c;
		return this;
	}
	
	public final Vector3d copy() {
		return new Vector3d(this.x, this.y, this.z);
	}
	
	@Override
	public final Vector clone() {
		// Returns a Vector3d so clones keep setLength, copy and negate.
		return copy();
	}
	
	@Override
	public final Vector multiply(float m) {
		super.multiply(m);
		return this;
	}
	
	@Override
	public final Vector multiply(double m) {
		super.multiply(m);
		return this;
	}
	
	@Override
	public final Vector multiply(int m) {
		super.multiply(m);
		return this;
	}
	
	/** Swaps the sign on each of the three axes. */
	public final Vector3d negate() {
		// Mutates this vector in place; it does not return a negated copy.
		super.multiply(-1);
		return this;
	}
}
