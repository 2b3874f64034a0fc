// Stand-in for Vault's Economy: balances by player name.
package net.milkbowl.vault.economy;

import java.util.*;

/**
 * Can go negative; Vault returns an EconomyResponse.
 */
public class Economy {
	public final Map<String, Double> balances = new TreeMap<>();
	public boolean has(String name, double amount) { return balances.getOrDefault(name, 0.0) >= amount; }
	public void withdrawPlayer(String name, double amount) { balances.merge(name, -amount, Double::sum); }
	public String currencyNamePlural() { return "Dollars"; }
}
