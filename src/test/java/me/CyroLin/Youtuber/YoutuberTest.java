/*
 * Checks the plug-in's files, messages and subcommands through the console-driven test server.
 * Several tests stop the server, edit a file under plugins/Youtuber and start it again, to see
 * what a second load keeps. reload is checked both as an op and as a plain player.
 */
package me.CyroLin.Youtuber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Enable, the join hint, /yt, /yt help, /yt todo, /yt reload and the language choice. */
class YoutuberTest extends ServerTest {

	@Test
	void firstStartWritesTheFilesAndTheNextReadsThem() throws Exception {
		String first = start();
		assertTrue(first.contains("[Youtuber] Playerlist.txt does not excist. Creating one..."), first);
		assertTrue(first.contains("[Youtuber] playerlist.txt created."), first);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/Youtuber/config.yml"));
		for (String key : new String[] { "Config", "Options.Language", "Options.EnableTabList", "Options.EnableSkin",
				"Options.EnableChat", "Economy.EnableEconomy", "Economy.CostPerHide", "Options.EnableUpdater",
				"Options.EnableJoinAndLeaveMessage", "Options.EnableUserDatabase", "Options.GroupDefault" }) {
			// Every listed key must have a value in the config.yml that the first start writes.
			assertTrue(config.getString(key) != null, key);
		}
		for (String language : new String[] { "en", "de", "fr", "pt", "cz", "pl", "ja", "br", "it" }) {
			assertTrue(new File("plugins/Youtuber/Languages/" + language + ".yml").exists(), language);
		}
		// The first start fills playerlist.txt with seven names, the count that the second start
		// reports.
		assertEquals(7, Files.readAllLines(Paths.get("plugins/Youtuber/playerlist.txt")).size());
		// The server is stopped before the edit, so the next start reads the changed file from
		// disk.
		run("stop");

		// An edited value stays, a deleted key comes back.
		Path en = Paths.get("plugins/Youtuber/Languages/en.yml");
		// Rewords one message and deletes every line holding created:, to see that a restart keeps
		// the edit and writes the missing key back.
		Files.writeString(en, Files.readString(en).replace("No Permission!", "Nope!").replaceAll(".*created:.*\n", ""));
		String second = start();
		assertTrue(second.contains("[Youtuber] Reading playerlist.txt || 7entries."), second);
		assertTrue(Files.readString(en).contains("created: created."));
		// Paul is not an op, so reload answers with the no-permission message, now in its edited
		// wording.
		assertTrue(run("join Paul", "Paul /yt reload").contains("[to Paul] [Youtuber] Nope!"));
	}

	@Test
	void joinHintOnlyForPlayersWhoAreNotOp() {
		start();
		String hint = "You are able to go into YouTuber-Mode and hide yourself: /yt on";
		// op comes before join, so Olivia is already an op when the join hint is decided.
		assertFalse(run("op Olivia", "join Olivia").contains(hint));
		assertTrue(run("join Paul").contains("[to Paul] [Youtuber] " + hint));
	}

	@Test
	void infoHelpAndTodo() {
		start();
		run("join Paul");
		String info = run("Paul /yt");
		// These values are expected from the plugin.yml inside the test jar.
		assertTrue(info.contains("Version: v1.0"), info);
		assertTrue(info.contains("Authors: [ExampleDev]"), info);
		assertTrue(info.contains("Depend: [DisguiseCraft]"), info);
		assertTrue(info.contains("Website: https://example.com/youtuber"), info);
		assertTrue(info.contains("Description: Hide yourself behind a random name"), info);
		assertTrue(run("Paul /yt help").contains("/yt on >>> Change your name and be a youtuber"));
		String todo = run("Paul /yt todo");
		assertTrue(todo.contains("---- [Youtuber-Todo-List] ----") && todo.contains("Fix Essentials DisplayName"), todo);
	}

	@Test
	void reloadRereadsTheConfigForOpsOnly() throws Exception {
		start();
		run("op Olivia", "join Olivia", "join Paul");
		Path config = Paths.get("plugins/Youtuber/config.yml");
		// Only the file changes here. The running plug-in keeps User until an op's reload reads
		// the file again.
		Files.writeString(config, Files.readString(config).replace("GroupDefault: User", "GroupDefault: Admins"));
		assertTrue(run("Paul /yt reload").contains("[to Paul] [Youtuber] No Permission!"));
		assertEquals("User", plugin().getConfig().getString("Options.GroupDefault"));
		assertTrue(run("Olivia /yt reload").contains("[to Olivia] [Youtuber] Plugin reloaded"));
		assertEquals("Admins", plugin().getConfig().getString("Options.GroupDefault"));
	}

	@Test
	void languageFromTheConfig() throws Exception {
		start();
		run("stop");
		Path config = Paths.get("plugins/Youtuber/config.yml");
		// The setting is changed between a stop and a start. Keine Rechte! is expected as the de
		// no-permission message.
		Files.writeString(config, Files.readString(config).replace("Language: en", "Language: de"));
		start();
		assertTrue(run("join Paul", "Paul /yt reload").contains("[to Paul] [Youtuber] Keine Rechte!"));
	}
}
