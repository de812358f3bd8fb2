package me.CyroLin.Youtuber;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;
import java.util.logging.Logger;

import me.CyroLin.Youtuber.commands.CommandYT;
import me.CyroLin.Youtuber.language.LanguageBrazilian;
import me.CyroLin.Youtuber.language.LanguageCzech;
import me.CyroLin.Youtuber.language.LanguageEnglish;
import me.CyroLin.Youtuber.language.LanguageFrench;
import me.CyroLin.Youtuber.language.LanguageGerman;
import me.CyroLin.Youtuber.language.LanguageItalian;
import me.CyroLin.Youtuber.language.LanguageJapanese;
import me.CyroLin.Youtuber.language.LanguagePolish;
import me.CyroLin.Youtuber.language.LanguagePortuguese;
import me.CyroLin.Youtuber.language.Messages;
import me.CyroLin.Youtuber.listener.PlayerJoinListener;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import pgDev.bukkit.DisguiseCraft.DisguiseCraft;
import pgDev.bukkit.DisguiseCraft.api.DisguiseCraftAPI;

/**
 * Main plugin class. onEnable loads the language texts first, then the config, the DisguiseCraft
 * hook and the random-name list from playerlist.txt.
 */
public class Youtuber extends JavaPlugin implements Listener {
	public ArrayList<String> playerlist = new ArrayList<String>();

	//DisguiseCraft API
    public DisguiseCraftAPI dcAPI;
    
    //You know a logger, don't you?
    public final Logger log = Logger.getLogger("Minecraft");

    //Language classes
    public Messages msg;
    public LanguageEnglish en;
    public LanguageGerman de;
    public LanguageFrench fr;
    public LanguagePortuguese pt;
    public LanguageCzech cz;
    public LanguagePolish pl;
    public LanguageJapanese jp;
    public LanguageBrazilian br;
    public LanguageItalian it;

    //Global variable declaration
    public Command cmd;
    public String[] args;
	public Player p;
    public Youtuber plugin;
    
    
    /**
     * Set only when Options.EnableUpdater is true. Otherwise they keep false, "" and 0.
     */
    public static boolean update = false;
	public static String name = "";
	public static long size = 0;
    
