package app.sender;

/**
 * The one signalling sender of the app: getInstance returns the RemoteDesktopService built by
 * RemoteDesktopService.init.
 */
public abstract class SenderFactory {

    /**
     * Receives every text frame that arrives on the signalling channel.
     */
    public interface ServiceListener {
        void onMessage(String message);
    }

    /**
     * Receives the signalling state: one of RemoteDesktopService.STATE_*.
     */
    public interface SenderListener {
        void onRtmStateChange(int state);
    }

    public static volatile SenderFactory sInstance;

    public static SenderFactory getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SenderFactory is null, maybe you forget to init it first.");
        }
        return sInstance;
    }

    /**
     * Sends one text frame; frames sent while disconnected are dropped.
     */
    public abstract void send(String message);

    /**
     * Opens the signalling channel of the given room.
     */
    public abstract void post(String roomId);

    public abstract boolean isConnected();
}
