package app.cache.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Cached info of all app categories
 *
 */
public class AppCacheData {
    public String appName;
    /**
     * Fields are public and mutable; the map starts empty, never null, until reassigned.
     */
    public Map<String, AppInfo> categories = new HashMap<>(16);
    public void setTimestamp(long timestamp) {
    }
}
