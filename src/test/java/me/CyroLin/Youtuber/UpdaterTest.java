/*
 * Runs the plug-in's update check against a local site built on the JDK's HttpServer. serve
 * publishes a feed whose first item has the given title and a small jar it links, then points
 * updater.url at the site before start loads the plug-in. Each test reads the console text,
 * plugins/update and Youtuber's static fields. stopSite restores updater.url and closes the site
 * after every test.
 */
package me.CyroLin.Youtuber;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The update check at enable and the download at load, against a small update site. */
class UpdaterTest extends ServerTest {
	/**
	 * This is updater.url as the test run begins. unreachableSiteStillStartsTheServer never calls
	 * serve and expects the check against this base to fail.
	 */
	private final String nothingListening = System.getProperty("updater.url");
	private final byte[] jar = "the bytes of Youtuber v1.1".getBytes(StandardCharsets.UTF_8);
	private HttpServer site;

	@AfterEach
	void stopSite() {
		System.setProperty("updater.url", nothingListening);
		if (site != null) {
			site.stop(0);
		}
	}

	/** Serves youtuber/files.rss, whose newest item has this title, and the file it links. */
	private void serve(String title) throws Exception {
		// Port 0 lets the system pick a free port, which the next line reads back to build the
		// base URL.
		site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + site.getAddress().getPort() + "/";
		// Updater reads only the first item. The older second item links none.jar, which the site
		// does not serve.
		byte[] feed = ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Youtuber</title>"
				+ "<item><title>" + title + "</title><link>" + base + "youtuber/Youtuber-1.1.jar</link></item>"
				+ "<item><title>Youtuber v0.9</title><link>" + base + "none.jar</link></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
		site.createContext("/youtuber/files.rss", exchange -> {
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, feed.length);
			exchange.getResponseBody().write(feed);
			exchange.close();
		});
		site.createContext("/youtuber/Youtuber-1.1.jar", exchange -> {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(jar.length));
			// A HEAD request gets -1, which makes HttpServer send no body. The Content-Length set
			// by hand is then all that tells a NO_DOWNLOAD check the size.
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, exchange.getRequestMethod().equals("HEAD") ? -1 : jar.length);
			exchange.getResponseBody().write(exchange.getRequestMethod().equals("HEAD") ? new byte[0] : jar);
			exchange.close();
		});
		site.start();
		System.setProperty("updater.url", base);
	}

	@Test
	void newerFileIsReportedAndDownloaded() throws Exception {
		serve("Youtuber v1.1");
		String start = start();
		assertTrue(start.contains("[Youtuber] Downloading Youtuber v1.1 from "), start);
		assertArrayEquals(jar, Files.readAllBytes(Paths.get("plugins/update/Youtuber.jar")));
		// The outcome lands in Youtuber's static fields: update is set, name equals the item
		// title, and size equals the jar's byte count.
		assertTrue(Youtuber.update);
		assertEquals("Youtuber v1.1", Youtuber.name);
		assertEquals(jar.length, Youtuber.size);
	}

	@Test
	void fileNoNewerThanTheInstalledVersionIsNoUpdate() throws Exception {
		// The title v1.0 gives the parts 1 and 0, equal to the installed version's, so isNewer
		// returns false and nothing is downloaded.
		serve("Youtuber v1.0");
		start();
		assertFalse(Youtuber.update);
		assertEquals("Youtuber v1.0", Youtuber.name);
		assertFalse(Files.exists(Paths.get("plugins/update/Youtuber.jar")));
	}

	@Test
	void disabledUpdaterDownloadsNothing() throws Exception {
		serve("Youtuber v1.1");
		Files.createDirectories(Paths.get("plugins/Youtuber"));
		// EnableUpdater is false in a config that exists before the first start, so even a newer
		// file is not fetched.
		Files.writeString(Paths.get("plugins/Youtuber/config.yml"), "Options:\n  EnableUpdater: false\n");
		String start = start();
		assertFalse(start.contains("Downloading"), start);
		assertFalse(Files.exists(Paths.get("plugins/update/Youtuber.jar")));
	}

	@Test
	void unreachableSiteStillStartsTheServer() {
		String start = start();
		assertTrue(start.contains("[Youtuber] Update check at " + nothingListening + "youtuber/files.rss failed"), start);
		assertFalse(Youtuber.update);
		run("join Alice");
		assertTrue(run("Alice /yt on").contains("[to Alice] [Youtuber] You are now in YouTuber-Mode"));
	}
}
