package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Randomly picks objects based on weights.
 */
public final class WeightedRandom {
	private double totalWeight;
	private Map weights;
	public boolean immutable;
	
	public WeightedRandom() {
		this.totalWeight = 0.0;
		// Kept in the order added, so a seed picks the same objects in every run.
		this.weights = new LinkedHashMap();
		this.immutable = false;
	}
	/**
	 * Adds a new weighted element.
	 */
	public final void add(Object object, double weight) {
		if(object == null) throw new NullPointerException();
		if(this.immutable) throw new IllegalStateException("method can't be called when object is immutable");
		// Zero weight is allowed; such an object is picked only in the fallback.
		if(weight < 0.0) throw new IllegalArgumentException("weight must be positive");
		this.weights.put(object, weight);
		this.totalWeight += weight;
	}
	/**
	 * Picks a random object based on weights.
	 */
	public final Object next(Random random) {
		if(this.weights.size() == 0) throw new IllegalStateException("list can't be empty when calling this method");
		// r falls in [0, totalWeight); with weights 1 and 3 a draw of 2.5 skips the first and
		// returns the second.
		double r = random.nextDouble() * this.totalWeight;
	    for(Object object : this.weights.keySet()) {
	        r -= (Double)this.weights.get(object);
	        // pick the object once the remaining value reaches zero
	        if(r <= 0.0) return object;
	    }
	    // Covers rounding leaving r above zero; the last key is the one added last.
	    return this.weights.keySet().toArray()[this.weights.size() - 1];
	}
}
