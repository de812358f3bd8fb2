// Stand-in for the Bukkit API: the base class of a plug-in's main class, with its jar, its
// data folder plugins/<name>, its config.yml and the commands of its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {
	// What the plug-in being constructed is set up with, before its own fields are initialised.
	private static Server nextServer;
	private static File nextFile;
	private static PluginDescriptionFile nextDescription;

	private final Server server = nextServer;
	private final File file = nextFile;
	private final PluginDescriptionFile description = nextDescription;
	private final File dataFolder = new File("plugins", description.getName());
	private final File configFile = new File(dataFolder, "config.yml");
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private FileConfiguration config;

	public JavaPlugin() {
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(), new PluginCommand(name));
		}
	}

	/** Server side: constructs the main class of a plug-in from its jar. */
	public static JavaPlugin create(Server server, File file, PluginDescriptionFile description, ClassLoader loader)
			throws ReflectiveOperationException {
		nextServer = server;
		nextFile = file;
		nextDescription = description;
		return (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** plugins/<name>/config.yml, with the config.yml in the jar as its defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
		byte[] defaults = resource("config.yml");
		if (defaults != null) {
			YamlConfiguration defaultConfig = new YamlConfiguration();
			defaultConfig.loadFromString(new String(defaults, StandardCharsets.UTF_8));
			config.setDefaults(defaultConfig);
		}
	}

	/** Copies the jar's config.yml only when the file is missing. */
	public void saveDefaultConfig() {
		byte[] defaults = resource("config.yml");
		if (!configFile.exists() && defaults != null) {
			try {
				dataFolder.mkdirs();
				Files.write(configFile.toPath(), defaults);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private byte[] resource(String name) {
		try (JarFile jar = new JarFile(file)) {
			ZipEntry entry = jar.getEntry(name);
			return entry == null ? null : jar.getInputStream(entry).readAllBytes();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public File getDataFolder() {
		return dataFolder;
	}

	protected File getFile() {
		return file;
	}

	/** The command that plugin.yml declares, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}
}
