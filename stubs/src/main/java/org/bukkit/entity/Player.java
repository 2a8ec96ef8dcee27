// Stand-in for the Bukkit API: a player, who keeps the messages sent to them.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player extends LivingEntity implements CommandSender {
    final Inventory inventory = new Inventory(41, 36, "Inventory"), crafting = new Inventory(5, "Crafting");
    Inventory open;
    public final List<String> messages = new ArrayList<>();

    public Player(Location location, EntityType type) { super(location, type); }
    public Inventory getInventory() { return inventory; }
    public void openInventory(Inventory inventory) { open = inventory; }
    public void closeInventory() { open = null; }
    public InventoryView getOpenInventory() { return new InventoryView(open == null ? crafting : open); }

    /**
     * Only records and prints the text, where Bukkit sends it to the player's client.
     */
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[message] " + message);
    }
}
