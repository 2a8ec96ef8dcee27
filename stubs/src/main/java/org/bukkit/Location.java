// Stand-in for the Bukkit API: a point in a world; add and subtract change this location.
package org.bukkit;

/**
 * This stub has no equals or hashCode, so locations compare by identity, unlike Bukkit's Location.
 */
public class Location {
    final World world;
    double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Location clone() { return new Location(world, x, y, z); }
    public Location subtract(double x, double y, double z) { return add(-x, -y, -z); }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public double distance(Location o) {
        if (o.world != world) throw new IllegalArgumentException("Locations in different worlds");
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }
}
