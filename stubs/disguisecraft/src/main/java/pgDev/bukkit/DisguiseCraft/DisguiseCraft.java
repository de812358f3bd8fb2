// Stand-in for the DisguiseCraft plug-in: it hands out its API once enabled.
package pgDev.bukkit.DisguiseCraft;

import org.bukkit.plugin.java.JavaPlugin;

import pgDev.bukkit.DisguiseCraft.api.DisguiseCraftAPI;

public class DisguiseCraft extends JavaPlugin {
	private static DisguiseCraftAPI api;

	@Override
	public void onEnable() {
		api = new DisguiseCraftAPI();
	}

	public static DisguiseCraftAPI getAPI() {
		return api;
	}
}
