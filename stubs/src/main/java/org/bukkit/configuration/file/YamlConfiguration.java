// Stand-in for the Bukkit API: a YAML configuration of top-level keys with defaults, read and written by snakeyaml.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    final Map<String, Object> values = new LinkedHashMap<>();
    YamlConfiguration defaults;

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new FileReader(file)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        Map<String, Object> values = new Yaml().load(reader);
        if (values != null) config.values.putAll(values);
        return config;
    }

    public void setDefaults(YamlConfiguration defaults) { this.defaults = defaults; }
    public YamlConfiguration options() { return this; }
    public boolean copyDefaults() { return false; }
    public void set(String path, Object value) { values.put(path, value); }
    /**
     * Only whole top-level keys are read here, whereas Bukkit also follows dotted paths into
     * sections.
     */
    public Object get(String path) { return values.containsKey(path) || defaults == null ? values.get(path) : defaults.get(path); }
    public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
    public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }

    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) { return new ArrayList<>(get(path) instanceof List ? (List<String>) get(path) : Collections.emptyList()); }

    public void save(File file) throws IOException {
        // A missing folder makes this throw an IOException, whereas Bukkit creates missing parent
        // folders before writing.
        try (Writer writer = new FileWriter(file)) {
            new Yaml().dump(values, writer);
        }
    }
}
