// Stand-in for the Bukkit API: the chat colours that the plug-in uses.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), BLUE('9'), RED('c'), DARK_AQUA('3'), BOLD('l'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** Removes the colour codes, for the console. */
	public static String stripColor(String text) {
		return text.replaceAll("\u00a7.", "");
	}
}
