package app.cache.model;

import java.util.Set;

/**
 * Cached info of part of app params
 *
 */
public class AppTags {
    public String title;
    /**
     * Not initialised, so tags stays null until a caller assigns a set.
     */
    public Set<String> tags;
}
