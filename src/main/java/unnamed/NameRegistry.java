/*
 * Holds entries in a public hash map; contains reports whether a name is present as a key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of named entries.
 */
public final class NameRegistry {
	public final Map entries;

	public NameRegistry() {
    	this.entries = new HashMap();
    }
    
    public final boolean contains(String name) {
    	return this.entries.containsKey(name);
    }
}
