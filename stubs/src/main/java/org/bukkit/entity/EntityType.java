// Stand-in for the Bukkit API: entity types; each mob with the drops it leaves.
package org.bukkit.entity;

import org.bukkit.Material;

public enum EntityType {
    PLAYER, ARMOR_STAND, ZOMBIE(Material.ROTTEN_FLESH), SKELETON(Material.BONE, Material.ARROW), COW(Material.LEATHER);

    final Material[] drops;

    EntityType(Material... drops) { this.drops = drops; }
}
