// Stands in for a Bukkit server so the plug-in runs here; it is not shipped.
package standin;

import org.bukkit.World;

public final class StandInWorld implements World {
    private final String name;
    private final long seed;

    public StandInWorld(String name, long seed) {
        this.name = name;
        this.seed = seed;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getSeed() {
        return seed;
    }
}
