package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: runs a command; false makes the server answer with its usage.
 */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
