/*
 * A shared static counter and a last timestamp, both starting at zero.
 */
package app.desktop.share;

public class ShareState {
    public static long lastTimestamp = 0;

    public static int count = 0;
}
