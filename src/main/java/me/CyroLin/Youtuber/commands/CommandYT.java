package me.CyroLin.Youtuber.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.CyroLin.Youtuber.Youtuber;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pgDev.bukkit.DisguiseCraft.disguise.Disguise;
import pgDev.bukkit.DisguiseCraft.disguise.DisguiseType;

/*************************************************************
 *    /yt Command
 *************************************************************/
public class CommandYT implements CommandExecutor {
	private Youtuber plugin; //Reference
	Random rand = new Random(); //Needed for a random player name
	
	/**
	 * Real names of players in YouTuber-Mode. The list is held per CommandYT instance, so it
	 * starts empty each time onEnable creates a new one.
	 */
	List<String> youtubers = new ArrayList<String>();

	//Constructor of CommandYT.java
	public CommandYT(Youtuber instance) {
		plugin = instance; //Reference to the plugin
	}

	/**
	 * Only a player can use /yt; the console gets a reply that says so.
	 * This method always returns true, so Bukkit never shows the usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String cmdLabel, String[] args) {

		if (!(sender instanceof Player)) {
			sender.sendMessage("["+plugin.getDescription().getName()+"] "+"Only players can use /yt");
			return true;
		}

		//Declare Player
		Player p = (Player) sender;

		//Command /yt
		if (cmd.getName().equalsIgnoreCase("yt")) {
			// Every subcommand needs exactly one argument. "/yt on x" matches no branch and gets
			// no reply.
			if (args.length == 0) { //didn't give an argument

				//Write info about the plugin
				p.sendMessage(ChatColor.RED + "Version: "+ChatColor.DARK_AQUA+"v"+plugin.getDescription().getVersion());
				p.sendMessage(ChatColor.RED + "Authors: "+ChatColor.DARK_AQUA+plugin.getDescription().getAuthors());
				p.sendMessage(ChatColor.RED + "Depend: "+ChatColor.DARK_AQUA+plugin.getDescription().getDepend());
				p.sendMessage(ChatColor.RED + "Website: "+ChatColor.DARK_AQUA+""+ChatColor.BOLD+plugin.getDescription().getWebsite());
				p.sendMessage(ChatColor.RED + "Description: "+ChatColor.DARK_AQUA+plugin.getDescription().getDescription());
				p.sendMessage(ChatColor.GREEN + "["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+"For commands type "+ChatColor.RED+"/yt help");
			} else {
				//Help
				if (args[0].equalsIgnoreCase("help") && args.length == 1) {
					if (p.hasPermission("yt.help")) {
						//Write help menu to the player
						p.sendMessage(ChatColor.GREEN+""+ChatColor.BOLD+"---- ["+plugin.getDescription().getName()+"] ----");
						p.sendMessage(ChatColor.BLUE+"/yt >>> Info about the plugin");
						p.sendMessage(ChatColor.BLUE+"/yt on >>> Change your name and be a youtuber");
						p.sendMessage(ChatColor.BLUE+"/yt off >>> Everyone can see your real name");
						p.sendMessage(ChatColor.BLUE+"/yt reload >>> Reload the configuration");
						p.sendMessage(ChatColor.BLUE+"/yt help >>> Show plugin page");
						p.sendMessage(ChatColor.BLUE+"/yt todo >>> Show what is coming in future");
						p.sendMessage(ChatColor.GREEN+""+ChatColor.BOLD+"---- ["+plugin.getDescription().getName()+"] ----");
					} else {
						p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+plugin.msg.NoPermission);
					}
				}
				
				// These ifs are independent checks, not an else-chain. At most one matches because
				// each compares args[0] to a different word.
				if (args[0].equalsIgnoreCase("on") && args.length == 1) { //Turn on YouTuber-Mode
					if (p.hasPermission("yt.yt")) {
						// Below, rand.nextInt(playerlist.size()) throws IllegalArgumentException
						// when playerlist is empty. Names are drawn with repetition, so two
						// players can get the same name.
						if (youtubers.contains(p.getName())) {
							//Player already in YouTuber-Mode
							p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+"You are already in YouTuber-Mode");
							p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+"Your name is "+ChatColor.RED+p.getDisplayName());
						} else if (plugin.dcAPI == null) {
							//Without DisguiseCraft nothing is changed
							p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.RED+"DisguiseCraft is not enabled");
						} else {
							//Get Random Number
							int i = rand.nextInt(plugin.playerlist.size());

							//Adding the Player to the list of YouTubers
							youtubers.add(p.getName());

							//Set DisplayName (for chat)
							p.setDisplayName(plugin.playerlist.get(i));
							
							//Set name in the TAB list
							p.setPlayerListName(p.getDisplayName());

							//DisguiseCraft
							Disguise dis = new Disguise(plugin.dcAPI.newEntityID(), p.getDisplayName(), DisguiseType.Player);

							// changePlayerDisguise replaces an existing disguise, and
							// disguisePlayer is used otherwise.
							if (plugin.dcAPI.isDisguised(p)) {
								plugin.dcAPI.changePlayerDisguise(p, dis);
							} else {
								plugin.dcAPI.disguisePlayer(p, dis);
							}


							//Send a join and leave message
							plugin.getServer().broadcastMessage(ChatColor.YELLOW + p.getName() + " left the game.");
							// A fake leave under the real name followed by a fake join under the
							// new name makes the swap look like a reconnect to other players.
							plugin.getServer().broadcastMessage(ChatColor.YELLOW + p.getDisplayName() + " joined the game.");
							
							//Send a messages to the player
							p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+"You are now in YouTuber-Mode");
							p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+"Your name is "+ChatColor.RED+p.getDisplayName());
							p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+"To leave type "+ChatColor.RED+"/yt off");
						} 
					} else {
						p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+plugin.msg.NoPermission);
					}
				}
				
				// Only config.yml is reread. The language texts and playerlist are loaded in
				// onEnable and keep their values.
				if (args[0].equalsIgnoreCase("reload") && args.length == 1) { //Reload configuration
					if (p.hasPermission("yt.reload")) {
						plugin.reloadConfig();
						p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+plugin.msg.PluginReloaded);
					} else {
						p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+plugin.msg.NoPermission);
					}
				}
				
				if (args[0].equalsIgnoreCase("off") && args.length == 1) { //Turn off YouTuber-Mode
					if (p.hasPermission("yt.yt")) {
						if (youtubers.contains(p.getName())) {
							//Remove YouTuber from the list
							youtubers.remove(p.getName());

							// The player is already removed from youtubers. If a
							// NullPointerException is caught here, the list no longer holds them,
							// whatever state the disguise and names are left in.
							try {
								//Removing DisguiseCraft Disguise
								plugin.dcAPI.undisguisePlayer(p);
								
								//Write join and leave message to globalchat
								plugin.getServer().broadcastMessage(ChatColor.YELLOW + p.getName() + " joined the game.");
								// getDisplayName still returns the random name at this point,
								// because it is reset only below. Swapping these steps would
								// broadcast the real name twice.
								plugin.getServer().broadcastMessage(ChatColor.YELLOW + p.getDisplayName() + " left the game.");
								
								//Set real name in the TAB list
								p.setPlayerListName(p.getName());
								
								//Set RealName back (for ChatPlugins)
								p.setDisplayName(p.getName());
								
								//Send the Player a message
								p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+"You are no longer in YouTuber-Mode");
							} catch (NullPointerException e) {
								System.err.println("["+plugin.getDescription().getName()+"] "+"ERROR! Please contact "+plugin.getDescription().getAuthors());
								p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.RED+"ERROR! Please contact "+plugin.getDescription().getAuthors());
							}
						} else {
							//You are not in YouTuber-Mode
							p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+"You are not in YouTuber-Mode");
						}
					} else {
						p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+plugin.msg.NoPermission);
					}
				}
				
				// This reuses the yt.help permission rather than a separate one.
				if (args[0].equalsIgnoreCase("todo") && args.length == 1) { //Todo list
					if (p.hasPermission("yt.help")) {
						p.sendMessage(ChatColor.GREEN+""+ChatColor.BOLD+"---- ["+plugin.getDescription().getName()+"-Todo-List] ----");
						p.sendMessage(ChatColor.GREEN+"Fix Essentials DisplayName");
						p.sendMessage(ChatColor.GREEN+"Add languagesystem");
						p.sendMessage(ChatColor.GREEN+"Add config (what enable)");
						p.sendMessage(ChatColor.GREEN+"Can't disguise as an online player");
						p.sendMessage(ChatColor.GREEN+"Improve join and leave message");
						p.sendMessage(ChatColor.GREEN+"Add a big database for usernames");
						p.sendMessage(ChatColor.GREEN+""+ChatColor.BOLD+"---- ["+plugin.getDescription().getName()+"-Todo-List] ----");
					} else {
						p.sendMessage(ChatColor.GREEN+"["+plugin.getDescription().getName()+"] "+ChatColor.BLUE+plugin.msg.NoPermission);
					}
				}
			}
		}
		return true;
	}
}
