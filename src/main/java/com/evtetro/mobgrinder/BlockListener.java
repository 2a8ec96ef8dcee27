package com.evtetro.mobgrinder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Ties each grinder block to its floating name header, a 27-slot GUI, a 45-slot storage inventory
 * and a repeating kill task. All of that state lives in the maps on Main.
 */
public class BlockListener implements Listener {

    // The plugin holding the grinder state.
    Main main;

    // Constructor of listener.
    public BlockListener(final Main main) {
        this.main = main;
    }

    // Creates a mob grinder.
    @EventHandler
    public void onMobgrinderPlaced(BlockPlaceEvent e) {

        // Checking is a premade mob grinder item or not.
        if (isSimilar(e.getItemInHand(), main.mainItem)) {

            // Mob grinder that placed block.
            final Block block = e.getBlock();

            // Location of headers.
            final Location location = block.getLocation().add(0.5, 0, 0.5).subtract(0, 0.5, 0);

            // Creating header.
            final ArmorStand header = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
            // Creating mob grinder inventory and GUI.
            Inventory inventory = Bukkit.createInventory(null, 45, ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("block-inventory")));
            // Each grinder gets its own GUI instance, which later serves as the key for finding
            // its storage and its block.
            Inventory mainInventory = createGUI();

            // Activating cofiguration options of header.
            header.setVisible(false);
            // No gravity, so the header stays at the spot it was spawned.
            header.setGravity(false);
            header.setInvulnerable(true);
            header.setCustomNameVisible(true);

            // Naming header.
            header.setCustomName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("block-header")));

            // Adding to lists.
            main.blocks.add(block);
            // These four entries let every handler find the rest from either the block or the GUI.
            // guiInventoryBack is the only way back from a clicked GUI to its block.
            main.guiInventory.put(block, mainInventory);
            main.headers.put(block, header);
            main.inventories.put(mainInventory, inventory);
            main.guiInventoryBack.put(mainInventory, block);

            //Add location to location config list.
            Main.getFileManager().addLocation(block.getLocation());

            // Kills living mobs within the grinder radius every 200 ticks.
            int taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
                @Override
                public void run() {
                    // Runs every 200 ticks, which is 10 seconds at 20 ticks per second, over every
                    // entity in the grinder's world.
                    List<Entity> entities = location.getWorld().getEntities();
                    for (Entity ent : entities) {
                        // Measured from the block's corner, not from the header's position.
                        double distance = ent.getLocation().distance(block.getLocation());
                        // The radius is read from config on every run. The comparison is strict,
                        // so with a radius of 5, an entity at 4.9 dies and one at 5.0 does not.
                        if (distance < main.getConfig().getInt("mobgrinder-defaultradius")) {
                            if (ent instanceof LivingEntity) {
                                if (!(ent instanceof Player)) {
                                    // Players and armor stands are skipped, and the grinder's own
                                    // header is an armor stand.
                                    if (!(ent instanceof ArmorStand)) {
                                        ((LivingEntity) ent).setHealth(0);
                                    }
                                }
                            }
                        }
                    }
                }
            }, 200, 200);

            // The task id is kept so that picking up the grinder can cancel it.
            main.taskIds.put(block, taskId);
        }
    }

    // Destroying mobgrinder.
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {

        Block block = e.getBlock();

        if (main.blocks.contains(block)) {

            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("block-breaked")));

            // Grinders cannot be broken by hand. They are only removed through the pickup button
            // in the GUI.
            e.setCancelled(true);

        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // This is null when air is clicked. blocks never holds null, so contains is then false.
        Block block = e.getClickedBlock();

        if (main.blocks.contains(block)) {

            // Opening inventory.
            e.getPlayer().openInventory(main.guiInventory.get(block));

        }
    }

    // Making GUI able to interact.
    @EventHandler
    public void onItem(InventoryClickEvent e) {
        // Only clicks in a grinder GUI are handled here. Clicks inside a storage inventory fall
        // through and behave normally.
        if (main.guiInventory.containsValue(e.getClickedInventory())) {

            // Defining variables:
            Player player = (Player) e.getWhoClicked();

            String pickupItem = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("gui-pickup"));
            String chestItem = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("gui-chestitem"));
            // createGUI fills all 27 slots with named items, so any clicked GUI slot holds a
            // display name.
            String itemName = e.getCurrentItem().getItemMeta().getDisplayName();

            // Buttons are matched by display name text from config, not by slot. Filler clicks
            // match neither branch.
            if (itemName.equals(chestItem)) { // If opened chest.

                // Closing main GUI.
                player.closeInventory();

                // Opening block inventory.
                player.openInventory(main.inventories.get(e.getInventory()));

            } else if (itemName.equals(pickupItem)) { // If picked up grinder.

                // Closing inventory.
                player.closeInventory();

                // Reading block from block list.
                Block block = main.guiInventoryBack.get(e.getInventory());

                Inventory playerInventory = player.getInventory();

                int freeSpace = 0;

                // One empty storage slot (not armor or off-hand), or one partly filled stack matching
                // mainItem, is enough because only one item is added.
                for (ItemStack item : playerInventory.getStorageContents()) {
                    if (item == null) {
                        freeSpace++;
                    } else {
                        if (isSimilar(item, main.mainItem)) {
                            int maxStack = item.getMaxStackSize();
                            int stackSize = item.getAmount();
                            if (maxStack - stackSize > 0) {
                                freeSpace++;
                            }
                        }
                    }
                }

                if (freeSpace > 0) {

                    // Giving item to player.
                    playerInventory.addItem(main.mainItem);

                    // Canceling runnable.
                    Bukkit.getScheduler().cancelTask(main.taskIds.get(block));

                    // Removing from lists.
                    main.taskIds.remove(block);
                    // The header entity is removed from the world before its map entry is dropped.
                    main.blocks.remove(block);
                    main.guiInventory.remove(block);
                    main.headers.get(block).remove();
                    main.headers.remove(block);

                    // Closing this grinder's GUI and storage for everyone viewing them.
                    for (Player p : main.getServer().getOnlinePlayers()) {
                        // This must run before the inventories entry is removed below, because the
                        // check looks up the storage through that map.
                        Inventory inv = p.getOpenInventory().getTopInventory();
                        if (inv.equals(e.getClickedInventory()) || inv.equals(main.inventories.get(e.getClickedInventory()))) {
                            p.closeInventory();
                        }
                    }

                    // Removing location from locations config list.
                    Main.getFileManager().removeLocation(block.getLocation());

                    // Dropping the storage's items at the block, so no loot is lost.
                    for (ItemStack item : main.inventories.get(e.getClickedInventory())) {
                        if (item != null) {
                            block.getWorld().dropItemNaturally(block.getLocation(), item);
                        }
                    }

                    // These two entries are removed only after the viewer loop, which still needs
                    // them.
                    main.inventories.remove(e.getClickedInventory());
                    main.guiInventoryBack.remove(e.getClickedInventory());

                    block.setType(Material.AIR);

                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("gui-nospace")));
                }

            }

            // Every click in a GUI is cancelled, so buttons and filler can never be taken out.
            e.setCancelled(true);
        }
    }

    // Taking items from dead mobs.
    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {

        Location location = e.getEntity().getLocation();

        // Once a grinder takes the drops, only what did not fit stays in the list for any later
        // grinder in range.
        for (Block block : main.blocks) {

            // Grinders in another world are skipped, as distance across worlds throws.
            if (!block.getWorld().equals(location.getWorld())) {
                continue;
            }

            // Measured from the block's corner, the same way the kill task measures.
            double distance = location.distance(block.getLocation());

            // Checking the distance between block location and entity location is less than mob grinder area or not.
            if (distance < main.getConfig().getInt("mobgrinder-defaultradius")) {

                List<ItemStack> items = e.getDrops();
                // Holds one flag per drop, and every flag starts as false.
                ArrayList<Boolean> haveSpace = new ArrayList<Boolean>();

                int count = 0;
                for (ItemStack item : items) {
                    haveSpace.add(false);
                    count++;
                }

                count = 0;
                int fullyFreeSpace = 0;

                // Counting the storage's empty slots once.
                for (ItemStack invItem : main.inventories.get(main.guiInventory.get(block))) {
                    if (invItem == null) {
                        fullyFreeSpace++;
                    }
                }

                for (ItemStack item : items) {
                    // A drop that fits entirely onto a stack of the same type sets a flag and
                    // stops that drop's scan.
                    for (ItemStack invItem : main.inventories.get(main.guiInventory.get(block))) {
                        if (invItem == null) {
                            continue;
                        } else {
                            if (item.getType().equals(invItem.getType())) {
                                int maxStack = invItem.getMaxStackSize();
                                int stackSize = invItem.getAmount();
                                if (maxStack - stackSize >= item.getAmount()) {
                                    haveSpace.set(count, true);
                                    count++;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Each drop without a fitting stack takes one empty slot from the tally. For
                // example, 2 drops against a 45-slot storage that is all empty give 45 - 2 = 43.
                for (boolean b : haveSpace) {
                    if (!b) {
                        fullyFreeSpace--;
                    }
                }

                // If has a free space:
                if (fullyFreeSpace >= 0) {

                    // Adds items from the drop list to inventory.
                    List<ItemStack> left = new ArrayList<ItemStack>();
                    for (ItemStack item : items) {
                        // addItem fills matching partial stacks first, then empty slots.
                        left.addAll(main.inventories.get(main.guiInventory.get(block)).addItem(item).values());
                    }

                    // Leaves only what did not fit in entity's item drops.
                    items.clear();
                    items.addAll(left);
                }
            }
        }
    }

    // Is item equal to another item?
    public boolean isSimilar(ItemStack i1, ItemStack i2) {

        boolean similar = false;

        // Returns false if either item is null. Stack amount is never compared, so a full stack
        // matches a single item.
        if (i1 != null && i2 != null) {
            boolean type = i1.getType() == i2.getType();
            boolean sameHasMeta = i1.hasItemMeta() == i2.hasItemMeta();
            boolean ench = i1.getEnchantments().equals(i2.getEnchantments());
            boolean itemmeta = true;

            // Meta is compared only when both items agree on whether they have meta.
            if (sameHasMeta) {
                itemmeta = Bukkit.getItemFactory().equals(i1.getItemMeta(), i2.getItemMeta());
            }

            if (type && sameHasMeta && ench && itemmeta) {
                similar = true;
            }
        }

        return similar;
    }

    // Load mobgrinders:
    public void loadGrinder(Location location) {

        // Mob grinder that placed block.
        final Block block = location.getWorld().getBlockAt(location);

        // The block type comes from a material name in config, because the saved location only
        // stores position.
        block.setType(Material.getMaterial(main.getConfig().getString("mobgrinder-block")));

        // Location of headers.
        final Location headerLocation = location.add(0.5, 0, 0.5).subtract(0, 0.5, 0);

        // Creating header.
        final ArmorStand header = (ArmorStand) headerLocation.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
        // Creating mob grinder inventory and GUI.
        Inventory inventory = Bukkit.createInventory(null, 45, ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("block-inventory")));
        Inventory mainInventory = createGUI();

        // Activating cofiguration options of header.
        header.setVisible(false);
        header.setGravity(false);
        header.setInvulnerable(true);
        header.setCustomNameVisible(true);

        // Naming header.
        header.setCustomName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("block-header")));

        // Adding to lists.
        main.blocks.add(block);
        main.guiInventory.put(block, mainInventory);
        main.headers.put(block, header);
        main.inventories.put(mainInventory, inventory);
        main.guiInventoryBack.put(mainInventory, block);

        // Unlike placement, this does not record the location with the file manager, because it
        // was read from that list.
        int taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
            @Override
            public void run() {
                List<Entity> entities = location.getWorld().getEntities();
                for (Entity ent : entities) {
                    // Measured from the block's corner, as placement does; location was shifted
                    // in place by add and subtract above.
                    double distance = ent.getLocation().distance(block.getLocation());
                    if (distance < main.getConfig().getInt("mobgrinder-defaultradius")) {
                        if (ent instanceof LivingEntity) {
                            if (!(ent instanceof Player)) {
                                if (!(ent instanceof ArmorStand)) {
                                    ((LivingEntity) ent).setHealth(0);
                                }
                            }
                        }
                    }
                }
            }
        }, 200, 200);

        main.taskIds.put(block, taskId);
    }

    // adding GUI inventory
    public Inventory createGUI() {
        // Creating new Inventory
        int inventorySize = 27;
        // 27 slots make three rows of nine.
        Inventory inventory = Bukkit.createInventory(null, inventorySize, ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("gui-inventory")));

        // Creating item
        ItemStack fillItem = new ItemStack(Material.ARROW);
        ItemMeta fillItemMeta = fillItem.getItemMeta();
        fillItemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("gui-fillitem")));

        fillItem.setItemMeta(fillItemMeta);

        // Every slot gets the filler, so the GUI has no empty slot to click.
        for (int i = 0; i < inventorySize; i++) {
            inventory.setItem(i, fillItem);
        }

        ItemStack inventoryItem = new ItemStack(Material.CHEST);
        ItemMeta inventoryItemMeta = inventoryItem.getItemMeta();
        inventoryItemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("gui-chestitem")));

        inventoryItem.setItemMeta(inventoryItemMeta);

        // Slot 12 is the fourth column of the middle row, and the pickup button sits at 14, with
        // filler between them at 13.
        inventory.setItem(12, inventoryItem);

        ItemStack pickupItem = new ItemStack(Material.BEDROCK);
        ItemMeta pickupItemMeta = pickupItem.getItemMeta();
        pickupItemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("gui-pickup")));
        pickupItem.setItemMeta(pickupItemMeta);

        inventory.setItem(14, pickupItem);

        // Returning inventory.
        return inventory;
    }
}
