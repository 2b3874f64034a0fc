/*
 * Handles the "collect" command, which pulls dropped item entities near a player into that
 * player's inventory. onCommand checks the sender and the optional radius argument, then
 * absorbItems gathers the nearby items that pass the whitelist or blacklist, asks charge for
 * payment, and moves each stack. The economy is looked up once in onEnable and kept in the static
 * econ field; while it is null, collecting is free.
 */
package com.valrevio.bstern2011.ItemCollect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemCollect extends JavaPlugin implements Listener {
	/**
	 * Set by setupEconomy; null means no economy provider was found, so charge lets every
	 * collection through.
	 */
	public static Economy econ = null;

	public void onEnable() {
		if (!setupEconomy()) {
			getLogger().info("ItemCollect econ support not enabled");
		}
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	public void onDisable() {

	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if (cmd.getName().equals("collect")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("You are not a player, get real bro");
				return false;
			}
			if (args.length > 1) {
				sender.sendMessage("Error, too many arguements");
				return false;
			}
			if (args.length == 0) {
				// With no argument the radius comes from the defaultradius config entry and skips
				// the maxradius check.
				int radius = getConfig().getInt("defaultradius");
				return absorbItems(radius, (Player) sender);
			} else {
				int radius;
				try {
					radius = Integer.parseInt(args[0]);
				} catch (NumberFormatException exception) {
					sender.sendMessage("Radius must be a number");
					return false;
				}
				// Players with itemcollect.ignoreradius may use any radius; others are refused
				// above maxradius.
				if (!sender.hasPermission("itemcollect.ignoreradius")
						&& radius > getConfig().getInt("maxradius")) {
					sender.sendMessage("You don't have permission to set the radius higher than "
							+ getConfig().getInt("maxradius"));
					return false;
				} else {
					return absorbItems(radius, (Player) sender);
				}
			}
		}
		return false;
	}

	private boolean absorbItems(int radius, Player p) {
		// The same radius is passed for all three axes, so the search area is a box, not a sphere.
		ArrayList<Item> items = getItems(p.getNearbyEntities(radius, radius,
				radius));
		if (items != null) {
			if (charge(p, radius, items.size())) {
				for (Item item : items) {
					// addItem returns the parts that did not fit, keyed by argument index; with
					// one stack passed, the only possible key is 0.
					HashMap<Integer, ItemStack> leftovers = p.getInventory()
							.addItem(item.getItemStack());
					if (leftovers.isEmpty()) {
						item.remove();
					} else {
						// Leave the part that didn't fit on the ground
						item.getItemStack().setAmount(
								leftovers.get(0).getAmount());
					}
				}
				return true;
			}
			return true;
		}
		return false;

	}

	private boolean charge(Player p, int radius, int items) {
		// Without an economy, collecting costs nothing.
		if (econ == null) {
			return true;
		}
		String name = p.getName();
		// Cost grows with the square of the radius: with costperblock 0.5, costperitem 1, radius 4
		// and 3 items, the cost is 0.5*16 + 1*3 = 11.
		double cost = getConfig().getDouble("costperblock")
				* Math.pow(radius, 2) + getConfig().getDouble("costperitem")
				* items;
		if (econ.has(name, cost)) {
			econ.withdrawPlayer(name, cost);
			p.sendMessage("Paid " + cost + " " + econ.currencyNamePlural()
					+ " for " + items + " items within " + radius + " blocks.");
			return true;
		} else {
			p.sendMessage("You don't have enough " + econ.currencyNamePlural()
					+ " to collect");
			return false;
		}
	}

	private ArrayList<Item> getItems(List<Entity> nearbyEntities) {
		ArrayList<Item> items = new ArrayList<Item>();
		for (Entity entity : nearbyEntities) {
			// Only Item entities that pass allowed are kept.
			if (entity instanceof Item && entity != null) {
				if (allowed((Item) entity)) {
					items.add((Item) entity);
				}
			}
		}
		return items;
	}

	private boolean allowed(Item item) {
		// When the whitelist is enabled, the blacklist is ignored; entries are matched against the
		// material name.
		if (getConfig().getBoolean("whitelist.enabled")) {
			return getConfig().getStringList("whitelist.items").contains(
					item.getItemStack().getType().toString());
		} else if (getConfig().getBoolean("blacklist.enabled")) {
			return !getConfig().getStringList("blacklist.items").contains(
					item.getItemStack().getType().toString());
		}
		return true;
	}

	private boolean setupEconomy() {
		// Both the Vault plugin and a registered Economy provider are needed before econ is set.
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer()
				.getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return (econ != null);
	}
}
