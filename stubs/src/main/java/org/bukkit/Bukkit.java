package org.bukkit;

/**
 * Stand-in for the Bukkit API: static access to the running server.
 */
public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    /** Set by the server that loads the plug-in. */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }
}
