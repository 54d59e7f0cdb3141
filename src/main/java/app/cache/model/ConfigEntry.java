package app.cache.model;

import java.util.Map;

/**
 * Configuration entry in corresponding category
 *
 */
public class ConfigEntry {
    public String name;
    /**
     * Not initialised, so properties stays null until a caller assigns a map.
     */
    public Map<String, String> properties;
}
