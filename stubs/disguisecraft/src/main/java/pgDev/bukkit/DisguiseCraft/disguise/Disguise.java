// Stand-in for DisguiseCraft: what a player is disguised as.
package pgDev.bukkit.DisguiseCraft.disguise;

public class Disguise {
	private final int entityID;
	private final String data;
	private final DisguiseType type;

	public Disguise(int entityID, String data, DisguiseType type) {
		this.entityID = entityID;
		this.data = data;
		this.type = type;
	}

	@Override
	public String toString() {
		return type + " " + data + " (entity " + entityID + ")";
	}
}
