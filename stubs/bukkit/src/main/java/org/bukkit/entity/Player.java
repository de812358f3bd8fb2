// Stand-in for the Bukkit API: an online player, whose messages and tab-list name go to the console.
package org.bukkit.entity;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private String displayName;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setPlayerListName(String name) {
		System.out.println("[tab] " + this.name + " is listed as " + ChatColor.stripColor(name));
	}

	public boolean isOp() {
		return server.isOp(name);
	}

	/** An op has every permission; any other player those whose plugin.yml default is true. */
	public boolean hasPermission(String permission) {
		return isOp() || server.getPluginManager().isGrantedByDefault(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
	}
}
