/*
 * Starts the plugin: it creates the file manager, registers BlockListener and the mobgrinder
 * command, builds the grinder item from config, then rebuilds each saved grinder through
 * loadGrinder. The collections below are package-visible state that BlockListener fills when a
 * grinder is placed or loaded and clears when it is picked up. On disable each grinder block
 * becomes air and its header is removed, and the next enable restores them from the saved
 * locations.
 */
package com.evtetro.mobgrinder;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Item that places a grinder and is given back on pickup; BlockListener matches held items
     * against it with isSimilar.
     */
    ItemStack mainItem;

    ArrayList<Block> blocks = new ArrayList<>();
    HashMap<Block, ArmorStand> headers = new HashMap<>();
    /**
     * Each grinder's 27-slot GUI maps to its 45-slot storage here, and to its block in
     * guiInventoryBack, so a GUI click reaches both.
     */
    HashMap<Inventory, Inventory> inventories = new HashMap<>();
    HashMap<Block, Inventory> guiInventory = new HashMap<>();
    HashMap<Inventory, Block> guiInventoryBack = new HashMap<>();
    /**
     * Repeating kill task id per grinder block, kept so pickup can cancel it.
     */
    HashMap<Block, Integer> taskIds = new HashMap<>();
    private static FileManager fileManager;

    public void onEnable() {

        System.out.println("[Mob Grinder] Plugin has been started.");

        // Creating file manager
        fileManager = new FileManager(this);

        // Creating listener
        BlockListener blockListener = new BlockListener(this);

        // Registering listener and command
        Bukkit.getPluginManager().registerEvents(blockListener, this);
        getCommand("mobgrinder").setExecutor(new MobExecutor(this));

        // Creating item for command.
        mainItem = new ItemStack(Material.getMaterial(getConfig().getString("mobgrinder-block")));
        ItemMeta itemMeta = mainItem.getItemMeta();
        ArrayList<String> itemLore = new ArrayList<>();
        itemLore.add(ChatColor.translateAlternateColorCodes('&', getConfig().getString("item-lore1")));
        itemLore.add(ChatColor.translateAlternateColorCodes('&', getConfig().getString("item-lore2")));
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("item-name")));
        itemMeta.setLore(itemLore);
        mainItem.setItemMeta(itemMeta);


        // Loads mobgrinders:
        ArrayList<Location> locations = fileManager.getLocations();

        // Each location gets its block, header, new GUI and storage, and kill task again.
        for(Location loc : locations) {
            blockListener.loadGrinder(loc);
        }

        // Checking/creating config.yml
        getConfig().options().copyDefaults();
        saveDefaultConfig();
    }

    // Returns mobgrinder block
    public ItemStack getMobgrinderBlock() {
        return mainItem;
    }

    public void onDisable() {

        // Destroy mob grinders
        for (Block block : blocks) {
            block.setType(Material.AIR);
        }

        // Remove headers
        headers.forEach((key, value) -> value.remove());

        System.out.println("[Mob Grinder] Plugin has been stopped.");
    }

    // Returns the shared file manager.
    public static FileManager getFileManager() {
        return fileManager;
    }
}
