// Stand-in for the Bukkit API: a YAML configuration with dotted paths (Options.Language), defaults
// that answer for missing keys, and a header written as # lines.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	public class Options {
		private boolean copyDefaults;
		private String header;

		/** When on, save writes the default keys that the values lack. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public Options header(String value) {
			header = value;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		// A value that is set but is not a Boolean gives false here even when the default is true.
		// Bukkit falls back to the default's Boolean in that case.
		return Boolean.TRUE.equals(get(path));
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults.values;
	}

	/** Reads YAML text; the # lines at its top become the header. */
	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) {
		StringBuilder header = new StringBuilder();
		for (String line : contents.split("\r?\n")) {
			if (!line.startsWith("#")) {
				break;
			}
			header.append(header.length() == 0 ? "" : "\n").append(line.replaceFirst("^# ?", ""));
		}
		if (header.length() > 0) {
			options.header = header.toString();
		}
		Object loaded = new Yaml().load(contents);
		// YAML whose top level is not a map gives an empty configuration here, whereas Bukkit's
		// loadFromString throws InvalidConfigurationException.
		values = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<String, Object>();
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			merge(values, defaults);
		}
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(dumper).dump(values));
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Object find(Map<String, Object> map, String path) {
		Object node = map;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> map, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map)) {
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		map.put(keys[keys.length - 1], value);
	}

	/** Adds the keys of source that target lacks, keeping target's values. */
	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> target, Map<String, Object> source) {
		for (Map.Entry<String, Object> entry : source.entrySet()) {
			if (!(entry.getValue() instanceof Map)) {
				target.putIfAbsent(entry.getKey(), entry.getValue());
			} else if (target.get(entry.getKey()) == null || target.get(entry.getKey()) instanceof Map) {
				target.putIfAbsent(entry.getKey(), new LinkedHashMap<String, Object>());
				merge((Map<String, Object>) target.get(entry.getKey()), (Map<String, Object>) entry.getValue());
			}
		}
	}
}
