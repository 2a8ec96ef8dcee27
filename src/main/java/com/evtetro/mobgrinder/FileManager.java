/*
 * Persists grinder locations: the constructor loads locations.yml from the plug-in's data folder
 * once, and add and remove each read the list from that in-memory config, edit it and write the
 * whole list back through save. getLocations parses the texts that toText writes, so the two
 * formats must stay in step.
 */
package com.evtetro.mobgrinder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

// Keeps the grinder locations in locations.yml, as "world;x;y;z" texts.
public class FileManager {

    File file;
    YamlConfiguration config;

    // Constructor of file manager.
    public FileManager(final Main main) {
        file = new File(main.getDataFolder(), "locations.yml");
        config = YamlConfiguration.loadConfiguration(file);
    }

    public void addLocation(Location location) {
        List<String> locations = config.getStringList("locations");
        locations.add(toText(location));
        save(locations);
    }

    // Matched by world and coordinates.
    public void removeLocation(Location location) {
        List<String> locations = config.getStringList("locations");
        // Only the first exact matching text is removed, and nothing happens when none matches;
        // for example, a block at 10,64,10 in world is stored as world;10.0;64.0;10.0.
        locations.remove(toText(location));
        save(locations);
    }

    // Each world is found by its name.
    public ArrayList<Location> getLocations() {
        ArrayList<Location> locations = new ArrayList<>();
        for (String text : config.getStringList("locations")) {
            String[] parts = text.split(";");
            locations.add(new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3])));
        }
        return locations;
    }

    String toText(Location location) {
        return location.getWorld().getName() + ";" + location.getX() + ";" + location.getY() + ";" + location.getZ();
    }

    // Writing the list to the file.
    void save(List<String> locations) {
        config.set("locations", locations);
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed write is only printed, and the config keeps the change in memory.
            e.printStackTrace();
        }
    }
}
