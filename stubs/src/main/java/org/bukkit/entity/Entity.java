// Stand-in for Bukkit's Entity: at x in a one-line world.
package org.bukkit.entity;

import java.util.*;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
	double x;
	{ Server.world.add(this); }
	public String getType() { return getClass().getSimpleName().replaceAll("\\B([A-Z])", "_$1").toUpperCase(); }
	public void remove() { Server.world.remove(this); }
	/**
	 * Ignores dy and dz, unlike Bukkit's three-axis box.
	 */
	public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
		return Server.world.stream().filter(e -> e != this && Math.abs(e.x - x) <= dx).collect(Collectors.toList());
	}
	public String toString() { return getType() + " x=" + x; }
}
