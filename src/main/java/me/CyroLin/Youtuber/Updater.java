package me.CyroLin.Youtuber;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.bukkit.plugin.Plugin;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads the project's file feed on BukkitDev (<base><slug>/files.rss, base taken from the system
 * property updater.url when set). The feed's first item is the newest file: its title is the
 * latest version, its link the file.
 */
public class Updater {
	public enum UpdateType {
		//Download the newest file into the update folder when its version is newer than the installed one
		DEFAULT,
		//Only compare the versions and ask for the file's size
		NO_DOWNLOAD
	}

	public enum UpdateResult {
		SUCCESS, UPDATE_AVAILABLE, NO_UPDATE, FAIL_CONNECT, FAIL_NO_FILE
	}

	private static final String BUKKITDEV = "https://dev.bukkit.org/server-mods/";
	//Milliseconds, so an unreachable site can't hang the server start
	private static final int TIMEOUT = 5000;

	private UpdateResult result;
	private String latestVersion = "";
	private long fileSize = 0;

	public Updater(Plugin plugin, String slug, File file, UpdateType type, boolean announce) {
		String prefix = "[" + plugin.getDescription().getName() + "] ";
		String feed = System.getProperty("updater.url", BUKKITDEV) + slug + "/files.rss";
		try {
			//Read the newest item of the feed
			Element item;
			try (InputStream in = open(new URL(feed), "GET").getInputStream()) {
				item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
						.getElementsByTagName("item").item(0);
			}
			if (item == null) {
				result = UpdateResult.FAIL_NO_FILE;
				System.err.println(prefix + "The update feed " + feed + " lists no file.");
				return;
			}
			latestVersion = text(item, "title");
			URL link = new URL(text(item, "link"));
			boolean newer = isNewer(latestVersion, plugin.getDescription().getVersion());

			if (type == UpdateType.NO_DOWNLOAD) {
				//Size as the site reports it, without downloading the file
				fileSize = open(link, "HEAD").getContentLengthLong();
				result = newer ? UpdateResult.UPDATE_AVAILABLE : UpdateResult.NO_UPDATE;
			} else if (!newer) {
				result = UpdateResult.NO_UPDATE;
			} else {
				//The server's update folder: update/ beside the plugin's jar, under the jar's name
				File target = new File(new File(file.getParentFile(), "update"), file.getName());
				if (announce) {
					System.out.println(prefix + "Downloading " + latestVersion + " from " + link + " to " + target.getPath());
				}
				target.getParentFile().mkdirs();
				try (InputStream in = open(link, "GET").getInputStream()) {
					Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				if (announce) {
					System.out.println(prefix + "Downloaded " + latestVersion + " (" + target.length() + " bytes).");
				}
				result = UpdateResult.SUCCESS;
			}
		} catch (IOException | ParserConfigurationException | SAXException e) {
			result = UpdateResult.FAIL_CONNECT;
			System.err.println(prefix + "Update check at " + feed + " failed: " + e);
		}
	}

	private static HttpURLConnection open(URL url, String method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setRequestMethod(method);
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException(url + " answered " + connection.getResponseCode());
		}
		return connection;
	}

	private static String text(Element item, String tag) {
		return item.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	/**
	 * Compares the title's last word, without a leading v, with the current version, number by
	 * number: "Youtuber v1.1" is newer than "1.0".
	 */
	static boolean isNewer(String title, String current) {
		String[] latest = title.substring(title.lastIndexOf(' ') + 1).replaceFirst("^[vV]", "").split("\\.");
		String[] installed = current.split("\\.");
		for (int i = 0; i < Math.max(latest.length, installed.length); i++) {
			int a = number(latest, i);
			int b = number(installed, i);
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}

	//The leading digits of a part, 0 when it has none or is missing
	private static int number(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	public UpdateResult getResult() {
		return result;
	}

	public String getLatestVersionString() {
		return latestVersion;
	}

	public long getFileSize() {
		return fileSize;
	}
}
