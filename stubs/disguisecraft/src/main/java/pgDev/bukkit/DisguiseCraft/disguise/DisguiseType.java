// Stand-in for DisguiseCraft: the one kind of disguise that Youtuber uses.
package pgDev.bukkit.DisguiseCraft.disguise;

public enum DisguiseType {
	Player
}
