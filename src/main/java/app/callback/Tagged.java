package app.callback;

/**
 * Declares no members; V is not used here.
 */
public interface Tagged<V> {
}
