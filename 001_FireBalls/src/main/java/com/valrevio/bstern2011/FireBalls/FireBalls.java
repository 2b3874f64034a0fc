/*
 * Lets players left-click air while holding a configured item to launch a large or small fireball,
 * paying a configured number of those items and waiting out a cooldown. onEnable loads and saves
 * the config and reads the cooldown once. The interact handler checks permission, item id,
 * cooldown and stack size, then launches and records the time. Commands launch the same
 * projectiles from a named player with no cost or cooldown. doThrow applies the ghastball settings
 * to large fireballs.
 */
package com.valrevio.bstern2011.FireBalls;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.SmallFireball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class FireBalls extends JavaPlugin implements Listener {
	/**
	 * Time in milliseconds of each player's last throw; both projectile kinds share it, so
	 * throwing one starts the cooldown for the other.
	 */
	public Map<Player, Long> lastTimes = new HashMap<Player, Long>();
	static long coolDown;

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		// Keys missing from the saved config fall back to the bundled defaults.
		getConfig().options().copyDefaults(true);
		this.saveConfig();
		// config value is in seconds, stored as milliseconds
		coolDown = (long) (this.getConfig().getDouble("cooldown") * 1000L);
	}

	public void onDisable() {
	}

	@EventHandler
	public void onPlayerLaunch(PlayerInteractEvent event) {
		// Clicks on blocks are ignored; only a swing at air throws.
		if (event.getAction() == Action.LEFT_CLICK_AIR) {
			ItemStack item = event.getItem();
			if (item == null) { return; }
			Player player = event.getPlayer();
			Long lastTime = this.lastTimes.get(player);

			// This branch is tested first, so if both ids match the same item, a player with
			// ghastball.throw gets a ghastball.
			if (player.hasPermission("ghastball.throw") && item.getTypeId() == getConfig().getInt("ghastballid")) {
				// With cooldown 2.5, coolDown is 2500, so a throw at t allows the next one only
				// after t+2500.
				if (lastTime == null || lastTime + coolDown < System.currentTimeMillis()) {
					int amount = getConfig().getInt("ghastballamount");
					// An amount of zero leaves the stack unchanged, since the else branch sets it
					// back to its own size.
					if (player.hasPermission("ghastball.infinite")) { amount = 0; }

					int stackAmount = item.getAmount();
					// A short stack launches nothing, sends no message and leaves the cooldown
					// untouched.
					if (stackAmount < amount) { return; }
					else if (stackAmount == amount) { player.getInventory().removeItem(item); }
					else { item.setAmount(stackAmount - amount); }

					Fireball ball = player.launchProjectile(Fireball.class);
					this.doThrow(ball);
					this.lastTimes.put(player, System.currentTimeMillis());
				}
				else if (lastTime != null && getConfig().getBoolean("verbose")) {
					// Integer division truncates: 1200 ms elapsed of 2500 leaves 1300, shown as 1
					// second.
					player.sendMessage("You need to wait " + (int) (coolDown - 
						(System.currentTimeMillis() - lastTime)) / 1000 
						+ " second(s) before you can throw more ghastballs");
				}
			}
			else if (player.hasPermission("fireball.throw") && item.getTypeId() == getConfig().getInt("fireballid")) {
				if (lastTime == null || lastTime + coolDown < System.currentTimeMillis()) {
					int amount = getConfig().getInt("fireballamount");
					if (player.hasPermission("fireball.infinite")) { amount = 0; }

					int stackAmount = item.getAmount();
					if (stackAmount < amount) { return; }
					else if (stackAmount == amount) { player.getInventory().removeItem(item); }
					else { item.setAmount(stackAmount - amount); }

					Fireball ball = player.launchProjectile(SmallFireball.class);
					this.doThrow(ball);
					this.lastTimes.put(player, System.currentTimeMillis());
				}
				else if (lastTime != null && getConfig().getBoolean("verbose")) {
					player.sendMessage("You need to wait " + (int) (coolDown - 
						(System.currentTimeMillis() - lastTime)) / 1000
						+ " second(s) before you can throw more fireballs");
				}
			}
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equals("fireball")) {
			try {
				// A missing argument or a lookup that yields no player throws, and returning false
				// makes the server show the command usage.
				Fireball ball = getServer().getPlayer(args[0]).launchProjectile(SmallFireball.class);
				this.doThrow(ball);
			}
			catch (Exception e) { return false; }
		}

		if (cmd.getName().equals("ghastball")) {
			try {
				Fireball ball = getServer().getPlayer(args[0]).launchProjectile(Fireball.class);
				this.doThrow(ball);
			}
			catch (Exception e) { return false; }
		}
		return true;
	}

	private void doThrow(Fireball ball) {
		// Only large fireballs report this type, so small fireballs keep their default yield and
		// fire.
		if (ball.getType().toString().equals("FIREBALL")) {
			ball.setIsIncendiary(this.getConfig().getBoolean("ghastballincendiary"));
			ball.setYield(this.getConfig().getInt("ghastballyield"));
		}
	}
}
