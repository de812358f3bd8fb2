/*
 * Ensures that pt.yml in the Languages folder exists and contains the Portuguese message keys. The
 * constructor sets each default text and its YAML path. load() either seeds a new file with all
 * six entries under a header, or adds any missing entries to a file that already exists. No entry
 * that is already present is overwritten. The file and cfg fields stay null until load() is
 * called.
 */
package me.CyroLin.Youtuber.language;

import java.io.File;
import java.io.IOException;

import me.CyroLin.Youtuber.Youtuber;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguagePortuguese {
	private Youtuber plugin;
	public File file;
	public FileConfiguration cfg;

	/**
	 * Messages and their key paths come in pairs, and both halves are needed for every set and get
	 * in load().
	 */
	private String PluginReloaded;
	private String KlickHere = "Klick here:";
	private String KlickHerePath;
	private String NoPermission = "No Permission!";
	private String PluginReloadedPath;
	private String NoPermissionPath;
	private String Info;
	private String InfoPath;
	private String UnknownCommand;
	private String UnknownCommandPath;

	private String Broadcast;
	private String BroadcastPath;

	/**
	 * The KlickHere and NoPermission defaults come from field initializers that have already run
	 * by this point.
	 */
	public LanguagePortuguese(Youtuber instance) {
		this.KlickHerePath = "Vote.KlickHere";
		this.NoPermissionPath = "Various.NoPermission";
		this.PluginReloaded = "Plugin reloaded";
		this.PluginReloadedPath = "Various.PluginReloaded";
		this.Info = "Please klick at the link above!";
		this.InfoPath = "Vote.Info";
		this.UnknownCommand = "Unknown Command";
		this.UnknownCommandPath = "Various.UnknownCommand";
		this.Broadcast = "voted for this server. Type /vote to get";
		this.BroadcastPath = "Vote.Broadcast";
		this.plugin = instance;
	}

	public void load() {
		file = new File("plugins/Youtuber/Languages", "pt.yml");
		cfg = YamlConfiguration.loadConfiguration(file);
		// A file that does not exist gives an empty configuration, so all keys plus a header are
		// written out at once.
		if (file.exists() != true) {
			cfg.options()
					.header("[Youtuber] Plugin by ExampleDev | Color codes: http://colors.example/mc/");
			cfg.set(NoPermissionPath, NoPermission);
			cfg.set(KlickHerePath, KlickHere);
			cfg.set(PluginReloadedPath, PluginReloaded);
			cfg.set(InfoPath, Info);
			cfg.set(UnknownCommandPath, UnknownCommand);
			cfg.set(BroadcastPath, Broadcast);

			try {
				cfg.save(file);
			} catch (IOException e) {
				// The IOException is swallowed after logging, and load() returns normally with the
				// defaults kept in memory.
				plugin.log.info("Error while saving the " + file.getName()
						+ ".");
				e.printStackTrace();
			}
		} else {
			// A null from getString marks a missing key. Each missing key gets its default, and
			// the rest keep the user's text.
			if (cfg.getString(NoPermissionPath) == null) {
				cfg.set(NoPermissionPath, NoPermission);
			}
			if (cfg.getString(InfoPath) == null) {
				cfg.set(InfoPath, Info);
			}
			if (cfg.getString(PluginReloadedPath) == null) {
				cfg.set(PluginReloadedPath, PluginReloaded);
			}
			if (cfg.getString(UnknownCommandPath) == null) {
				cfg.set(UnknownCommandPath, UnknownCommand);
			}
			if (cfg.getString(KlickHerePath) == null) {
				cfg.set(KlickHerePath, KlickHere);
			}
			if (cfg.getString(BroadcastPath) == null) {
				cfg.set(BroadcastPath, Broadcast);
			}
			try {
				cfg.save(file);
			} catch (IOException e) {
				plugin.log.info("Error while saving the " + file.getName()
						+ ".");
				e.printStackTrace();
			}
		}
	}
}
