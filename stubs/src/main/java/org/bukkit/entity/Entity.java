// Stand-in for the Bukkit API: an entity in a world.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    /**
     * Fixed: stub entities never move, unlike Bukkit ones.
     */
    final Location location;
    final EntityType type;
    boolean dead;
    String customName;

    public Entity(Location location, EntityType type) {
        this.location = location.clone();
        this.type = type;
    }

    public Location getLocation() { return location.clone(); }
    public EntityType getType() { return type; }
    public void remove() { dead = true; }
    public boolean isDead() { return dead; }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
}
