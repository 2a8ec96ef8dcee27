// Stand-in for the Bukkit API: compares item metas.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemFactory {
    public boolean equals(ItemMeta meta1, ItemMeta meta2) { return java.util.Objects.equals(meta1, meta2); }
}
