package app.region;

import app.callback.MvpView;

/**
 * The type parameter T appears in no method here. ConnectPresenterImpl and ConnectHttpCallback
 * drive these callbacks for room joins and input locking.
 */
public interface ConnectView<T> extends MvpView {
    /**
     * Shows result
     *
     * @param url Url
     */
    void showResult(String url);

    /**
     * Shows empty result
     */
    void showEmptyResult();

    /**
     * Shows the retry label after a failed request
     */
    void showRetryError();

    /**
     * Resets input
     *
     */
    void resetInput();

    /**
     * Shows error message
     *
     * @param message Error message
     */
    void showErrorMessage(String message);

    /**
     * Shows error count
     *
     * @param count Error count
     */
    void showErrorCount(int count);

    /**
     * Shows that the input is locked
     */
    void showLocked();

    /**
     * Shows visibility
     *
     * @param visibility Visibility
     */
    void showVisibility(int visibility);

    /**
     * Shows closed interface
     */
    void onClosed();
}
