// Stand-in for a Bukkit server: a world, players, plug-ins by their plugin.yml, and the server's part of events.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    final File folder;
    final World world = new World("world");
    final List<Player> players = new ArrayList<>();
    final List<JavaPlugin> plugins = new ArrayList<>();
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final ItemFactory itemFactory = new ItemFactory();

    public Server(File folder) {
        this.folder = folder;
        // Each new server replaces the static one, whereas Bukkit.setServer throws once a server
        // is set.
        Bukkit.server = this;
    }

    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public List<Player> getOnlinePlayers() { return players; }

    public JavaPlugin load(ClassLoader loader) throws Exception {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml")));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.getString("name")), (Map<?, ?>) description.get("commands"));
        plugins.add(plugin);
        // Only onEnable is called here, while a Bukkit server calls onLoad before it.
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
            scheduler.cancelTasks(plugin);
        }
        plugins.clear();
    }

    public Player join() {
        Player player = (Player) world.spawnEntity(new Location(world, 0, 64, 0), EntityType.PLAYER);
        players.add(player);
        return player;
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        for (JavaPlugin plugin : plugins) {
            if (plugin.getCommand(words[0]) != null) {
                return plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        return false;
    }

    public void place(Player player, int slot, Block block) {
        ItemStack item = player.getInventory().getItem(slot);
        // The block takes the item's type before the event and keeps it even when the event is
        // cancelled, whereas a Bukkit server restores the old block.
        block.setType(item.getType());
        BlockPlaceEvent event = new BlockPlaceEvent(block, item);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) item.setAmount(item.getAmount() - 1);
        if (item.getAmount() == 0) player.getInventory().setItem(slot, null);
    }

    public void breakBlock(Player player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) block.setType(Material.AIR);
    }

    public void rightClick(Player player, Block block) { pluginManager.callEvent(new PlayerInteractEvent(player, block)); }

    public InventoryClickEvent click(Player player, Inventory clicked, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory().getTopInventory(), clicked, clicked.getItem(slot));
        pluginManager.callEvent(event);
        return event;
    }

    public void tick(long ticks) { scheduler.tick(ticks); }
}
