package app.remote.desktop.util;

/**
 * Shared state of the one-second click debounce: when and on which view the last accepted click
 * happened (0 / 0 before the first one).
 */
public class FastClickUtil {
    public static long lastClickTime;

    public static int lastClickViewId;
}
