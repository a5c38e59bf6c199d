// Stands in for a Bukkit server so the plug-in runs here; it is not shipped.
package standin;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.command.PluginCommand;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.ChunkGenerator.ChunkData;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plug-in named by the plugin.yml on the class path, generates chunks of one world
 * through its world generator and sends each of its commands once as a player and once as the
 * console.
 */
public final class StandInServer {

    private StandInServer() {
    }

    /** Arguments: world name, seed, chunk x, chunk z, and n for the n x n chunks from there. */
    public static void main(String[] args) throws Exception {
        String worldName = args.length > 0 ? args[0] : "world";
        long seed = args.length > 1 ? Long.parseLong(args[1]) : 0L;
        int chunkX = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        int chunkZ = args.length > 3 ? Integer.parseInt(args[3]) : 0;
        int n = args.length > 4 ? Integer.parseInt(args[4]) : 1;
        useOneLineLog();

        JavaPlugin plugin = enable();
        System.out.println("Enabled " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion()
                + ", listeners: " + plugin.getServer().getPluginManager().getListeners().size());

        // A null generator fails below; a Bukkit server falls back to its default world
        // generation.
        ChunkGenerator generator = plugin.getDefaultWorldGenerator(worldName, "");
        StandInWorld world = new StandInWorld(worldName, seed);
        for (int cx = chunkX; cx < chunkX + n; cx++) {
            for (int cz = chunkZ; cz < chunkZ + n; cz++) {
                StandInBiomeGrid grid = new StandInBiomeGrid();
                // Every chunk gets the same Random(seed); a Bukkit server seeds it per chunk.
                ChunkData data = generator.generateChunkData(world, new Random(seed), cx, cz, grid);
                System.out.println("Chunk " + cx + ", " + cz + " biomes " + biomes(grid) + ": " + count(data));
            }
        }

        for (String name : plugin.getDescription().getCommands().keySet()) {
            PluginCommand command = plugin.getCommand(name);
            StandInPlayer player = new StandInPlayer();
            command.execute(player, name, new String[0]);
            System.out.println("/" + name + " as a player:");
            player.messages.forEach(line -> System.out.println("  " + line));
            StandInSender console = new StandInSender();
            command.execute(console, name, new String[0]);
            System.out.println("/" + name + " as the console:");
            console.messages.forEach(line -> System.out.println("  " + line));
        }
    }

    /** Reads plugin.yml, creates its main class and enables it. */
    public static JavaPlugin enable() throws ReflectiveOperationException {
        PluginDescriptionFile description = PluginDescriptionFile.load(StandInServer.class.getClassLoader());
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    private static Set<Biome> biomes(StandInBiomeGrid grid) {
        Set<Biome> set = EnumSet.noneOf(Biome.class);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                if (grid.getBiome(x, z) != null) {
                    set.add(grid.getBiome(x, z));
                }
            }
        }
        return set;
    }

    private static Map<Material, Integer> count(ChunkData data) {
        Map<Material, Integer> counts = new EnumMap<>(Material.class);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < data.getMaxHeight(); y++) {
                for (int z = 0; z < 16; z++) {
                    counts.merge(data.getBlockData(x, y, z).getMaterial(), 1, Integer::sum);
                }
            }
        }
        return counts;
    }

    /** Prints each log record on one line, as a server console does. */
    private static void useOneLineLog() {
        Logger root = Logger.getLogger("");
        for (java.util.logging.Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        ConsoleHandler handler = new ConsoleHandler();
        handler.setFormatter(new Formatter() {
            @Override
            public String format(LogRecord record) {
                return "[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage() + System.lineSeparator();
            }
        });
        root.addHandler(handler);
    }
}
