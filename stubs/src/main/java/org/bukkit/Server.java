// Stand-in for a Bukkit server: loads the plugins on the class path, then runs console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public static final List<Entity> world = new ArrayList<>();
	final Map<String, JavaPlugin> plugins = new HashMap<>(), commands = new HashMap<>();
	final Map<String, Player> players = new HashMap<>();
	final List<Listener> listeners = new ArrayList<>();
	Economy economy;

	/**
	 * Returns the server itself; Bukkit returns a separate PluginManager.
	 */
	public Server getPluginManager() { return this; }
	public Server getServicesManager() { return this; }
	/**
	 * Exact names only, whereas Bukkit's getPlayer also matches by name prefix.
	 */
	public Player getPlayer(String name) { return players.get(name); }
	public JavaPlugin getPlugin(String name) { return plugins.get(name); }
	/**
	 * Ignores the plugin, which Bukkit keeps as the listener's owner.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return service.isInstance(economy) ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		if (Arrays.asList(args).contains("vault")) {
			server.plugins.put("Vault", new JavaPlugin());
			server.economy = new Economy();
		}
		for (URL url : Collections.list(ClassLoader.getSystemResources("plugin.yml"))) { server.load(url); }
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			try { server.run(in.nextLine().split(" +")); }
			catch (Exception e) { System.out.println(e); }
		}
	}

	void load(URL url) throws Exception {
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(url.openStream()));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.description = description;
		File file = new File(plugin.getDataFolder(), "config.yml");
		plugin.config = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
		plugin.config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(new URL(url, "config.yml").openStream())));
		plugins.put(description.getString("name"), plugin);
		for (String command : description.getConfigurationSection("commands").getKeys(false)) { commands.put(command, plugin); }
		plugin.onEnable();
	}

	void run(String[] words) throws Exception {
		Player player = words.length > 1 ? players.get(words[1]) : null;
		switch (words[0]) {
		case "join":
			players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
			return;
		case "give":
			player.getInventory().addItem(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
			return;
		case "click":
			PlayerInteractEvent event = new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, player.getInventory().getItemInHand());
			for (Listener listener : listeners) {
				for (Method method : listener.getClass().getMethods()) {
					// Calls every public @EventHandler method with this event; Bukkit passes an
					// event only to handlers whose parameter type accepts it.
					if (method.isAnnotationPresent(EventHandler.class)) { method.invoke(listener, event); }
				}
			}
			return;
		case "drop":
			new Item(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])), Double.parseDouble(words[3]));
			return;
		case "money":
			economy.balances.put(words[1], Double.valueOf(words[2]));
			return;
		case "look":
			world.forEach(System.out::println);
			if (economy != null) { System.out.println(economy.balances); }
			return;
		}
		CommandSender sender = words[0].equals("console") ? new CommandSender() : players.get(words[0]);
		JavaPlugin plugin = commands.get(words[1]);
		if (plugin == null) { sender.sendMessage("Unknown command"); }
		else if (!plugin.onCommand(sender, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length))) {
			sender.sendMessage(plugin.description.getString("commands." + words[1] + ".usage").replace("<command>", words[1]));
		}
	}
}
