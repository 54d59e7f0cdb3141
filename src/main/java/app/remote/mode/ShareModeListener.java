/*
 * Callbacks a share mode implements for its lifecycle and incoming messages.
 */
package app.remote.mode;

public interface ShareModeListener {
    void pause();

    void stop();

    void onMessage(String message);

    void release();

    void prepare();
}
