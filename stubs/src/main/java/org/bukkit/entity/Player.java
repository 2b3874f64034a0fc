// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.inventory.Inventory;

public class Player extends Entity {
	final String name;
	final List<String> permissions;
	final Inventory inventory = new Inventory();
	public Player(String name, List<String> permissions) { this.name = name; this.permissions = permissions; }
	public String getName() { return name; }
	public Inventory getInventory() { return inventory; }
	/**
	 * Only names given at join count, without Bukkit's defaults or operator rights.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
	public Fireball launchProjectile(Class<? extends Fireball> type) {
		Fireball ball = type == SmallFireball.class ? new SmallFireball() : new Fireball();
		ball.x = x;
		return ball;
	}
	public String toString() { return super.toString() + " " + name + " " + inventory; }
}
