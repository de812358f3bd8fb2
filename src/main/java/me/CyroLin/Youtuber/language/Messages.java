/*
 * Loads the message texts for the language chosen in the main config into public fields that other
 * code reads. load() must run before those fields are used, and it writes nothing back. Any key
 * the file lacks leaves its field null.
 */
package me.CyroLin.Youtuber.language;

import java.io.File;

import me.CyroLin.Youtuber.Youtuber;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {
	private Youtuber plugin;
	public File messagesFile;
	public FileConfiguration messages;

	public String PluginReloaded;
	public String NoPermission;
	public String Reading;
	public String Entries;
	public String notexcist;
	public String created;

	private String PluginReloadedPath;
	private String NoPermissionPath;
	private String ReadingPath;
	private String EntriesPath;
	private String createdPath;
	private String notexcistPath;

	public Messages(Youtuber instance) {
		this.PluginReloadedPath = "Various.PluginReloaded";
		this.NoPermissionPath = "Various.NoPermission";
		this.ReadingPath = "Console.Reading";
		this.EntriesPath = "Console.Entries";
		this.createdPath = "Console.created";
		this.notexcistPath = "Console.notexcist";
		this.plugin = instance;
	}

	public void load() {
		// The file name is the Options.Language value plus .yml. For example, "pl" gives
		// Languages/pl.yml. A missing option concatenates to "null.yml".
		messagesFile = new File("plugins/Youtuber/Languages",
				plugin.getConfig().getString("Options.Language") + ".yml");
		messages = YamlConfiguration.loadConfiguration(messagesFile);
		// Each public field is overwritten on every call, so calling load() again picks up edits
		// to the file.
		PluginReloaded = messages.getString(PluginReloadedPath);
		NoPermission = messages.getString(NoPermissionPath);
		Reading = messages.getString(ReadingPath);
		Entries = messages.getString(EntriesPath);
		created = messages.getString(createdPath);
		notexcist = messages.getString(notexcistPath);
	}
}
