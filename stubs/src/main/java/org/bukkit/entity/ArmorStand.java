// Stand-in for the Bukkit API: an armor stand.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {
    public boolean visible = true, gravity = true, invulnerable, customNameVisible;

    public ArmorStand(Location location, EntityType type) { super(location, type); }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
}
