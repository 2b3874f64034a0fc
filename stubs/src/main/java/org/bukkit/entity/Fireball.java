// Stand-in for Bukkit's Fireball.
package org.bukkit.entity;

/**
 * Setters only store values for toString.
 */
public class Fireball extends Entity {
	boolean incendiary;
	float yield;
	public void setIsIncendiary(boolean incendiary) { this.incendiary = incendiary; }
	public void setYield(float yield) { this.yield = yield; }
	public String toString() { return super.toString() + " incendiary=" + incendiary + " yield=" + yield; }
}
