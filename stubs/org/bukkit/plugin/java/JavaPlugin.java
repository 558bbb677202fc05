// Stand-in for the Bukkit API's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin
{
	Server server;
	File folder;
	FileConfiguration config;
	
	public final void init(Server s, File f)
	{
		server = s;
		folder = f;
	}
	
	public void onEnable()
	{
	}
	
	public void onDisable()
	{
	}
	
	public Server getServer()
	{
		return server;
	}
	
	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			// Reads only the file; Bukkit also adds defaults from the plugin's bundled config.yml.
			config = new FileConfiguration(new File(folder, "config.yml"));
		}
		return config;
	}
	
	public void saveConfig()
	{
		getConfig().save();
	}
}
