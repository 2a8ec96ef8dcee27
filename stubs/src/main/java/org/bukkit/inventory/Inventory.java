// Stand-in for the Bukkit API: slots of items, null when empty; it stores copies.
package org.bukkit.inventory;

import java.util.*;

public class Inventory implements Iterable<ItemStack> {
    final ItemStack[] slots;
    final int storage;
    final String title;

    public Inventory(int size, String title) { this(size, size, title); }

    public Inventory(int size, int storage, String title) {
        slots = new ItemStack[size];
        this.storage = storage;
        this.title = title;
    }

    public int getSize() { return slots.length; }
    public String getTitle() { return title; }
    public ItemStack getItem(int slot) { return slots[slot]; }
    public void setItem(int slot, ItemStack item) { slots[slot] = item == null ? null : item.clone(); }
    public ItemStack[] getStorageContents() { return Arrays.copyOf(slots, storage); }
    public Iterator<ItemStack> iterator() { return Arrays.asList(slots).iterator(); }

    /**
     * A null item fails here with NullPointerException, where Bukkit rejects it with
     * IllegalArgumentException.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack rest = items[i].clone();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < storage && rest.amount > 0; slot++) {
                    if (pass == 0 ? rest.isSimilar(slots[slot]) : slots[slot] == null) {
                        if (slots[slot] == null) {
                            slots[slot] = rest.clone();
                            slots[slot].amount = 0;
                        }
                        int moved = Math.min(rest.amount, slots[slot].getMaxStackSize() - slots[slot].amount);
                        slots[slot].amount += moved;
                        rest.amount -= moved;
                    }
                }
            }
            if (rest.amount > 0) left.put(i, rest);
        }
        return left;
    }
}
