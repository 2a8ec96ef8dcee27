// Stand-in for the Bukkit API: the materials that the plug-in, its config and the example use.
package org.bukkit;

public enum Material {
    AIR, STONE, SPAWNER, ARROW, CHEST, BEDROCK, BONE, ROTTEN_FLESH, LEATHER;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
