// Stand-in for Bukkit's Material, with old ids.
package org.bukkit;

public enum Material {
	DIRT(3), COBBLESTONE(4), DIAMOND(264), BLAZE_ROD(369), FIREBALL(385);
	public final int id;
	Material(int id) { this.id = id; }
}
