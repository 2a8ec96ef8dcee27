// Stand-in for the Bukkit API: a mob; health 0 kills it.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class LivingEntity extends Entity {
    public LivingEntity(Location location, EntityType type) { super(location, type); }

    public void setHealth(double health) {
        // Positive health is ignored here, whereas Bukkit stores it and rejects negative values.
        if (health > 0 || isDead()) return;
        remove();
        List<ItemStack> drops = new ArrayList<>();
        for (Material material : type.drops) drops.add(new ItemStack(material));
        EntityDeathEvent event = new EntityDeathEvent(this, drops);
        Bukkit.getPluginManager().callEvent(event);
        location.getWorld().dropped.addAll(drops);
    }
}
