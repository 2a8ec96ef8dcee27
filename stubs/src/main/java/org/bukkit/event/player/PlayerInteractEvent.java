// Stand-in for the Bukkit API: a player's right-click on a block, or on air (null).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerInteractEvent extends Event {
    final Player player;
    final Block clickedBlock;

    public PlayerInteractEvent(Player player, Block clickedBlock) { this.player = player; this.clickedBlock = clickedBlock; }
    public Player getPlayer() { return player; }
    public Block getClickedBlock() { return clickedBlock; }
}
