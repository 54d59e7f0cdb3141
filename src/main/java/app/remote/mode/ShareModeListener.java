package app.remote.mode;

/**
 * Lifecycle callbacks of a share mode; onMessage receives raw socket text.
 */
public interface ShareModeListener {
    void start();

    void stop();

    void onMessage(String message);

    void release();

    void onSessionEnd();
}
