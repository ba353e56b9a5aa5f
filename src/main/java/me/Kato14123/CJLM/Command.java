/*
 * Runs every command of a Bukkit plugin that keeps join and leave messages: global message lists,
 * per-player lists keyed by UUID, a paged help listing and a reload. Messages live in a separate
 * YAML file held in messagesFile and messagesConfig. Both start null, so ensureMessageFileCreated
 * (or convertToNewFormat after it) must run before any command reads them. Each editing method
 * writes back through saveMessages. onCommand checks permissions and dispatches by command name;
 * for per-player commands it first resolves the player name in args[0] to a UUID on another thread
 * and blocks until the answer arrives.
 */
package me.Kato14123.CJLM;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Command implements CommandExecutor{
	
	/**
	 * Source of config.yml, the plugin description's command map, the data folder and the console
	 * sender.
	 */
	private Plugin plugin;
	/**
	 * Replaced with a new instance on every per-player command, because the lookup task in
	 * fetchUUIDStringAsync shuts the fetcher down after its single lookup.
	 */
	private UUIDFetcher uuidFetcher;
	/**
	 * Location of messages.yml, which saveMessages and reloadMessages depend on; it is set by
	 * ensureMessageFileCreated and convertToNewFormat.
	 */
	public  File messagesFile;
    public FileConfiguration messagesConfig;
	
	public Command(Plugin plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Returning false makes Bukkit show the command's usage text; every other outcome, including
	 * denied access, returns true. A sender needs at least one of the two permissions to reach the
	 * dispatch below.
	 */
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args){
		if(!sender.hasPermission("customjoinleavemessage.admin") && !sender.hasPermission("customjoinleavemessage.own")){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have access to this command"));
		}else{
			// A sender without admin permission skips this branch; with no arguments it then falls
			// through every check and ends at the final return true with no reply.
			if(sender.hasPermission("customjoinleavemessage.admin") && cmd.getName().equalsIgnoreCase("customreload")){
				customreload(sender);	
				return true;
			}
			if(cmd.getName().equalsIgnoreCase("customjoinleavemessage")){
				int page = 1;
				if(args.length > 0){
					try{
						// If parsing fails, page keeps its default of 1, so the error text is
						// followed by the first help page.
						page = Integer.parseInt(args[0]);
					}catch(Exception e){
						sender.sendMessage("Not a valid type");
					}
				}
				customjoinleavemessage(sender, page);
				return true;
			}
			
			if(cmd.getName().equalsIgnoreCase("globalcustomjoinmessagelist")){
				if(sender.hasPermission("customjoinleavemessage.admin")){
					// The global list commands take no arguments; any extra argument yields false
					// and the usage text.
					if(args.length > 0){
						return false;
					}
					listGlobalCustomMessage(sender, "Join");
						return true;
				}else{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have access to this command"));
					return true;
				}
			}
			
			if(cmd.getName().equalsIgnoreCase("globalcustomleavemessagelist")){
				if(sender.hasPermission("customjoinleavemessage.admin")){
					if(args.length > 0){
						return false;
					}
					listGlobalCustomMessage(sender, "Leave");
						return true;
				}else{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have access to this command"));
					return true;
				}
			}
			
			if(cmd.getName().equalsIgnoreCase("globalcustomjoinmessageadd")){
				if(sender.hasPermission("customjoinleavemessage.admin")){
					if(args.length > 0){
						// All arguments, from the first onward, become the message text.
						addGlobalCustomMessage(sender, args, "Join");
							return true;
					}else{
						return false;
					}
				}else{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have access to this command"));
					return true;
				}
			}
			
			if(cmd.getName().equalsIgnoreCase("globalcustomleavemessageadd")){
				if(sender.hasPermission("customjoinleavemessage.admin")){
					if(args.length > 0){
						addGlobalCustomMessage(sender, args, "Leave");
							return true;
					}else{
						return false;
					}
				}else{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have access to this command"));
					return true;
				}
			}
			
			if(cmd.getName().equalsIgnoreCase("globalcustomjoinmessageremove")){
				if(sender.hasPermission("customjoinleavemessage.admin")){
					if(args.length > 0){
						// args[0] is read as a 1-based position in the global list.
						removeGlobalCustomMessage(sender, args, "Join");
							return true;
					}else{
						return false;
					}
				}else{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have access to this command"));
					return true;
				}
			}
			
			if(cmd.getName().equalsIgnoreCase("globalcustomleavemessageremove")){
				if(sender.hasPermission("customjoinleavemessage.admin")){
					if(args.length > 0){
						removeGlobalCustomMessage(sender, args, "Leave");
							return true;
					}else{
						return false;
					}
				}else{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have access to this command"));
					return true;
				}
			}

			// Every command not matched above is per-player, with args[0] as the player name; such
			// a command without arguments ends at the final return true.
			if(args.length > 0){
				uuidFetcher = new UUIDFetcher(1);
				String playerUUID = "";
				Player thisPlayer = null;
				if (sender instanceof Player){
					thisPlayer = (Player) sender;
				}

				//Too short to be a player name
				if(args[0].length() < 3){
					return false;
				}

				try{
					Future<String> futureUUIDString = fetchUUIDStringAsync(args);
					// get() blocks the calling thread until the background lookup completes the
					// future. On an empty result or failure the message goes to the console, and
					// the sender gets no reply.
					playerUUID = futureUUIDString.get();
					if(playerUUID.isEmpty()){
						plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&cNot a valid username, or the mojang API is down"));
						return true;
					}
				} catch (ExecutionException | InterruptedException e){
					plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNot a valid username, or the mojang API is down"));
					return true;
				}
				
				//If command sender only got permission to own commands only
				if(!playerUUID.isEmpty()){
					// A sender with only the own permission may target just their own UUID,
					// compared case-insensitively with the string form of the player's UUID. The
					// check runs only when the sender is a player.
					if(!sender.hasPermission("customjoinleavemessage.admin") && sender.hasPermission("customjoinleavemessage.own")){
						if(thisPlayer != null && !playerUUID.equalsIgnoreCase(thisPlayer.getUniqueId().toString())){
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cError: player defined is not you!"));
							return true;
						}
					}
					
					if(cmd.getName().equalsIgnoreCase("customjoinmessageadd")){
						// Add commands need at least one message word after the player name.
						if(args.length > 1){
							addCustomMessage(sender, playerUUID, args, "Join");
								return true;
						}else{
							return false;
						}
					}
					
					if(cmd.getName().equalsIgnoreCase("customleavemessageadd")){
						if(args.length > 1){
							addCustomMessage(sender, playerUUID, args, "Leave");
								return true;
						}else{
							return false;
						}
					}
					
					if(cmd.getName().equalsIgnoreCase("customjoinmessagelist")){
						// List commands take only the player name, which is passed on for display.
						if(args.length > 1){
							return false;
						}
						listCustomMessage(sender, args[0], playerUUID, "Join");
							return true;
					}
					
					if(cmd.getName().equalsIgnoreCase("customleavemessagelist")){
						if(args.length > 1){
							return false;
						}
						listCustomMessage(sender, args[0], playerUUID, "Leave");
							return true;
					}
					
					if(cmd.getName().equalsIgnoreCase("customjoinmessageremove")){
						// args[1] is the 1-based position to remove, so it must be present.
						if(args.length > 1){
							removeCustomMessage(sender, playerUUID, args, "Join");
								return true;
						}else{
							return false;
						}
					}
					
					if(cmd.getName().equalsIgnoreCase("customleavemessageremove")){
						if(args.length > 1){
							removeCustomMessage(sender, playerUUID, args, "Leave");
								return true;
						}else{
							return false;
						}
					}
					
				}
			}
		}
		return true;
	}
	
	/**
	 * The future is completed by hand from inside the submitted task, so the caller's get()
	 * returns the fetched UUID string. The task uses the uuidFetcher field, which onCommand must
	 * set just before calling this.
	 */
	public Future<String> fetchUUIDStringAsync(String[] args) throws InterruptedException{
		CompletableFuture<String> completableFuture = new CompletableFuture<String>();
		Executors.newCachedThreadPool().submit(()-> {
			String playerUUID = uuidFetcher.fetchUUID(args[0]);
			uuidFetcher.shutdown();
			completableFuture.complete(playerUUID);
			return null;
		});
		return completableFuture;
	}
	
	private void listGlobalCustomMessage(CommandSender sender, String type){
		// Entries are numbered from 1, the same positions that removeGlobalCustomMessage accepts.
		// For type "Join" the symbol is read from the config key "StandardJoinSymbol".
		List<String> currentMessageList = messagesConfig.getStringList("GlobalCustomMessages." + type);
		
		if(currentMessageList.size() > 0){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aGlobalCustom" + type + "Messages"));
			int i = 1;
			for (String message : currentMessageList){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "   " + i + ": " + plugin.getConfig().getString("Standard" + type.substring(0, 1).toUpperCase() +  type.substring(1).toLowerCase() + "Symbol") + " " + message));
				++i;
			}
		}else{
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo messages defined yet"));
		}
	}
	
	private void addGlobalCustomMessage(CommandSender sender, String[] args,  String type){
		String customMessage = "";
		int messageStart = 0;
		
		// Joins all arguments with single spaces: ["Hi", "<player>!"] gives "Hi <player>!".
		for (int i = 0;i < args.length;i++){
			if (i == messageStart){
				customMessage = args[i];
			}
			if (i > messageStart){
				customMessage = customMessage + " " + args[i];
			}
		}
		
		List<String> currentMessageList = messagesConfig.getStringList("GlobalCustomMessages." + type);
		// A message already in the list is not added again, yet the file is still saved and the
		// sender still sees "Message added".
		if(!currentMessageList.contains(customMessage)){
			currentMessageList.add(customMessage);
			messagesConfig.set("GlobalCustomMessages." + type, currentMessageList);
		}
		
		saveMessages();
		
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aMessage added: " + customMessage));
	}
	
	private void removeGlobalCustomMessage(CommandSender sender, String[] args, String type){
		
		try{
			int number = Integer.parseInt(args[0]);
			List<String> currentMessageList = messagesConfig.getStringList("GlobalCustomMessages." + type);
			
			// Positions are 1-based: with three messages, 3 removes index 2, while 0 or 4 is
			// rejected. Non-numeric input is caught below and gets the same reply.
			if(number >= 1 && currentMessageList.size() >= number){
				currentMessageList.remove(number-1);
				messagesConfig.set("GlobalCustomMessages." + type, currentMessageList);
				saveMessages();
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aMessage removed"));
			}else{
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou must supply a valid number!"));
			}
		}catch(NumberFormatException e){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou must supply a valid number!"));
		}
	}
	
	private void addCustomMessage(CommandSender sender, String playerUUIDString, String[] args,  String type){
		String customMessage = "";
		// Starting at 1 skips the player name: ["Steve", "hello", "there"] gives "hello there".
		int messageStart = 1;
		
		for (int i = 0;i < args.length;i++){
			if (i == messageStart){
				customMessage = args[i];
			}
			if (i > messageStart){
				customMessage = customMessage + " " + args[i];
			}
		}
		
		// Personal lists are stored under PersonalCustomMessages.<uuid>.Join or .Leave.
		List<String> currentMessageList = messagesConfig.getStringList("PersonalCustomMessages." + playerUUIDString + "." + type);
		if(!currentMessageList.contains(customMessage)){
			currentMessageList.add(customMessage);
			messagesConfig.set("PersonalCustomMessages." + playerUUIDString + "." + type, currentMessageList);
		}
		
		saveMessages();
		
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aMessage added: " + customMessage));
	}
	
	private void removeCustomMessage(CommandSender sender, String playerUUIDString, String[] args, String type){
		try{
			// args[0] is the player name, so the 1-based position comes from args[1].
			int number = Integer.parseInt(args[1]);
			List<String> currentMessageList = messagesConfig.getStringList("PersonalCustomMessages." + playerUUIDString + "." + type);
			
			if(number >= 1 && currentMessageList.size() >= number){
				currentMessageList.remove(number-1);
				messagesConfig.set("PersonalCustomMessages." + playerUUIDString + "." + type, currentMessageList);
				saveMessages();
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aMessage removed"));
			}else{
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aYou must supply a valid number!"));
			}

		}catch(NumberFormatException e){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aYou must supply a valid number!"));
		}
	}
	
	private void customreload(CommandSender sender){
		// Re-reads config.yml and then messages.yml from disk, so edits made by hand take effect.
		plugin.reloadConfig();
		reloadMessages();
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&bReloaded customjoinleavemessage!"));
	}
	
	private void customjoinleavemessage(CommandSender sender, int pageValue){
		
		// Two commands per page: page 2 gives stop 4 and start 3, so the third and fourth entries
		// of the description's command map are shown.
		int stopDisplayingAt = pageValue * 2;
		int startDisplayingAt = stopDisplayingAt-1;
		
		int i = 1;
		// entryAmount is decremented once for each entry passed without breaking. With four
		// commands on page 2 it drops to 1 at the break on i = 4, so no "Next page" line is
		// printed.
		int entryAmount = plugin.getDescription().getCommands().entrySet().size();
		boolean validPage = false;
		
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&b&l###Custom Join Leave Message###"));
		for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()){
			if(i >= startDisplayingAt){
				validPage = true;
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6"+ entry.getKey()));
				
				// The "<command>" placeholder in the usage text is replaced with the command's own
				// name.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"    &6"+ entry.getValue().get("usage").toString().replaceAll("<command>", entry.getKey())));

	            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"    &6Description: " + entry.getValue().get("description")));
	            
	            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"    &6Alias: "+ entry.getValue().get("aliases")));
			}
			
            if(stopDisplayingAt == i){
            	break;
            }
            ++i;
            --entryAmount;
        }
		
		// validPage stays false when the page starts beyond the last command, which gives the
		// invalid-page reply.
		if(entryAmount != 1 && validPage){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&fNext page: /cjlm " + (pageValue+1)));
		}else if(!validPage){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cNot a valid page, try again."));
		}
	}
	
	private void listCustomMessage(CommandSender sender, String playerName, String playerUUIDString, String type){
			List<String> currentMessageList = messagesConfig.getStringList("PersonalCustomMessages." + playerUUIDString + "." + type);
			
			if(currentMessageList.size() > 0){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a" + type + "Messages defined for " + playerName));
				int i = 1;
				for (String message : currentMessageList){
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "   " + i + ": " + plugin.getConfig().getString("Standard" + type.substring(0, 1).toUpperCase() +  type.substring(1).toLowerCase() + "Symbol") + " " + message));
					++i;
				}
			}else{
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cNo messages defined for " + playerName));
			}
	}

	public void convertToNewFormat(){
		if(plugin.getConfig().contains("StandardJoinMessage")){
			// Runs only while config.yml still has the old StandardJoinMessage key. All values of
			// the current messages file are captured deeply, with dotted keys, before the file is
			// deleted and recreated, so messagesConfig must already be loaded.
			Map<String, Object> messageValues = messagesConfig.getRoot().getValues(true);
			messagesFile = new File(plugin.getDataFolder(), "messages.yml");
			messagesFile.delete();
	        try {
				messagesFile.createNewFile();
			} catch (IOException e) {
			}
			messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
			
			//get previous values
			String existingStandardJoinMessage = plugin.getConfig().getString("StandardJoinMessage");
			String existingStandardLeaveMessage = plugin.getConfig().getString("StandardLeaveMessage");
			String existingFirstJoinMessage = plugin.getConfig().getString("FirstJoinMessage");
			
			//set the new first join messages.
			List<String> firstJoinMessages = new ArrayList<String>();
			firstJoinMessages.add(existingFirstJoinMessage);
			// The old first-join message comes first; the stock welcome is added only when it
			// differs from it, ignoring case.
			if(!existingFirstJoinMessage.equalsIgnoreCase("Say welcome to &l<player>&r&6, who just joined our community!")){
				firstJoinMessages.add("Say welcome to &l<player>&r&6, who just joined our community!");
			}
			firstJoinMessages.add("Wuhoo! <player> joined the server for the first time!");
			firstJoinMessages.add("<player> joined the server for the first time!");
			messagesConfig.set("FirstJoinMessages", firstJoinMessages);
			
			//set the new global join messages to match old join message
			List<String> globalJoinMessages = new ArrayList<String>();
			globalJoinMessages.add(existingStandardJoinMessage);
			globalJoinMessages.add("<player> is comeback!");
			globalJoinMessages.add("<player> is back to party!");
			globalJoinMessages.add("Wuhoo! <player> just got on.");
			messagesConfig.set("GlobalCustomMessages.Join", globalJoinMessages);
			
			//set the new global leave messages to match old leave message
			List<String> globalLeaveMessages = new ArrayList<String>();
			globalLeaveMessages.add(existingStandardLeaveMessage);
			globalLeaveMessages.add("Noo.. <player> had to go.");
			globalLeaveMessages.add("Aww.. <player> just went offline.");
			globalLeaveMessages.add("<player> had something else to do.");
			messagesConfig.set("GlobalCustomMessages.Leave", globalLeaveMessages);
			
			//create new custom messages pr player
			List<String> playerCustomJoinMessages = new ArrayList<String>();
			List<String> playerCustomLeaveMessages = new ArrayList<String>();
			String playerUUIDString = "";
			boolean readyToSave = false;
			
			// The old file has player UUIDs as top-level keys, with child keys holding JOIN or
			// LEAVE texts. A key without a dot starts a new player and flushes the lists gathered
			// for the previous one: for "A", "A.JOIN", "B" the lists of A are written when B is
			// reached.
			for (String key : messageValues.keySet()){
				if(!key.contains(".")){
					if(readyToSave){
						messagesConfig.set("PersonalCustomMessages." + playerUUIDString + "." + "Join", playerCustomJoinMessages);
						messagesConfig.set("PersonalCustomMessages." + playerUUIDString + "." + "Leave", playerCustomLeaveMessages);
						
						playerCustomJoinMessages = new ArrayList<String>();
						playerCustomLeaveMessages = new ArrayList<String>();
						playerUUIDString = key;
					}else{
						playerUUIDString = key;
						readyToSave = true;
					}
				}
			
				// Any key containing ".JOIN" or ".LEAVE" is added to the current player's list, so
				// the loop depends on each parent key being seen before its children.
				if(key.contains(".JOIN")){
					String message = messageValues.get(key).toString();
					playerCustomJoinMessages.add(message);
     			}
				
				if(key.contains(".LEAVE")){
					String message = messageValues.get(key).toString();
					playerCustomLeaveMessages.add(message);
				}
			}
			
			//comes out of it with the last key
			messagesConfig.set("PersonalCustomMessages." + playerUUIDString + "." + "Join", playerCustomJoinMessages);
			messagesConfig.set("PersonalCustomMessages." + playerUUIDString + "." + "Leave", playerCustomLeaveMessages);
			
			//Replace config.yml with the default one and save messages.yml
			File configFile = new File(plugin.getDataFolder(), "config.yml");
			// Deleting config.yml first lets saveDefaultConfig write the bundled default, since it
			// writes only when no file exists; reloadConfig then makes getConfig reflect that new
			// file.
			configFile.delete();
			plugin.saveDefaultConfig();
			plugin.reloadConfig();
			saveMessages();

			plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&aConfig and messages file converted."));
		}
	}

	public void ensureMessageFileCreated(){
	    // Sets messagesFile before anything else, because saveMessages below writes to it.
	    messagesFile = new File(plugin.getDataFolder(), "messages.yml");
	    // Defaults are written only when the file does not yet exist; an existing file is never
	    // changed here.
	    if (!messagesFile.exists()) {           
	     try {
	    	 
	         messagesFile.createNewFile();
	         messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
				List<String> firstJoinMessages = new ArrayList<String>();
				firstJoinMessages.add("Say welcome to &l<player>&r&6, who just joined our community!");
				firstJoinMessages.add("Wuhoo! <player> joined the server for the first time!");
				messagesConfig.set("FirstJoinMessages", firstJoinMessages);
				
				List<String> globalJoinMessages = new ArrayList<String>();
				globalJoinMessages.add("<player> is ready to dance!");
				globalJoinMessages.add("<player> is ready to rumble!");
				globalJoinMessages.add("Wuhoo! <player> just got on.");
				messagesConfig.set("GlobalCustomMessages.Join", globalJoinMessages);
				
				List<String> globalLeaveMessages = new ArrayList<String>();
				globalLeaveMessages.add("Aww.. <player> had to go.");
				globalLeaveMessages.add("Aww.. <player> just went offline.");
				globalLeaveMessages.add("<player> had something else to do.");
				messagesConfig.set("GlobalCustomMessages.Leave", globalLeaveMessages);
				
				saveMessages();
				
		       plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&aMessagefile added."));
	     } catch (IOException e) {
	       plugin.getServer().getLogger().severe(ChatColor.translateAlternateColorCodes('&', "&cCould not create messages.yml!"));
	     } 
	    }
	    // Runs in every case, so after this call messagesConfig always matches the file on disk.
	    messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
	  }
	 
	  public FileConfiguration getMessages() {
	    return messagesConfig;
	  }
	 
	  public void saveMessages() {
	    try {
	      // A failed save is only logged, so callers carry on and their success replies are still
	      // sent.
	      messagesConfig.save(messagesFile);
	    } catch (IOException e) {
	      plugin.getServer().getLogger().severe(ChatColor.translateAlternateColorCodes('&', "&cCould not save messages.yml!"));
	    }
	  }
	  
	  public void reloadMessages() {
		    // Replaces the in-memory configuration with the file's contents, so any change not yet
		    // saved is lost.
		    messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
  }
}
