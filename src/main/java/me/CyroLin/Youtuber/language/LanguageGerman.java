/*
 * Keeps de.yml in plugins/Youtuber/Languages supplied with six default texts, German except for
 * the KlickHere one, under dotted keys in the Vote and Various sections. load() must run before
 * file or cfg are read, as both start null. A new file is filled with every default; an existing
 * one keeps its values, gains only absent keys, and is written back.
 */
package me.CyroLin.Youtuber.language;

import java.io.File;
import java.io.IOException;

import me.CyroLin.Youtuber.Youtuber;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageGerman
{
	private Youtuber plugin;
	/**
	 * Public so callers can fetch messages from cfg; the path is relative to the process working
	 * directory.
	 */
	public File file;
	public FileConfiguration cfg;
	   
	private String PluginReloaded = "Plugin neu geladen";
	private String KlickHere = "Klick here:";
	private String KlickHerePath = "Vote.KlickHere";
	private String NoPermission = "Keine Rechte!";
	private String PluginReloadedPath = "Various.PluginReloaded";
	private String NoPermissionPath = "Various.NoPermission";
	private String Info = "Bitte klicke auf den Link oben!";
	private String InfoPath = "Vote.Info";
	private String UnknownCommand = "Unbekanntes Kommando";
	private String UnknownCommandPath = "Various.UnknownCommand";
	private String Broadcast = "hat fuer den Server gevotet. Schreibe /vote, dann bekommst du";
	private String BroadcastPath = "Vote.Broadcast";
	
	public LanguageGerman(Youtuber instance)
	{
		plugin = instance;
	}
	   
	public void load()
	{
		file = new File("plugins/Youtuber/Languages", "de.yml");
		// When de.yml is missing this returns an empty configuration that the branch below fills.
		cfg = YamlConfiguration.loadConfiguration(file);
	      
		if(!file.exists())
	    {
			cfg.options().header("[Youtuber] Plugin by ExampleDev | Color codes: http://ess.khhq.net/mc/");
	        cfg.set(NoPermissionPath, NoPermission);
	        cfg.set(KlickHerePath, KlickHere);
	        cfg.set(PluginReloadedPath, PluginReloaded);
	        cfg.set(InfoPath, Info);
	        cfg.set(UnknownCommandPath, UnknownCommand);
	        cfg.set(BroadcastPath, Broadcast);
	        try 
	        {
	        	cfg.save(file);
	        } 
	        catch (IOException e)
	        {
	        	plugin.log.info("Error while saving the "+file.getName()+".");
	        	e.printStackTrace();
	        }
	    } 
	    else
	    {
	    	// A default is written only for a null key, so a file holding just Vote.Broadcast
	    	// keeps that text and gains the other five entries.
	    	if(cfg.getString(NoPermissionPath) == null)
	        {
	    		cfg.set(NoPermissionPath, NoPermission);
	    	}
	    	if(cfg.getString(InfoPath) == null)
	        {
	    		cfg.set(InfoPath, Info);
	    	}
	    	if(cfg.getString(PluginReloadedPath) == null)
	        {
	    		cfg.set(PluginReloadedPath, PluginReloaded);
	    	}
	    	if(cfg.getString(UnknownCommandPath) == null)
	        {
	    		cfg.set(UnknownCommandPath, UnknownCommand);
	    	}
	    	if(cfg.getString(KlickHerePath) == null)
	        {
	    		cfg.set(KlickHerePath, KlickHere);
	    	}
	    	if(cfg.getString(BroadcastPath) == null)
	        {
	    		cfg.set(BroadcastPath, Broadcast);
	    	}
	    	// Runs even with nothing added, so de.yml is rewritten on every load; save errors are
	    	// only logged and cfg still holds its values in memory.
	    	try 
	        {
	    		cfg.save(file);
	    	} 
	        catch (IOException e)
	        {
	    		plugin.log.info("Error while saving the "+file.getName()+".");
	    		e.printStackTrace();
	    	}	
	    }
	}
}
