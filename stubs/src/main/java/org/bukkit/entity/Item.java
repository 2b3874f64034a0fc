// Stand-in for Bukkit's Item: a dropped stack.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	final ItemStack stack;
	public Item(ItemStack stack, double x) { this.stack = stack; this.x = x; }
	public ItemStack getItemStack() { return stack; }
	public String toString() { return super.toString() + " " + stack; }
}
