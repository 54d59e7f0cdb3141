/*
 * Holds one package's configuration entries by category, and an ordered list of tag sets.
 */
package app.cache.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppInfo {
    public String packageName;
    public Map<String, ConfigEntry> categories = new HashMap<>(16);
    public List<AppTags> tagSets = new ArrayList<>(16);
}