    @Override
    public void onEnable() {
    	//Updater
    	if (getConfig().getBoolean("Options.EnableUpdater")) {
    		// This reads the config before loadConfiguration adds its defaults, so on a first
    		// start the value comes only from what getConfig has already loaded.
    		Updater updater = new Updater(this ,"youtuber", this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
    	    update = (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE);  
    	    name = updater.getLatestVersionString();
    	    size = updater.getFileSize();
    	}
    	
    	//Listen to onPlayerJoin
    	new PlayerJoinListener(this);
    	
    	//Declare CommandExecutor
    	CommandYT exe = new CommandYT(this);
 	    // getCommand returns null unless "yt" is declared in plugin.yml.
 	    getCommand("yt").setExecutor(exe);  
	    
    	//Languagemanager
    	en = new LanguageEnglish(this);
    	de = new LanguageGerman(this);
    	fr = new LanguageFrench(this);
    	pt = new LanguagePortuguese(this);
    	cz = new LanguageCzech(this);
    	msg = new Messages(this);
    	pl = new LanguagePolish(this);
    	jp = new LanguageJapanese(this);
    	br = new LanguageBrazilian(this);
    	it = new LanguageItalian(this);
    	
    	//Load the language files
    	en.load();
    	de.load();
    	fr.load();
    	pt.load();
    	cz.load();
    	pl.load();
    	jp.load();
    	br.load();
    	it.load();
    	// msg must be loaded before the playerlist step below, which prints msg.Reading,
    	// msg.Entries, msg.notexcist and msg.created.
    	msg.load();
    	
		//Check if there is a config file
		loadConfiguration();

		//File with possible Playernames
		File playerlistFile = new File(getDataFolder()+"//playerlist.txt");
		
		//Setup for DiscuiseCraft API
		setupDisguiseCraft();

		// When the file is missing, the defaults written below are added to playerlist as well.
		try {
			//Reading the playerlist
			Scanner scanner = new Scanner(playerlistFile);

			//Add a line of the playerlist to the ArrayList playerlist {For random name}
			while (scanner.hasNextLine()) {
				// Every line becomes one name, including blank lines and duplicates.
				playerlist.add(scanner.nextLine());
			}

			//Close it again
			scanner.close();

			//Write to console that the playerlist was read out
			System.out.println("["+getDescription().getName()+"] " + msg.Reading + " playerlist.txt || "
					+ playerlist.size() +msg.Entries);
		} catch (FileNotFoundException e) {
			//Write to console that there is no Playerlist
			System.err.println("["+getDescription().getName()+"] " + "Playerlist.txt " + msg.notexcist);

			//Create a playerlist with default names
			BufferedWriter writer = null;
			try {
				writer = new BufferedWriter(new FileWriter(playerlistFile));
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			//Define System.lineSeparator()
			String ls = System.lineSeparator();
			
			//Write stuff in the file
			try {
				// Each name ends with a line separator, so the next start reads exactly seven
				// entries.
				writer.write("NameAlpha" + ls
						+ "NameBravo" + ls
						+ "NameCharlie" + ls
						+ "NameDelta" + ls
						+ "NameEcho" + ls
						+ "NameFoxtrot" + ls
						+ "NameGolf"+ ls);
				//The same names go into playerlist, so /yt on works on this start too
				Collections.addAll(playerlist, "NameAlpha", "NameBravo", "NameCharlie", "NameDelta", "NameEcho", "NameFoxtrot", "NameGolf");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			//Flush writer
			try {
				writer.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			//Close writer
			try {
				writer.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			//Console message that playerlist was created
			System.out.println("["+getDescription().getName()+"] " + "playerlist.txt " + msg.created);
		}
    }
    
    /**
     * Nothing is saved here. playerlist and the YouTuber-Mode state live only in memory.
     */
    @Override
	public void onDisable() {	
    }
    
    /*************************************************************
	 *    Filemanager
	 *************************************************************/
    //Check if there is a configuration file
	public void loadConfiguration() {
		// This path is relative to the server's working directory, not to getDataFolder().
		if (new File("plugins/Youtuber/config.yml").exists()) {
			getConfig().options().copyDefaults(true);
		} else {
			System.out.println("[" + getDescription().getName() + "]"+"Where is the config? Creating new one...");							
			getConfig().addDefault("Config", "Coming soon!");
			
			//Options
			getConfig().addDefault("Options.Language", "en");
			getConfig().addDefault("Options.EnableTabList", true);
			getConfig().addDefault("Options.EnableSkin", true);
			getConfig().addDefault("Options.EnableChat", true);
			
			//Economy
			getConfig().addDefault("Economy.EnableEconomy", true);
			// Stored as the string "100", not as a number.
			getConfig().addDefault("Economy.CostPerHide", "100");
			
			getConfig().addDefault("Options.EnableUpdater", true);
			getConfig().addDefault("Options.EnableJoinAndLeaveMessage", true);
			
			//Options
			getConfig().addDefault("Options.EnableUserDatabase", true);
			
			//Permission
			getConfig().addDefault("Options.GroupDefault", "User");
			
			// saveDefaultConfig writes the bundled config.yml only when no file exists yet. The
			// addDefault values above reach the file through saveConfig below.
			saveDefaultConfig();
			getConfig().options().copyDefaults(true);
		}
		
		// With copyDefaults on, saveConfig writes any missing default keys into the file on every
		// enable. Existing values are kept.
		getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	
	public void setupDisguiseCraft() {
		// dcAPI stays null when DisguiseCraft is not installed. "/yt on" then changes nothing.
		dcAPI = null;

		Plugin dc = getServer().getPluginManager().getPlugin("DisguiseCraft");
		if (dc != null) {
			dcAPI = DisguiseCraft.getAPI();
		}
	}
	
	//Declare Updater: downloads a newer file, only when Options.EnableUpdater is true
	Updater updater = getConfig().getBoolean("Options.EnableUpdater") ? new Updater(this ,"youtuber", this.getFile(), Updater.UpdateType.DEFAULT, true) : null;
}
