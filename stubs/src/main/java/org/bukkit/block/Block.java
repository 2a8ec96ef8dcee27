// Stand-in for the Bukkit API: a block of a world.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
    final World world;
    final int x, y, z;
    Material type = Material.AIR;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Material getType() { return type; }
    /**
     * Only stores the material; Bukkit also applies physics.
     */
    public void setType(Material type) { this.type = type; }
}
