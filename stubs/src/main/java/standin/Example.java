// Stand-in example: the server's part around the plug-in jar given as argument, printing what happens.
package standin;

import java.io.File;
import java.net.*;
import java.nio.file.Files;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;

public class Example {
    static World world;
    static Block block;

    public static void main(String[] args) throws Exception {
        File folder = Files.createTempDirectory("server").toFile();
        Server server = start(folder, args[0]);
        Player player = server.join();
        System.out.println("/mobgrinder: " + server.dispatchCommand(player, "mobgrinder") + ", inventory " + contents(player.getInventory()));
        server.place(player, 0, block);
        System.out.println("Placed: " + grinder());
        server.breakBlock(player, block);
        Entity[] mobs = {world.spawnEntity(new Location(world, 12, 64, 10), EntityType.ZOMBIE),
            world.spawnEntity(new Location(world, 10, 64, 13), EntityType.SKELETON), world.spawnEntity(new Location(world, 20, 64, 10), EntityType.COW)};
        server.tick(200);
        for (Entity mob : mobs) System.out.println(mob.getType() + " " + mob.getLocation().distance(block.getLocation()) + " away: dead " + mob.isDead());
        server.rightClick(player, block);
        System.out.print("Right-click opens " + top(player).getTitle());
        server.click(player, top(player), 12);
        System.out.println(", its chest button opens " + top(player).getTitle() + ": " + contents(top(player)));
        server.stop();
        System.out.println("Stopped: " + grinder());
        server = start(folder, args[0]);
        player = server.join();
        server.rightClick(player, block);
        System.out.println("Started again: " + grinder() + ", right-click opens " + top(player).getTitle());
        server.click(player, top(player), 14);
        System.out.println("Pickup button: " + grinder() + ", inventory " + contents(player.getInventory()));
        server.stop();
    }

    static Server start(File folder, String jar) throws Exception {
        Server server = new Server(folder);
        server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Example.class.getClassLoader()));
        world = server.getWorld("world");
        block = world.getBlockAt(new Location(world, 10, 64, 10));
        return server;
    }

    static Inventory top(Player player) { return player.getOpenInventory().getTopInventory(); }

    static String grinder() {
        String text = "block " + block.getType();
        for (Entity entity : world.getEntities()) {
            if (entity instanceof ArmorStand) text += ", header " + entity.getCustomName();
        }
        return text;
    }

    static String contents(Inventory inventory) {
        String text = "";
        for (ItemStack item : inventory) {
            if (item != null) text += "[" + item + "]";
        }
        return text;
    }
}
