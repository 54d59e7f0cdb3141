package app.callback;

/**
 * Base view of MVP: showLoading tells it that a request has started.
 */
public interface MvpView {
    void showLoading(String message);
}
