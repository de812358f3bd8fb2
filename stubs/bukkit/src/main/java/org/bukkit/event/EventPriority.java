// Stand-in for the Bukkit API: the one priority that the plug-in uses.
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}
