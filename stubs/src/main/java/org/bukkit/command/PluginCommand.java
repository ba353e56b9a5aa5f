package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command that plugin.yml declares, run by the executor it is given.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
