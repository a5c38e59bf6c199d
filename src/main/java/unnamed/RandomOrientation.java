/*
 * Keeps a direction vector of length scale that randomRotate turns by random angles, together with
 * offsets, an origin, a counter and paired arrays of values and multipliers. The constructor and
 * randomRotate rescale the direction to scale, while setDirection stores a vector as given.
 * setValues takes arrays of equal length, and applyMultipliers then multiplies values in place
 * element by element. Getters hand out copies of the direction and arrays, and copy gives a new
 * instance that shares the Random and the origin.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public class RandomOrientation {
	
	protected Random random;
	
	protected Vector3d origin = new Vector3d(1, 1, 1);
	
	protected Vector3d direction;
	
	protected double scale = 1d;
	
	protected double offsetX, offsetY, offsetZ;
	
	protected int count = 0;
	
	protected double[] values;
	
	protected double[] multipliers;

	public RandomOrientation(Random random, Vector3d direction, double scale,
			double offsetX, double offsetY, double offsetZ) {
		if (random == null || direction == null) {
			throw new NullPointerException();
		}
		if (scale < 0d) {throw new IllegalArgumentException();}
		
		// setLength rescales the caller's vector in place and this field keeps that same object,
		// so later rotations also change the caller's vector; a zero-length direction gives NaN
		// components, because setLength divides by the length.
		this.direction = direction.setLength(scale);
		this.scale = scale;
		
		this.random = random;
		
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
		
		this.values = new double[0];
		this.multipliers = new double[0];
	}
	
	public final double getOffsetX() {return offsetX;}
	
	public final double getOffsetY() {return offsetY;}
	
	public final double getOffsetZ() {return offsetZ;}

	public final Vector3d getDirection() {return direction.copy();}
	
	public final int getCount() {return count;}
	
	public final double[] getValues() {
		return Arrays.copyOf(values, values.length);
	}
	
	public final double[] getMultipliers() {
		return Arrays.copyOf(multipliers, multipliers.length);
	}
	
	public final RandomOrientation setOffsetY(double offsetY) {
		this.offsetY = offsetY;
		return this;
	}
	
	public final RandomOrientation setDirection(Vector3d direction) {
		if (direction == null) {throw new NullPointerException();}
		this.direction = direction;
		return this;
	}
	
	public final RandomOrientation setOrigin(Vector3d origin) {
		this.origin = origin;
		return this;
	}

	/** Sets the values and their multipliers; both arrays must have the same length.*/
	public final RandomOrientation setValues(double[] values, double[] multipliers) {
		if (values == null || multipliers == null) {throw new NullPointerException();}
		if (values.length != multipliers.length) {
			throw new IllegalArgumentException("length of values and multipliers must be the same");
		}
		// Both arrays are kept by reference, so applyMultipliers also changes the caller's arrays.
		this.values = values;
		this.multipliers = multipliers;
		return this;
	}
	
	/** Rotiert zufällig um jede Achse zwischen -PI und PI, skaliert mit den Faktoren. */
	public final RandomOrientation randomRotate(double factorX, double factorY) {
		// Each draw nextDouble() * 2π − π lies in [-π, π); for example, 0.75 gives π/2, which a
		// factor of 0.5 turns into π/4.
		direction.rotateAroundX(((random.nextDouble() * 2 * Math.PI) - Math.PI) * factorX);
		direction.rotateAroundY(((random.nextDouble() * 2 * Math.PI) - Math.PI) * factorY);
		direction.rotateAroundZ(((random.nextDouble() * 2 * Math.PI) - Math.PI) * factorY);
		// Rescaling restores the length after a direction set through setDirection and stops
		// rounding drift from repeated rotations.
		direction.setLength(scale);
		return this;
	}
	
	protected final void applyMultipliers() {
		for (int i=0; i < values.length; i++) {
			values[i] *= multipliers[i];
		}
	}

	public RandomOrientation copy() {
		// The constructor rescales the direction it is given, so it gets a copy; the copy then
		// keeps a direction of its own, as long as this one.
		RandomOrientation o = new RandomOrientation(random, direction.copy(),
				scale, offsetX, offsetY, offsetZ);
		o.origin = origin;
		o.direction = direction.copy();
		// Both instances share one Random, so a draw through either of them advances the same
		// sequence.
		o.random = random;
		o.values = values.clone();
		o.count = count;
		o.multipliers = multipliers.clone();
		return o;
	}

	@Override
	public Object clone() {
		return copy();
	}
}
