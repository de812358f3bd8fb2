// Stand-in for the Bukkit API: loads the plug-in jars, finds plug-ins and their commands and hands
// events to the registered listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Loads every jar in the folder by its plugin.yml, each after the plug-ins it depends on. */
	public void loadPlugins(File folder) {
		Map<File, PluginDescriptionFile> pending = new LinkedHashMap<File, PluginDescriptionFile>();
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		jars = jars == null ? new File[0] : jars;
		Arrays.sort(jars);
		for (File jar : jars) {
			try (JarFile jarFile = new JarFile(jar)) {
				pending.put(jar, new PluginDescriptionFile(jarFile.getInputStream(jarFile.getEntry("plugin.yml"))));
			} catch (IOException | RuntimeException e) {
				System.out.println("[Server] " + jar.getName() + " has no readable plugin.yml: " + e);
			}
		}
		ClassLoader loader = getClass().getClassLoader();
		boolean loaded = true;
		while (loaded) {
			loaded = false;
			for (Iterator<Map.Entry<File, PluginDescriptionFile>> it = pending.entrySet().iterator(); it.hasNext();) {
				Map.Entry<File, PluginDescriptionFile> entry = it.next();
				PluginDescriptionFile description = entry.getValue();
				if (plugins.keySet().containsAll(description.getDepend())) {
					it.remove();
					loaded = true;
					System.out.println("[Server] Enabling " + description.getName() + " v" + description.getVersion());
					try {
						// Each loader sees the plug-ins loaded before it, so a plug-in sees its dependencies.
						loader = new URLClassLoader(new URL[] { entry.getKey().toURI().toURL() }, loader);
						JavaPlugin plugin = JavaPlugin.create(server, entry.getKey(), description, loader);
						plugins.put(description.getName(), plugin);
						// Plug-ins are enabled here as soon as they load, whereas Bukkit's
						// loadPlugins only loads them and enabling is a separate step.
						plugin.onEnable();
					} catch (Exception | LinkageError e) {
						System.out.println("[Server] Error while enabling " + description.getName());
						e.printStackTrace();
					}
				}
			}
		}
		for (PluginDescriptionFile description : pending.values()) {
			System.out.println("[Server] Could not load " + description.getName() + ": it depends on " + description.getDepend());
		}
	}

	public void disablePlugins() {
		// Plug-ins are disabled in load order, whereas Bukkit disables them in reverse order.
		for (JavaPlugin plugin : plugins.values()) {
			System.out.println("[Server] Disabling " + plugin.getDescription().getName());
			plugin.onDisable();
		}
		plugins.clear();
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public PluginCommand getCommand(String label) {
		for (JavaPlugin plugin : plugins.values()) {
			if (plugin.getCommand(label) != null) {
				return plugin.getCommand(label);
			}
		}
		return null;
	}

	/** True when a plug-in's plugin.yml gives the permission default: true. */
	public boolean isGrantedByDefault(String permission) {
		for (JavaPlugin plugin : plugins.values()) {
			Object node = plugin.getDescription().getPermissions().get(permission);
			if (node instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) node).get("default"))) {
				return true;
			}
		}
		return false;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// The plug-in argument is ignored, unlike Bukkit, which ties each listener to its plug-in.
		listeners.add(listener);
	}

	/** Calls each @EventHandler method that takes this kind of event. */
	public void callEvent(Object event) {
		// Handlers run in registration order and ignore EventPriority and ignoreCancelled, unlike
		// Bukkit, which orders them by priority.
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
