/*
 * Moves signalling-channel text frames from the thread they arrive on to a Handler, which passes
 * each one to every registered MessageListener. register adds this center to the
 * RemoteDesktopService listener list and creates the handler on the looper of the calling thread.
 * onMessage posts each frame as message code 0 with the string as obj, and the handler drops
 * frames while the RTM client reports itself disconnected. unregister removes the center from the
 * service's listeners but keeps the handler.
 */
package app.message;

import android.os.Handler;
import android.os.Message;

import app.sender.RemoteDesktopService;
import app.sender.SenderFactory;
import app.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 集中处理消息
 *
 */
public class MessageCenter implements SenderFactory.ServiceListener {

    public interface MessageListener {

        void onMessage(String message);

    }

    public volatile static MessageCenter instance;

    /**
     * Null until register runs; onMessage drops frames while it is null.
     */
    public MessageHandler handler;

    /**
     * Notified in insertion order by the handler; RemoteDesktopManager adds itself here when it is
     * built.
     */
    public LinkedList<MessageListener> listeners = new LinkedList<>();

    public static MessageCenter getInstance() {
        if (instance == null) {
            synchronized (MessageCenter.class) {
                if (instance == null) {
                    instance = new MessageCenter();
                }
            }
        }
        return instance;
    }

    public void register() {
        ((RemoteDesktopService) SenderFactory.getInstance()).listeners.add(this);
        // Created after joining the service list, so a frame arriving in between is dropped by the
        // null check in onMessage.
        this.handler = new MessageHandler(this);
    }

    /**
     * A frame from the signalling channel, on its thread: handed to the main-thread handler.
     */
    @Override
    public void onMessage(String message) {
        // Read once into a local so the null check and the send use the same handler.
        MessageHandler messageHandler = handler;
        if (messageHandler != null) {
            messageHandler.obtainMessage(0, message).sendToTarget();
        }
    }

    public void unregister() {
        ((RemoteDesktopService) SenderFactory.getInstance()).listeners.remove(this);
    }


    public static class MessageHandler extends Handler {

        /**
         * Weak, so a queued message does not keep the center reachable; once it is collected,
         * queued frames are dropped.
         */
        public WeakReference<MessageCenter> owner;

        public MessageHandler(MessageCenter reference) {
            this.owner = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked at delivery rather than at posting, so frames queued before a disconnect are
            // discarded too.
            if (!((RemoteDesktopService) SenderFactory.getInstance()).rtmClient.isConnected()) {
                CommonUtils.logDebug("MessageCenter", "Rtm disconnected, dispose this message!");
                return;
            }
            MessageCenter center = owner.get();
            if (center == null) {
                return;
            }
            // Only String payloads are forwarded; any other obj is ignored.
            if (msg.obj instanceof String) {
                String message = (String) msg.obj;
                for (MessageListener listener : center.listeners) {
                    listener.onMessage(message);
                }
            }
        }
    }

}
