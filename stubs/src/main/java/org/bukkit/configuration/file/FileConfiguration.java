package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bukkit API: a configuration whose dotted paths, such as
 * GlobalCustomMessages.Join, address nested sections.
 */
public abstract class FileConfiguration {

    /** Sections are nested maps, kept in file order. */
    protected final Map<String, Object> values = new LinkedHashMap<>();

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> section)) {
                return null;
            }
            value = section.get(key);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** A new list the caller may change; empty when the path holds no list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            for (Object item : items) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** Creates the sections the path needs; a null value removes the path. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = values;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.compute(keys[i], (key, old) -> old instanceof Map ? old : new LinkedHashMap<String, Object>());
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public FileConfiguration getRoot() {
        return this;
    }

    /** With deep, every section's key comes before its children's dotted paths, in file order. */
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> all = new LinkedHashMap<>();
        collect("", values, deep, all);
        return all;
    }

    private static void collect(String prefix, Map<?, ?> section, boolean deep, Map<String, Object> all) {
        for (Map.Entry<?, ?> entry : section.entrySet()) {
            all.put(prefix + entry.getKey(), entry.getValue());
            if (deep && entry.getValue() instanceof Map<?, ?> child) {
                collect(prefix + entry.getKey() + ".", child, true, all);
            }
        }
    }

    public abstract void save(File file) throws IOException;
}
