/*
 * Tells each non-operator player who joins how to switch on YouTuber-Mode, prefixing the message
 * with the plugin's name.
 */
package me.CyroLin.Youtuber.listener;

import me.CyroLin.Youtuber.Youtuber;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
	private Youtuber plugin;
	
	/**
	 * Registration happens here, so creating an instance is enough to start receiving join events.
	 */
	public PlayerJoinListener(Youtuber instance) {
		plugin = instance;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoinEvent(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Operators get no message at all.
		if (p.isOp() == false) {
			p.sendMessage(ChatColor.GREEN + "[" + plugin.getDescription().getName() + "] " + ChatColor.BLUE + "You are able to go into YouTuber-Mode and hide yourself: " + ChatColor.RED + "/yt on");
		}
	}
}
