// Stand-in for the Bukkit API: a block placed from the item in hand.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event {
    final Block block;
    final ItemStack itemInHand;

    public BlockPlaceEvent(Block block, ItemStack itemInHand) { this.block = block; this.itemInHand = itemInHand; }
    public Block getBlock() { return block; }
    public ItemStack getItemInHand() { return itemInHand; }
}
