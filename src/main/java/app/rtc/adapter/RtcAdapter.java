package app.rtc.adapter;

import java.util.LinkedList;

/**
 * Base for the RTC backend; sInstance must be set before getInstance is called.
 */
public abstract class RtcAdapter {
    public static volatile RtcAdapter sInstance;

    /**
     * Not synchronized, and duplicates are kept.
     */
    public LinkedList<RtcListener> mListeners = new LinkedList<>();

    /**
     * send rtc status
     *
     * @param status status
     */
    public abstract void setRtcState(int status);

    /**
     * join rtc room
     *
     * @param config config
     */
    public abstract void joinRoom(String config);

    public abstract void setPromptSuppressed(boolean suppressed);

    /**
     * lets prompts show again and publishes the screen
     */
    public abstract void resumePublishing();

    /**
     * get RtcAdapter instance.
     *
     * @return RtcAdapter instance
     */
    public static RtcAdapter getInstance() {
        // Throws instead of returning null when no instance has been set.
        if (sInstance == null) {
            throw new IllegalStateException("RtcAdapter is null, maybe you forget to init it first.");
        }
        return sInstance;
    }

    /**
     * rtc listener.
     */
    public interface RtcListener {
        void onRtcStateChange(int state, int code);
    }
}
