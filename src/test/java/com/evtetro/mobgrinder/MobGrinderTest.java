package com.evtetro.mobgrinder;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// The jobs, through the plug-in as the stand-in server loads it and fires its events.
class MobGrinderTest {
    /**
     * JUnit gives each test a new empty folder, so config and saved locations never carry over
     * between tests; grindersComeBackAfterRestart reuses the folder within one test by calling
     * start again.
     */
    @TempDir
    File folder;
    Server server;
    Main main;
    World world;
    Player player;
    Block block;

    @BeforeEach
    void start() throws Exception {
        // Building a Server also makes it the static server behind Bukkit, so the plug-in always
        // reaches the newest one.
        server = new Server(folder);
        main = (Main) server.load(getClass().getClassLoader());
        world = server.getWorld("world");
        player = server.join();
        block = world.getBlockAt(new Location(world, 10, 64, 10));
    }

    /**
     * A key missing from the config gives null here, and the colour translation then throws.
     */
    String text(String key) {
        return ChatColor.translateAlternateColorCodes('&', main.getConfig().getString(key));
    }

    /**
     * The command puts the item in the first similar or free storage slot, and place takes slot 0,
     * so this relies on slot 0 being empty or already holding grinder items.
     */
    void place(Block at) {
        server.dispatchCommand(player, "mobgrinder");
        server.place(player, 0, at);
    }

    /**
     * getEntities leaves out removed entities, so a removed header reads as null here.
     */
    ArmorStand header() {
        for (Entity entity : world.getEntities()) {
            if (entity instanceof ArmorStand) return (ArmorStand) entity;
        }
        return null;
    }

    /**
     * With no window open, this is the player's 5-slot crafting inventory.
     */
    Inventory open(Player who) {
        return who.getOpenInventory().getTopInventory();
    }

    /**
     * Mobs spawn at y 64, z 10, in line with the block at 10,64,10, so only x sets their distance
     * from it; for example, x 14.9 is 4.9 away.
     */
    LivingEntity mob(double x, EntityType type) {
        return (LivingEntity) world.spawnEntity(new Location(world, x, 64, 10), type);
    }

    @Test
    void enableWritesConfigAndBuildsItem() {
        assertTrue(new File(folder, "plugins/MobGrinder/config.yml").exists());
        ItemStack item = main.getMobgrinderBlock();
        assertEquals(Material.SPAWNER, item.getType());
        assertEquals(text("item-name"), item.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList(text("item-lore1"), text("item-lore2")), item.getItemMeta().getLore());
    }

    @Test
    void commandGivesGrinderItem() {
        // Two commands end up as one stack of 2 in slot 0, because addItem fills similar stacks
        // first.
        assertTrue(server.dispatchCommand(player, "mobgrinder"));
        server.dispatchCommand(player, "mobgrinder");
        assertEquals(2, player.getInventory().getItem(0).getAmount());
        assertTrue(main.getMobgrinderBlock().isSimilar(player.getInventory().getItem(0)));
        // The lambda sender fails the test if it is sent any message, so a non-player sender gets
        // true and no reply.
        assertTrue(server.dispatchCommand(message -> fail(message), "mobgrinder"));
    }

    @Test
    void onlyGrinderItemMakesGrinder() {
        place(block);
        ArmorStand header = header();
        assertEquals(text("block-header"), header.getCustomName());
        assertTrue(!header.visible && header.invulnerable && !header.gravity && header.customNameVisible);
        player.getInventory().setItem(0, new ItemStack(Material.SPAWNER));
        server.place(player, 0, world.getBlockAt(new Location(world, 30, 64, 30)));
        // The plain spawner has no grinder meta, so no second header appears: the 2 entities are
        // the player and the first header.
        assertEquals(2, world.getEntities().size());
    }

    @Test
    void grinderCannotBeBroken() {
        place(block);
        // The break is cancelled with the block-breaked message, while the stone break below shows
        // that other blocks still break.
        server.breakBlock(player, block);
        assertEquals(text("block-breaked"), player.messages.get(0));
        Block stone = world.getBlockAt(new Location(world, 0, 63, 0));
        stone.setType(Material.STONE);
        server.breakBlock(player, stone);
        assertEquals(Material.SPAWNER, block.getType());
        assertEquals(Material.AIR, stone.getType());
    }

    @Test
    void rightClickOpensGui() {
        place(block);
        Inventory none = open(player);
        // A right-click on air (a null block) must leave the open window unchanged.
        server.rightClick(player, null);
        assertSame(none, open(player));
        server.rightClick(player, block);
        Inventory gui = open(player);
        assertEquals(27, gui.getSize());
        assertEquals(text("gui-chestitem"), gui.getItem(12).getItemMeta().getDisplayName());
        assertEquals(text("gui-pickup"), gui.getItem(14).getItemMeta().getDisplayName());
        assertEquals(text("gui-fillitem"), gui.getItem(13).getItemMeta().getDisplayName());
    }

    @Test
    void chestButtonOpensStorage() {
        place(block);
        server.rightClick(player, block);
        Inventory gui = open(player);
        // Every click in the menu is cancelled, and slot 12 replaces the menu with the storage
        // window.
        assertTrue(server.click(player, gui, 0).isCancelled());
        assertTrue(server.click(player, gui, 12).isCancelled());
        assertEquals(text("block-inventory"), open(player).getTitle());
        // Clicks inside the storage are not cancelled, so players can move items there.
        assertFalse(server.click(player, open(player), 0).isCancelled());
    }

