// Stand-in for Bukkit's PlayerInventory: 36 slots of 64 items, the first in hand.
package org.bukkit.inventory;

import java.util.*;

public class Inventory {
	final ItemStack[] slots = new ItemStack[36];
	public ItemStack getItemInHand() { return slots[0]; }
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftovers = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int left = items[i].amount;
			for (int s = 0; s < 72 && left > 0; s++) { // stacks of the same type first, then empty slots
				if (s >= 36 && slots[s - 36] == null) { slots[s - 36] = new ItemStack(items[i].type, 0); }
				ItemStack slot = slots[s % 36];
				if (slot != null && slot.type == items[i].type) {
					int n = Math.min(left, 64 - slot.amount);
					slot.amount += n;
					left -= n;
				}
			}
			if (left > 0) { leftovers.put(i, new ItemStack(items[i].type, left)); }
		}
		return leftovers;
	}
	public void removeItem(ItemStack... items) {
		// Clears slots holding these exact objects, where Bukkit removes matching type and amount.
		for (ItemStack item : items) { Collections.replaceAll(Arrays.asList(slots), item, null); }
	}
	public String toString() { return Arrays.toString(Arrays.stream(slots).filter(Objects::nonNull).toArray()); }
}
