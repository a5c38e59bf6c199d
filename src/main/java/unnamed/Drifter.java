package unnamed;

import java.util.Random;

/**
 * A {@link RandomOrientation} whose direction is rotated by random angles at random step intervals.
 */
public final class Drifter extends RandomOrientation {
	// randomness of the rotation angle around each axis
	public Vector3d jitter;
	// current rotation values of 3 axes
	private Vector3d angles;
	// limits of the direction components
	private double[] limits;
	// range of steps between direction changes
	private int minConsistency;
	private int maxConsistency;
	// steps since the last direction change
	private int stepCount;
	// steps until the next direction change
	private int stepLimit;
	// scaling applied to jitter each step
	public Vector3d jitterScale;
	
	public Drifter(Random random, Vector3d origin, Vector3d jitter, double strength, double offsetX, double offsetY, double offsetZ, int minConsistency, int maxConsistency) {
		super(random, origin, strength, offsetX, offsetY, offsetZ);
		if(jitter == null) throw new NullPointerException();
		if(minConsistency < 0 || maxConsistency < 0) throw new IllegalArgumentException("minConsistency and maxConsistency have to be positive numbers.");
		// Max must exceed min here, while setConsistency allows them equal.
		if(maxConsistency <= minConsistency) throw new IllegalArgumentException("maxConsistency must be larger than minConsistency.");
		this.jitter = jitter;
		this.minConsistency = minConsistency;
		this.maxConsistency = maxConsistency;
		this.stepCount = 0;
		// First rotation angles are picked after two steps, since stepCount must exceed stepLimit.
		this.stepLimit = 1;
		this.angles = new Vector3d(0, 0, 0);
		this.jitterScale = new Vector3d(1, 1, 1);
    	this.limits = new double[6];
	}
	/**
	 * Set limits of noise.
	 * 
	 * @param yMax limit for positive y direction
	 * @param yMin limit for negative y direction
	 * @return this drifter
	 */
	public final Drifter setLimits(double yMax, double yMin) {
		this.limits[0] = 0;
		this.limits[1] = 0;
		this.limits[2] = yMax;
		this.limits[3] = yMin;
		this.limits[4] = 0;
		this.limits[5] = 0;
		return this;
	}

	public final Drifter step() {
		// fetch directions
		double xDir = this.direction.getX();
		double yDir = this.direction.getY();
		double zDir = this.direction.getZ();
		// direction limiter
		if(xDir > 0.0) xDir *= Math.abs(1.0 - this.limits[0]);
		if(xDir < 0.0) xDir *= Math.abs(1.0 - this.limits[1]);
		if(yDir > 0.0) yDir *= Math.abs(1.0 - this.limits[2]);
		if(yDir < 0.0) yDir *= Math.abs(1.0 - this.limits[3]);
		if(zDir > 0.0) zDir *= Math.abs(1.0 - this.limits[4]);
		if(zDir < 0.0) zDir *= Math.abs(1.0 - this.limits[5]);
		// move offsets by direction times origin values
		double deltaX = xDir * this.origin.getX();
		double deltaY = yDir * this.origin.getY();
		double deltaZ = zDir * this.origin.getZ();
		this.offsetX += deltaX;
		this.offsetY += deltaY;
		this.offsetZ += deltaZ;
		// pick new rotation angles after the step limit
		if(this.stepCount > this.stepLimit) {
			// modifiers in the range [-1.0 to 1.0] for each axis, multiplied with the jitter components
			double jx = (this.random.nextDouble() * 2.0 - 1.0) * this.jitter.getX();
			double jy = (this.random.nextDouble() * 2.0 - 1.0) * this.jitter.getY();
			double jz = (this.random.nextDouble() * 2.0 - 1.0) * this.jitter.getZ();
			this.stepCount = 0;
			// Next interval is drawn from min to max inclusive.
			this.stepLimit = this.random.nextInt(this.maxConsistency - this.minConsistency + 1) + this.minConsistency;
			this.angles.setX(jx);
			this.angles.setY(jy);
			this.angles.setZ(jz);
		}
		// add the rotation values to vector
		this.direction.rotateAroundX(this.angles.getX());
		this.direction.rotateAroundY(this.angles.getY());
		this.direction.rotateAroundZ(this.angles.getZ());
		// jitter scaling
		this.jitter.multiply(this.jitterScale);
		
		this.count += 1;
		this.stepCount += 1;
		
		super.applyMultipliers();

		return this;
	}

	public final Drifter setConsistency(int min, int max) {
		if(min < 0 || max < min) throw new IllegalArgumentException("values outside bounds");
		this.minConsistency = min;
		this.maxConsistency = max;
		return this;
	}

	@Override
	public final Drifter copy() {
		// The constructor rescales the direction it is given and wants max above min, so it gets a
		// copy and a range above min; the consistency is copied below.
		Drifter copy = new Drifter(this.random, this.direction.copy(), this.jitter, this.scale, this.offsetX, this.offsetY, this.offsetZ, this.minConsistency, this.minConsistency + 1);
		copy.jitter = this.jitter.copy();
		copy.jitterScale = this.jitterScale.copy();
		copy.limits = this.limits.clone();
		copy.angles = this.angles.copy();
		copy.stepCount = this.stepCount;
		copy.maxConsistency = this.maxConsistency;
		copy.stepLimit = this.stepLimit;
		copy.minConsistency = this.minConsistency;
		copy.direction = this.direction.copy();
		copy.random = this.random;
		copy.origin = this.origin.copy();
		copy.values = this.values.clone();
		copy.multipliers = this.multipliers.clone();
		copy.count = this.count;
		copy.scale = this.scale;
		return copy;
	}

	@Override
	public final Object clone() {
		return this.copy();
	}
}
