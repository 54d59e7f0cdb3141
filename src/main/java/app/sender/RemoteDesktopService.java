package app.sender;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.desktop.share.NetworkStateMonitor;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.net.ApiService;
import com.hihonor.remotedesktop.net.NetworkType;

import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Signalling over an okhttp WebSocket to ApiService.getRtmUrl() + roomId. Text frames go to the
 * ServiceListeners on the socket's thread; state changes go to the SenderListeners on the main
 * thread. A lost socket is reopened after RECONNECT_DELAY_MS while the room is still wanted; a
 * close, by either side, ends the room's channel.
 */
public class RemoteDesktopService extends SenderFactory implements NetworkStateMonitor.NetworkListener {
    private static final String TAG = "RemoteDesktopService";

    public static final int STATE_CONNECTED = 1;

    public static final int STATE_RECONNECTED = 2;

    public static final int STATE_CLOSED = 3;

    public static final int STATE_FAILED = 4;

    public static final int STATE_NO_NETWORK = 5;

    public static final long RECONNECT_DELAY_MS = 3000L;

    public final CopyOnWriteArrayList<ServiceListener> listeners = new CopyOnWriteArrayList<>();

    public final LinkedList<SenderListener> mListeners = new LinkedList<>();

    public final RtmClient rtmClient = new RtmClient();

    public final ServiceBinder serviceBinder = new ServiceBinder();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final OkHttpClient httpClient = new OkHttpClient();

    public Context context;

    public RemoteDesktopService(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (SenderFactory.class) {
                if (sInstance == null) {
                    sInstance = new RemoteDesktopService(context);
                }
            }
        }
    }

    @Override
    public void send(String message) {
        rtmClient.send(message);
    }

    @Override
    public void post(String roomId) {
        NetworkStateMonitor.INSTANCE.addListener(this);
        rtmClient.connect(roomId);
    }

    @Override
    public boolean isConnected() {
        return rtmClient.isConnected();
    }

    @Override
    public void onStateChanged(boolean isConnected) {
        if (isConnected) {
            rtmClient.reconnect();
        } else {
            rtmClient.drop(STATE_NO_NETWORK);
        }
    }

    /**
     * Posts a state to the SenderListeners on the main thread.
     */
    public void notifyState(final int state) {
        mainHandler.post(() -> {
            for (SenderListener listener : new LinkedList<>(mListeners)) {
                listener.onRtmStateChange(state);
            }
        });
    }

    /**
     * The signalling connection of one room.
     */
    public class RtmClient extends WebSocketListener {
        /**
         * Room wanted; null once disconnect ran.
         */
        public volatile String roomId;

        public volatile WebSocket webSocket;

        public volatile boolean connected;

        public volatile boolean everConnected;

        /**
         * Set by connect; until disconnect reports the close, also after the server closed the socket.
         */
        public volatile boolean channelOpen;

        public synchronized void connect(String room) {
            roomId = room;
            channelOpen = true;
            everConnected = false;
            open();
        }

        private synchronized void open() {
            if (roomId == null || webSocket != null) {
                return;
            }
            Request request = new Request.Builder().url(ApiService.getInstance().getRtmUrl() + roomId).build();
            webSocket = httpClient.newWebSocket(request, this);
        }

        public synchronized void reconnect() {
            if (!connected) {
                open();
            }
        }

        /**
         * Drops the socket and reports the state, keeping the room for a later reconnect.
         */
        public synchronized void drop(int state) {
            WebSocket socket = webSocket;
            if (socket == null && !connected) {
                return;
            }
            webSocket = null;
            connected = false;
            if (socket != null) {
                socket.cancel();
            }
            notifyState(state);
        }

        public boolean isConnected() {
            return connected;
        }

        public boolean send(String message) {
            WebSocket socket = webSocket;
            if (!connected || socket == null) {
                CommonUtils.logErrorIfEnabled(TAG, "rtm not connected, message dropped");
                return false;
            }
            return socket.send(message);
        }

        /**
         * Closes the channel on the app's own request and reports it closed, once.
         */
        public synchronized void disconnect() {
            boolean wasOpen = channelOpen;
            channelOpen = false;
            roomId = null;
            connected = false;
            WebSocket socket = webSocket;
            webSocket = null;
            if (socket != null) {
                socket.close(1000, "bye");
            }
            if (wasOpen) {
                notifyState(STATE_CLOSED);
            }
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (this) {
                if (socket != webSocket) {
                    return;
                }
                connected = true;
            }
            notifyState(everConnected ? STATE_RECONNECTED : STATE_CONNECTED);
            everConnected = true;
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (socket != webSocket) {
                return;
            }
            for (ServiceListener listener : listeners) {
                listener.onMessage(text);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            synchronized (this) {
                if (socket != webSocket) {
                    return;
                }
                webSocket = null;
                connected = false;
                roomId = null;
            }
            socket.close(1000, null);
            notifyState(STATE_CLOSED);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            synchronized (this) {
                if (socket != webSocket) {
                    return;
                }
                webSocket = null;
                connected = false;
            }
            CommonUtils.logErrorIfEnabled(TAG, "rtm failure: " + t);
            boolean online = CommonUtils.getNetworkType() != NetworkType.NONE;
            notifyState(online ? STATE_FAILED : STATE_NO_NETWORK);
            mainHandler.postDelayed(this::reconnect, RECONNECT_DELAY_MS);
        }
    }

    /**
     * Ties the channel to the connect screen: unbind closes it when that screen goes.
     */
    public class ServiceBinder {
        public void unbind() {
            NetworkStateMonitor.INSTANCE.removeListener(RemoteDesktopService.this);
            rtmClient.disconnect();
        }
    }
}
