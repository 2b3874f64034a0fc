// Stand-in for Bukkit's SmallFireball.
package org.bukkit.entity;

public class SmallFireball extends Fireball {
}
