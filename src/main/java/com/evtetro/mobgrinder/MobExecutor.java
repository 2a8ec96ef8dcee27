package com.evtetro.mobgrinder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// Gives the player who types /mobgrinder one grinder item.
public class MobExecutor implements CommandExecutor {

    Main main;

    // Constructor of executor.
    public MobExecutor(final Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a player can hold the item.
        if (sender instanceof Player) {
            ((Player) sender).getInventory().addItem(main.getMobgrinderBlock());
        }
        return true;
    }
}
