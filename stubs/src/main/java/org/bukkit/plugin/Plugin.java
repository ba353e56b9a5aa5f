package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for the Bukkit API: a loaded plug-in, with its config.yml and data folder.
 */
public interface Plugin {

    FileConfiguration getConfig();

    void reloadConfig();

    void saveDefaultConfig();

    File getDataFolder();

    Server getServer();

    PluginDescriptionFile getDescription();
}
