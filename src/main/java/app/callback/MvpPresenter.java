package app.callback;

/**
 * Base presenter of MVP; declares no members, and V is not used here.
 */
public interface MvpPresenter<V> {
}
