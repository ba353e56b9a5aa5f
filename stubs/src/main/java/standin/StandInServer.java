package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a server, not a game server: it loads one plug-in as a server does, then plays the
 * console and the players from lines of text. What anyone is sent is printed: the console's as it
 * is, a player's as "[to name] text", a broadcast as "[broadcast] text".
 */
public class StandInServer implements Server {

    private final File directory;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final ProfileStandIn profiles;
    private final Map<String, Player> online = new HashMap<>();
    private final Set<String> joinedBefore = new HashSet<>();
    private JavaPlugin plugin;

    /** The console holds every permission. */
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** Plug-ins keep their data in plugins/NAME/ below the directory; out is the console. */
    public StandInServer(File directory, PrintStream out) throws IOException {
        this.directory = directory;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        profiles = new ProfileStandIn();
        Bukkit.setServer(this);
    }

    /** Takes the plug-in jar's path, then reads console lines until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File("."), out);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                out.println("Could not run '" + line + "': " + e);
            }
        }
        server.stop();
        // A pool thread of the plug-in's may linger; the server ends all the same.
        System.exit(0);
    }

    /** Reads plugin.yml through the loader, creates the plug-in's main class and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(stream);
        }
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(directory, "plugins/" + description.getName()));
        plugin.onEnable();
        return plugin;
    }

    /** One console line: join NAME [PERMISSION ...], quit NAME, as NAME COMMAND [ARGS ...], or COMMAND [ARGS ...]. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> {
            }
            case "join" -> join(words[1], List.of(Arrays.copyOfRange(words, 2, words.length)));
            case "quit" -> quit(words[1]);
            case "as" -> dispatch(online(words[1]), Arrays.copyOfRange(words, 2, words.length));
            default -> dispatch(console, words);
        }
    }

    public void stop() {
        plugin.onDisable();
        profiles.stop();
    }

    private void join(String name, List<String> permissions) {
        // Whether someone has played before comes only from names that joined since this server
        // started, not from saved player data as in Bukkit.
        Player player = new StandInPlayer(name, permissions, !joinedBefore.add(name));
        online.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
    }

    private void quit(String name) {
        PlayerQuitEvent event = new PlayerQuitEvent(online(name), name + " left the game");
        online.remove(name);
        pluginManager.callEvent(event);
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    private Player online(String name) {
        Player player = online.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** Finds the command by name or alias; when its executor returns false, the sender gets its usage. */
    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            Object aliases = entry.getValue().get("aliases");
            // Here an alias matches only in its exact case, whereas Bukkit lowercases the typed
            // label before looking up the command.
            if (label.equalsIgnoreCase(entry.getKey()) || (aliases instanceof List<?> names ? names.contains(label) : label.equals(aliases))) {
                PluginCommand command = plugin.getCommand(entry.getKey());
                if (!command.getExecutor().onCommand(sender, command, label, args)) {
                    sender.sendMessage(String.valueOf(entry.getValue().get("usage")).replace("<command>", label));
                }
                return;
            }
        }
        sender.sendMessage("Unknown command: " + label);
    }

    /** The UUID that this server gives a player, and the profile stand-in gives that name. */
    static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public void broadcastMessage(String message) {
        // Printed once as one line, whereas Bukkit sends the message to each player allowed to
        // receive broadcasts and to the console.
        out.println("[broadcast] " + message);
    }

    private class StandInPlayer implements Player {

        private final String name;
        private final List<String> permissions;
        private final boolean playedBefore;

        StandInPlayer(String name, List<String> permissions, boolean playedBefore) {
            this.name = name;
            this.permissions = permissions;
            this.playedBefore = playedBefore;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return uuidOf(name);
        }

        @Override
        public boolean hasPlayedBefore() {
            return playedBefore;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Only the permissions listed in the join line count, compared ignoring case; there
            // are no plugin.yml defaults or operator rights as in Bukkit.
            return permissions.stream().anyMatch(permission::equalsIgnoreCase);
        }

        @Override
        public void sendMessage(String message) {
            out.println("[to " + name + "] " + message);
        }
    }
}