    @Test
    void pickupNeedsSpaceAndClosesStorageForAll() {
        place(block);
        Player other = server.join();
        // A second player opens the same grinder's storage and leaves a bone in it, so the pickup
        // must close that window and empty the storage.
        server.rightClick(other, block);
        server.click(other, open(other), 12);
        open(other).setItem(0, new ItemStack(Material.BONE));
        // Filling all 36 storage slots leaves no room for the grinder item, so the pickup must
        // refuse with gui-nospace and keep the header.
        for (int i = 0; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Material.STONE));
        server.rightClick(player, block);
        server.click(player, open(player), 14);
        assertEquals(text("gui-nospace"), player.messages.get(0));
        assertNotNull(header());
        player.getInventory().setItem(35, null);
        server.rightClick(player, block);
        server.click(player, open(player), 14);
        assertTrue(main.getMobgrinderBlock().isSimilar(player.getInventory().getItem(35)));
        assertEquals(Material.AIR, block.getType());
        assertNull(header());
        // Size 5 is the crafting inventory, so the other player's storage window was closed.
        assertEquals(5, open(other).getSize());
        assertEquals(Material.BONE, world.dropped.get(0).getType());
        LivingEntity zombie = mob(12, EntityType.ZOMBIE);
        // 400 ticks is twice the delay after which the kill test sees a mob die, so a kill task
        // left running would have killed this zombie 2 blocks away.
        server.tick(400);
        assertFalse(zombie.isDead());
    }

    @Test
    void killTaskSparesPlayersAndMobsAtRadius() {
        place(block);
        // From x 10, the zombie is 4.9 away and the cow exactly 5.0 away, and the PLAYER-type mob
        // is only 1 away but must still be spared.
        LivingEntity inside = mob(14.9, EntityType.ZOMBIE), atRadius = mob(15, EntityType.COW), near = mob(11, EntityType.PLAYER);
        // Nothing dies by tick 199, and the kill comes on tick 200.
        server.tick(199);
        assertFalse(inside.isDead());
        server.tick(1);
        assertTrue(inside.isDead());
        assertFalse(atRadius.isDead() || near.isDead() || header().isDead());
    }

    @Test
    void dropsAreStoredOnlyWhenAllFit() {
        place(block);
        server.rightClick(player, block);
        server.click(player, open(player), 12);
        Inventory storage = open(player);
        // Stone in slots 0 to 43 leaves only slot 44 free, while a skeleton drops a bone and an
        // arrow.
        for (int i = 0; i < 44; i++) storage.setItem(i, new ItemStack(Material.STONE));
        mob(12, EntityType.SKELETON).setHealth(0);
        // Both drops fall to the ground and slot 44 stays empty: one free slot for two items
        // stores neither.
        assertEquals(2, world.dropped.size());
        assertNull(storage.getItem(44));
        // Now the bone can stack onto slot 0 (amount 2) and the arrow can take slot 44, so the
        // skeleton leaves nothing on the ground, and the zombie's flesh becomes the third ground
        // drop.
        storage.setItem(0, new ItemStack(Material.BONE));
        mob(12, EntityType.SKELETON).setHealth(0);
        mob(15, EntityType.ZOMBIE).setHealth(0);
        assertEquals(3, world.dropped.size());
        assertEquals(2, storage.getItem(0).getAmount());
        assertEquals(Material.ARROW, storage.getItem(44).getType());
        // Slot 0 now has room for one more bone; of the two single bones, one stays in the drops
        // list.
        storage.getItem(0).setAmount(63);
        ItemStack bone = new ItemStack(Material.BONE);
        List<ItemStack> drops = new ArrayList<>(Arrays.asList(bone, bone.clone()));
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(mob(12, EntityType.COW), drops));
        assertEquals(1, drops.size());
        // This world is not the server's world; a zombie killed next to a grinder placed there
        // leaves nothing on the ground.
        World nether = new World("nether");
        place(nether.getBlockAt(new Location(nether, 10, 64, 10)));
        ((LivingEntity) nether.spawnEntity(new Location(nether, 12, 64, 10), EntityType.ZOMBIE)).setHealth(0);
        assertTrue(nether.dropped.isEmpty());
    }

    @Test
    void grindersComeBackAfterRestart() throws Exception {
        place(block);
        Block other = world.getBlockAt(new Location(world, 30, 64, 30));
        // The second grinder is picked up before the stop, so only the first one may come back.
        place(other);
        server.rightClick(player, other);
        server.click(player, open(player), 14);
        server.stop();
        // start builds a new server and world on the same folder and reassigns block, so the
        // spawner and header must be rebuilt on enable from what the plug-in saved.
        start();
        assertEquals(Material.SPAWNER, block.getType());
        assertEquals(text("block-header"), header().getCustomName());
        // The entities are the player and one header, so the picked-up grinder stays gone.
        assertEquals(2, world.getEntities().size());
        server.rightClick(player, block);
        server.click(player, open(player), 12);
        assertEquals(text("block-inventory"), open(player).getTitle());
        // The zombie at x 12 is 2 blocks from the block and the one at x 15.2 is 5.2 blocks away.
        LivingEntity inside = mob(12, EntityType.ZOMBIE), nearShiftedPoint = mob(15.2, EntityType.ZOMBIE);
        server.tick(200);
        assertTrue(inside.isDead());
        assertFalse(nearShiftedPoint.isDead());
    }

    @Test
    void disableClearsGrinders() {
        place(block);
        server.stop();
        assertEquals(Material.AIR, block.getType());
        assertNull(header());
    }
}
