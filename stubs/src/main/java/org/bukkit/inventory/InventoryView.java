// Stand-in for the Bukkit API: a player's open window.
package org.bukkit.inventory;

public class InventoryView {
    final Inventory top;

    public InventoryView(Inventory top) { this.top = top; }
    public Inventory getTopInventory() { return top; }
}
