// Stand-in for the Bukkit API: repeating tasks, run as ticks pass.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    final Map<Integer, Object[]> tasks = new LinkedHashMap<>();
    int lastId;
    long now;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        // A delay of 0 never runs here, because tick advances now first; Bukkit runs it on the
        // next tick.
        tasks.put(++lastId, new Object[] {plugin, task, now + delay, period});
        return lastId;
    }

    public void cancelTask(int id) { tasks.remove(id); }
    public void cancelTasks(JavaPlugin plugin) { tasks.values().removeIf(task -> task[0] == plugin); }

    public void tick(long ticks) {
        for (long end = now + ticks; now < end; ) {
            now++;
            for (Object[] task : new ArrayList<>(tasks.values())) {
                if ((long) task[2] == now && tasks.containsValue(task)) {
                    task[2] = now + (long) task[3];
                    ((Runnable) task[1]).run();
                }
            }
        }
    }
}
