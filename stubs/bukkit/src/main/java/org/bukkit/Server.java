// Stand-in for a Minecraft server running Bukkit plug-ins: it loads plugins/ and reads console
// lines (join NAME, op NAME, NAME /command args, /command args, stop) instead of a game.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	private final CommandSender consoleSender = message -> System.out.println("[to console] " + ChatColor.stripColor(message));

	/** Run in the server's folder: loads plugins/, then reads console lines until stop. */
	public static void main(String[] args) throws IOException {
		Server server = new Server();
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do {
			line = in.readLine();
		} while (server.console(line == null ? "stop" : line));
	}

	public void start() {
		pluginManager.loadPlugins(new File("plugins"));
		System.out.println("[Server] Done");
	}

	/** Runs one console line; false once the server has stopped. */
	public boolean console(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].equals("stop")) {
			pluginManager.disablePlugins();
			System.out.println("[Server] Stopped");
			return false;
		} else if (words.length == 2 && words[0].equals("join")) {
			Player player = new Player(this, words[1]);
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words.length == 2 && words[0].equals("op")) {
			ops.add(words[1]);
			System.out.println("[Server] Made " + words[1] + " a server operator");
		} else if (words[0].startsWith("/") || (words.length >= 2 && words[1].startsWith("/") && players.containsKey(words[0]))) {
			// A line that starts with the command is typed by the console
			int at = words[0].startsWith("/") ? 0 : 1;
			CommandSender sender = at == 0 ? consoleSender : players.get(words[0]);
			String label = words[at].substring(1);
			PluginCommand command = pluginManager.getCommand(label);
			if (command == null) {
				sender.sendMessage("Unknown command.");
			} else {
				try {
					command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
				} catch (RuntimeException e) {
					System.out.println("[Server] Error while executing " + words[at]);
					e.printStackTrace();
				}
			}
		} else {
			System.out.println("[Server] Unknown console line (try join NAME, op NAME, NAME /command, /command, stop): " + line);
		}
		return true;
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void broadcastMessage(String message) {
		System.out.println("[broadcast] " + ChatColor.stripColor(message));
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
	}
}
