/*
 * Plugin entry point. On enable it writes the default config if absent, then runs the Command
 * object's message-file setup and format conversion. It routes every listed command to that same
 * Command executor and registers a join/leave listener that shares it.
 */
package me.Kato14123.CJLM;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Created when the field is initialised and shared by all the commands and the listener, so
     * every one of them reads from one object.
     */
    private Command cmd = new Command(this);

    @Override
    public void onEnable(){
        // The default config is written before the listener exists, because the handlers read
        // StandardJoinSymbol and StandardLeaveSymbol from it on every event.
        saveDefaultConfig();
        cmd.ensureMessageFileCreated();
        cmd.convertToNewFormat();
        // getCommand returns null for any name not declared in plugin.yml, so each of these names
        // must be declared there or this call throws.
        this.getCommand("customreload").setExecutor(cmd);
        this.getCommand("customjoinleavemessage").setExecutor(cmd);
        this.getCommand("customjoinmessageadd").setExecutor(cmd);
        this.getCommand("customjoinmessageremove").setExecutor(cmd);
        this.getCommand("customjoinmessagelist").setExecutor(cmd);
        this.getCommand("customleavemessageadd").setExecutor(cmd);
        this.getCommand("customleavemessageremove").setExecutor(cmd);
        this.getCommand("customleavemessagelist").setExecutor(cmd);
        this.getCommand("globalcustomjoinmessageadd").setExecutor(cmd);
        this.getCommand("globalcustomjoinmessageremove").setExecutor(cmd);
        this.getCommand("globalcustomleavemessageadd").setExecutor(cmd);
        this.getCommand("globalcustomleavemessageremove").setExecutor(cmd);
        this.getCommand("globalcustomjoinmessagelist").setExecutor(cmd);
        this.getCommand("globalcustomleavemessagelist").setExecutor(cmd);
        getServer().getPluginManager().registerEvents(this, this);
        this.getServer().getPluginManager().registerEvents(new JoinLeaveEvent(this, cmd), this);
        getLogger().info("Custom join/leave message enabled");
        
    }

    public void onDisable(){
        getLogger().info("CJLM disabled");
    }
}
