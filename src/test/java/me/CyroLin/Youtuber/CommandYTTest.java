/*
 * Checks /yt on and /yt off through the console-driven test server that ServerTest starts. Each
 * test joins players with console lines, types commands as them, then checks the console text that
 * run returns and the Player objects kept in players. Tab list changes, DisguiseCraft messages,
 * broadcasts and messages to each player all arrive in that one string, so the order of events is
 * checked by comparing indexOf positions.
 */
package me.CyroLin.Youtuber;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import pgDev.bukkit.DisguiseCraft.DisguiseCraft;

/** YouTuber-Mode: /yt on and /yt off. */
class CommandYTTest extends ServerTest {

	@Test
	void onHidesThePlayerAndOffShowsTheRealName() throws Exception {
		// A playerlist.txt holding only Zed is written before start, so the name that on hands out
		// is known in advance.
		Files.createDirectories(Paths.get("plugins/Youtuber"));
		Files.writeString(Paths.get("plugins/Youtuber/playerlist.txt"), "Zed\n");
		start();
		run("join Alice", "join Bob");
		Player alice = players.get("Alice");

		String on = run("Alice /yt on");
		assertEquals("Zed", alice.getDisplayName());
		assertTrue(on.contains("[tab] Alice is listed as Zed"), on);
		assertTrue(DisguiseCraft.getAPI().isDisguised(alice));
		assertTrue(on.contains("[DisguiseCraft] Alice is disguised as Player Zed"), on);
		// Bob must see Alice leave before Zed joins. The >= 0 part is needed because a missing
		// leave line gives -1, which would pass the less-than check on its own.
		assertTrue(on.indexOf("[to Bob] Alice left the game.") >= 0 && on.indexOf("[to Bob] Alice left the game.") < on.indexOf("[to Bob] Zed joined the game."), on);
		assertTrue(on.contains("[to Alice] [Youtuber] You are now in YouTuber-Mode\n[to Alice] [Youtuber] Your name is Zed\n[to Alice] [Youtuber] To leave type /yt off"), on);

		String off = run("Alice /yt off");
		assertFalse(DisguiseCraft.getAPI().isDisguised(alice));
		// On off the order is reversed: Alice joins before Zed leaves.
		assertTrue(off.indexOf("[to Bob] Alice joined the game.") >= 0 && off.indexOf("[to Bob] Alice joined the game.") < off.indexOf("[to Bob] Zed left the game."), off);
		assertTrue(off.contains("[tab] Alice is listed as Alice"), off);
		assertEquals("Alice", alice.getDisplayName());
		assertTrue(off.contains("[to Alice] [Youtuber] You are no longer in YouTuber-Mode"), off);
	}

	@Test
	void onTwiceKeepsTheNameAndOffTwiceSaysNotInTheMode() {
		start();
		run("join Alice");
		// (?s) lets .* cross line breaks, so the whole output is replaced by the drawn name alone.
		String name = run("Alice /yt on").replaceAll("(?s).*Your name is (\\w+).*", "$1");
		String again = run("Alice /yt on");
		assertTrue(again.contains("[to Alice] [Youtuber] You are already in YouTuber-Mode\n[to Alice] [Youtuber] Your name is " + name), again);
		assertFalse(again.contains("[DisguiseCraft]") || again.contains("[broadcast]"), again);
		run("Alice /yt off");
		String offAgain = run("Alice /yt off");
		// assertEquals on the whole text: a second off prints this one line and nothing else.
		assertEquals("[to Alice] [Youtuber] You are not in YouTuber-Mode\n", offAgain);
	}

	@Test
	void consoleIsToldThatOnlyPlayersCanUseIt() {
		start();
		assertEquals("[to console] [Youtuber] Only players can use /yt\n", run("/yt on"));
	}

	@Test
	void onRightAfterAFirstStartDrawsADefaultName() {
		start();
		run("join Alice");
		Matcher name = Pattern.compile("Your name is (\\w+)").matcher(run("Alice /yt on"));
		assertTrue(name.find());
		// With no playerlist.txt before start, the name comes from the default list, which is
		// expected to be these seven.
		assertTrue(Arrays.asList("NameAlpha", "NameBravo", "NameCharlie", "NameDelta", "NameEcho", "NameFoxtrot", "NameGolf").contains(name.group(1)));
	}
}
