package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the Bukkit API: what a plug-in asks of the server that runs it.
 */
public interface Server {

    CommandSender getConsoleSender();

    Logger getLogger();

    PluginManager getPluginManager();

    void broadcastMessage(String message);
}
