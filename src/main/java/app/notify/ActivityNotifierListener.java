package app.notify;

/**
 * Receives the package an app switch brings to the front. ConnectModel implements it.
 */
public interface ActivityNotifierListener {
    void showFloatMessage(String info);
}
