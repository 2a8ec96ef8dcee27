// Stand-in for the Bukkit API: a click on a slot of an open window, whose top inventory is getInventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {
    final Player whoClicked;
    final Inventory inventory, clickedInventory;
    final ItemStack currentItem;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, Inventory clickedInventory, ItemStack currentItem) { this.whoClicked = whoClicked; this.inventory = inventory; this.clickedInventory = clickedInventory; this.currentItem = currentItem; }
    public Player getWhoClicked() { return whoClicked; }
    public Inventory getInventory() { return inventory; }
    public Inventory getClickedInventory() { return clickedInventory; }
    public ItemStack getCurrentItem() { return currentItem; }
}
