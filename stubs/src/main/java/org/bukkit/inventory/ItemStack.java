// Stand-in for the Bukkit API: a stack of items with an optional meta.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    final Material type;
    int amount = 1;
    ItemMeta meta;

    public ItemStack(Material type) { this.type = type; }
    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * The maximum is 64 for every material here, whereas Bukkit takes it from the material.
     */
    public int getMaxStackSize() { return 64; }
    public boolean hasItemMeta() { return meta != null; }
    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.clone(); }
    public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }
    public Map<String, Integer> getEnchantments() { return new HashMap<>(); }
    public boolean isSimilar(ItemStack o) { return o != null && type == o.type && Objects.equals(meta, o.meta); }
    public String toString() { return amount + " " + type + (meta == null ? "" : " " + meta); }

    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        // The copy shares the meta here, whereas Bukkit's clone copies it.
        copy.meta = meta;
        return copy;
    }
}
