/*
 * Empty class with only a no-argument constructor and no state.
 */
package app.region;

public class PlaceholderType {
    public PlaceholderType() {
    }
}
