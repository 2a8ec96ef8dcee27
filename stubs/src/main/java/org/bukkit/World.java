// Stand-in for the Bukkit API: a world of blocks, entities and items dropped on the ground.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {
    final String name;
    final Map<String, Block> blocks = new HashMap<>();
    final List<Entity> entities = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();

    public World(String name) { this.name = name; }
    public String getName() { return name; }

    public Block getBlockAt(Location l) {
        int x = (int) Math.floor(l.x), y = (int) Math.floor(l.y), z = (int) Math.floor(l.z);
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.ARMOR_STAND ? new ArmorStand(location, type)
                : type == EntityType.PLAYER ? new Player(location, type) : new LivingEntity(location, type);
        entities.add(entity);
        return entity;
    }

    /**
     * Dropped items are kept as copies in a list, not spawned as Item entities as in Bukkit, and
     * nothing is returned.
     */
    public void dropItemNaturally(Location location, ItemStack item) { dropped.add(item.clone()); }

    public List<Entity> getEntities() {
        entities.removeIf(Entity::isDead);
        return new ArrayList<>(entities);
    }
}
