package me.CyroLin.Youtuber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import pgDev.bukkit.DisguiseCraft.DisguiseCraft;

/**
 * Runs each test against the stand-in server in the tests' working folder (target/server), with
 * Youtuber.jar and the DisguiseCraft stand-in in plugins/. It collects what the server prints and
 * the joined players.
 */
public abstract class ServerTest implements Listener {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final PrintStream out = System.out;
	private final PrintStream err = System.err;
	private Server server;
	public final Map<String, Player> players = new HashMap<String, Player>();

	/** Clears the server folder, as before a first start. */
	@BeforeEach
	void install() throws IOException, URISyntaxException {
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		new File("plugins").mkdirs();
		Files.copy(Paths.get(System.getProperty("plugin.jar")), Paths.get("plugins/Youtuber.jar"));
		Files.copy(Paths.get(DisguiseCraft.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
				Paths.get("plugins/DisguiseCraft.jar"));
	}

	/** Starts the server; returns what it printed. */
	public String start() {
		PrintStream capture = new PrintStream(output, true);
		System.setOut(capture);
		System.setErr(capture);
		server = new Server();
		server.start();
		server.getPluginManager().registerEvents(this, null);
		return take();
	}

	/** Runs console lines; returns what the server printed. A stop also ends the capture. */
	public String run(String... lines) {
		for (String line : lines) {
			if (!server.console(line)) {
				System.setOut(out);
				System.setErr(err);
			}
		}
		return take();
	}

	@AfterEach
	void stop() {
		run("stop");
	}

	public Youtuber plugin() {
		return (Youtuber) server.getPluginManager().getPlugin("Youtuber");
	}

	private String take() {
		String text = output.toString(StandardCharsets.UTF_8);
		output.reset();
		out.print(text);
		return text;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		players.put(e.getPlayer().getName(), e.getPlayer());
	}
}
