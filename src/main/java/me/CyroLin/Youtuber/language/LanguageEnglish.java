/*
 * Keeps en.yml in plugins/Youtuber/Languages supplied with six default texts, under dotted keys in
 * the Console and Various sections rather than Vote. load() must be called before file or cfg are
 * used, since both are null until then. A missing file is created with every default; an existing
 * one keeps its values, receives only absent keys, and is written back.
 */
package me.CyroLin.Youtuber.language;

import java.io.File;
import java.io.IOException;

import me.CyroLin.Youtuber.Youtuber;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageEnglish
{
	private Youtuber plugin;
	/**
	 * Public so other code can look up texts in cfg; the path is relative to the process working
	 * directory.
	 */
	public File file;
	public FileConfiguration cfg;
	   
	private String PluginReloaded = "Plugin reloaded";
	private String Reading = "Reading";
	private String ReadingPath = "Console.Reading";
	private String NoPermission = "No Permission!";
	private String PluginReloadedPath = "Various.PluginReloaded";
	private String NoPermissionPath = "Various.NoPermission";
	private String Entries = "entries.";
	private String EntriesPath = "Console.Entries";
	private String created = "created.";
	private String createdPath = "Console.created";
	private String notexcist = "does not excist. Creating one...";
	private String notexcistPath = "Console.notexcist";
	
	
	public LanguageEnglish(Youtuber instance)
	{
		plugin = instance;
	}
	   
	public void load()
	{
		file = new File("plugins/Youtuber/Languages", "en.yml");
		// If en.yml is absent this yields an empty configuration for the branch below to fill.
		cfg = YamlConfiguration.loadConfiguration(file);
	      
		if(!file.exists())
	    {
			cfg.options().header("[Youtuber] Plugin by ExampleDev | Color codes: http://ess.khhq.net/mc/");
	        cfg.set(NoPermissionPath, NoPermission);
	        cfg.set(ReadingPath, Reading);
	        cfg.set(PluginReloadedPath, PluginReloaded);
	        cfg.set(EntriesPath, Entries);
	        cfg.set(createdPath, created);
	        cfg.set(notexcistPath, notexcist);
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
	    	// Defaults go in only where a key is null: a file that sets just Console.Reading keeps
	    	// that text and gains the other five entries.
	    	if(cfg.getString(NoPermissionPath) == null)
	        {
	    		cfg.set(NoPermissionPath, NoPermission);
	    	}
	    	if(cfg.getString(EntriesPath) == null)
	        {
	    		cfg.set(EntriesPath, Entries);
	    	}
	    	if(cfg.getString(PluginReloadedPath) == null)
	        {
	    		cfg.set(PluginReloadedPath, PluginReloaded);
	    	}
	    	if(cfg.getString(createdPath) == null)
	        {
	    		cfg.set(createdPath, created);
	    	}
	    	if(cfg.getString(ReadingPath) == null)
	        {
	    		cfg.set(ReadingPath, Reading);
	    	}
	    	if(cfg.getString(notexcistPath) == null)
	        {
	    		cfg.set(notexcistPath, notexcist);
	    	}
	    	// Executes even if no key was added, so the file is rewritten on every load; failures
	    	// are only logged, leaving cfg intact in memory.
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
