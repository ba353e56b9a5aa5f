/*
 * Replaces the server's default join and quit announcements with broadcasts picked at random from
 * configured message lists. Each handler clears the default message, then tries sources in order
 * of precedence: first-join messages for new players, the player's personal list keyed by UUID for
 * returning joins and for all quits, then the global list, and finally a fixed built-in line. The
 * shared Command object supplies the messages configuration. When that configuration is null,
 * every lookup falls through to the built-in lines. The plugin's main config supplies the symbol
 * prefixed to each broadcast.
 */
package me.Kato14123.CJLM;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class JoinLeaveEvent implements Listener {

    private Plugin plugin;
    /**
     * The messages configuration is read through getMessages() and checked for null on every event
     * rather than cached here.
     */
    private Command cmd;

    public JoinLeaveEvent(Plugin plugin, Command cmd) {
        this.plugin = plugin;
        this.cmd = cmd;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        // The default message is cleared before the permission check, so a silenced player
        // produces no join line at all, not even the server's default one.
        event.setJoinMessage(null);
        // Players with the silent permission are skipped unless they also hold the OPPED
        // permission, which overrides silence.
        if ((!player.hasPermission("customjoinleavemessage.silent")) || (player.hasPermission("customjoinleavemessage.OPPED"))) 
        {
        	// Only separate the symbol from the message when a symbol is configured
        	String joinSymbolSeparator = "";
            if ((plugin.getConfig().getString("StandardJoinSymbol").isEmpty())) {
                joinSymbolSeparator = "";
            } else { joinSymbolSeparator = " "; }
            // hasPlayedBefore is false only on a player's first join to this server, so
            // first-timers are never shown personal or global messages.
            if (!player.hasPlayedBefore()){
            	List<String> playerMessages = getMessageList("FirstJoinMessages");
            	int anyMessagesForUser = playerMessages.size();
            	// nextInt throws on a zero bound, so this size check guards the random pick; with
            	// three messages it returns 0, 1 or 2.
            	if (anyMessagesForUser != 0) {
            		Random randomGenerator = new Random();
                    int randomValue = randomGenerator.nextInt(playerMessages.size());
                    // With StandardJoinSymbol "&a[+]" and the message "Welcome <player>!", player
                    // Steve gets "&a[+] Welcome Steve!" before the & codes become colours. An
                    // empty symbol gives "Welcome Steve!" with no leading space.
                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("StandardJoinSymbol") + joinSymbolSeparator + playerMessages.get(randomValue).replaceAll ("<player>", player.getName())));
            	} else {
            		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("StandardJoinSymbol") + joinSymbolSeparator + "Say welcome to &l" + player.getName() + "&r&6, who just joined our community!"));
            	}
            }
            else
            { 	
            	// getPersonalCustomMessages dereferences the messages config directly, so it must
            	// only be reached behind this null check.
            	if (cmd.getMessages() != null) {
            	// Reads the path PersonalCustomMessages.<uuid>.Join. A missing path gives an empty
            	// list, which sends the player to the global messages.
            	List<String> playerMessages = getPersonalCustomMessages(player, "Join");
            	int anyMessagesForUser = playerMessages.size();
            	if (anyMessagesForUser != 0) {
                    Random randomGenerator = new Random();
                    int randomValue = randomGenerator.nextInt(anyMessagesForUser);
                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("StandardJoinSymbol") + joinSymbolSeparator + playerMessages.get(randomValue).replaceAll("<player>", player.getName())));
            	} else { 
            		globalCustomJoinMessage(joinSymbolSeparator, player);
            	}
            	} else {
            		globalCustomJoinMessage(joinSymbolSeparator, player);
            	}
            }
        }
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event){
        Player player = event.getPlayer();
        event.setQuitMessage(null);
        // The same rule as for joins applies here: the OPPED permission overrides the silent
        // permission.
        if(!player.hasPermission("customjoinleavemessage.silent") || player.hasPermission("customjoinleavemessage.OPPED")){
            String leaveSymbolSeparator = "";
            if (plugin.getConfig().getString("StandardLeaveSymbol").isEmpty()) {
                leaveSymbolSeparator = "";
            } else {
                leaveSymbolSeparator = " ";
            }
            
            // Quits have no first-time branch. Personal Leave messages are tried first, then the
            // global ones.
            if (cmd.getMessages() != null ){
            	List<String> playerMessages = getPersonalCustomMessages(player, "Leave");
            	int anyMessagesForUser = playerMessages.size();
                if (anyMessagesForUser != 0) {
                    Random randomGenerator = new Random();
                    int randomValue = randomGenerator.nextInt(anyMessagesForUser);
                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("StandardLeaveSymbol") + leaveSymbolSeparator + playerMessages.get(randomValue).replaceAll("<player>", player.getName())));
                } else {
                	globalCustomLeaveMessage(leaveSymbolSeparator, player);
                }
            } else {
            	globalCustomLeaveMessage(leaveSymbolSeparator, player);
            }
        }
    }

	/**
	 * The <player> placeholder is replaced before colour translation. The built-in line is used
	 * only when GlobalCustomMessages.Join is empty or no messages config is loaded.
	 */
	public void globalCustomJoinMessage(String joinSymbolSeparator, Player player) {
		List<String> globalCustomMessages = getMessageList("GlobalCustomMessages.Join");
		int anyGlobalJoinMessages = globalCustomMessages.size();
		if (anyGlobalJoinMessages != 0) {
	        Random randomGenerator = new Random();
	        int randomValue = randomGenerator.nextInt(globalCustomMessages.size());
	        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("StandardJoinSymbol") + joinSymbolSeparator + 
	        		globalCustomMessages.get(randomValue).replaceAll("<player>", player.getName())));
		} else {
			Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("StandardJoinSymbol") + joinSymbolSeparator + player.getName() + " just joined the dance!"));
		}
    }
	
	/**
	 * Mirrors the join fallback, but reads GlobalCustomMessages.Leave and the leave symbol.
	 */
	public void globalCustomLeaveMessage(String leaveSymbolSeparator, Player player) {
		List<String> globalCustomMessages = getMessageList("GlobalCustomMessages.Leave");
		int anyGlobalLeaveMessages = globalCustomMessages.size();
		if (anyGlobalLeaveMessages != 0) {
			 Random randomGenerator = new Random();
             int randomValue = randomGenerator.nextInt(globalCustomMessages.size());
             Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("StandardLeaveSymbol") + leaveSymbolSeparator + 
            		 globalCustomMessages.get(randomValue).replaceAll("<player>", player.getName())));
		} else {
			// For player Steve with an empty symbol, this built-in line reads "Aww...Steve had to
			// leave".
			Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("StandardLeaveSymbol") + leaveSymbolSeparator + "Aww..." + player.getName() + " had to leave"));	
		}
	}
	
	/**
	 * An empty list when no messages config is loaded, so callers take their built-in line.
	 */
	private List<String> getMessageList(String path){
		return cmd.getMessages() == null ? new ArrayList<String>() : cmd.getMessages().getStringList(path);
	}
	
	private List<String> getPersonalCustomMessages(Player player, String type){
		// Callers must already have checked getMessages() for null. The handlers pass "Join" or
		// "Leave" as the type.
		return cmd.getMessages().getStringList("PersonalCustomMessages." + player.getUniqueId().toString() + "." + type);
	}
}
