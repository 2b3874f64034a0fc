// Stand-in for Bukkit's JavaPlugin: the server sets its fields.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.bukkit.command.*;

public class JavaPlugin {
	public Server server;
	public YamlConfiguration description, config;
	public Server getServer() { return server; }
	public YamlConfiguration getConfig() { return config; }
	public Logger getLogger() { return Logger.getLogger(description.getString("name")); }
	public File getDataFolder() { return new File("plugins", description.getString("name")); }
	/**
	 * A failed save throws UncheckedIOException here, where Bukkit only logs the error.
	 */
	public void saveConfig() {
		getDataFolder().mkdirs();
		try { config.save(new File(getDataFolder(), "config.yml")); }
		catch (IOException e) { throw new UncheckedIOException(e); }
	}
	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
