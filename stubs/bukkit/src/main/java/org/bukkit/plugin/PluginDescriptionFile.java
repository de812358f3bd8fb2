// Stand-in for the Bukkit API: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		// No key is checked here, unlike Bukkit, which throws InvalidDescriptionException when
		// name, version or main is missing.
		yaml = new Yaml().load(in);
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	public List<String> getAuthors() {
		return list("authors");
	}

	public List<String> getDepend() {
		return list("depend");
	}

	public String getWebsite() {
		return (String) yaml.get("website");
	}

	public String getDescription() {
		return (String) yaml.get("description");
	}

	public Map<String, Object> getCommands() {
		return map("commands");
	}

	public Map<String, Object> getPermissions() {
		return map("permissions");
	}

	@SuppressWarnings("unchecked")
	private List<String> list(String key) {
		return yaml.containsKey(key) ? (List<String>) yaml.get(key) : new ArrayList<String>();
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> map(String key) {
		return yaml.containsKey(key) ? (Map<String, Object>) yaml.get(key) : new LinkedHashMap<String, Object>();
	}
}
