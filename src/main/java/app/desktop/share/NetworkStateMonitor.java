/*
 * Relays default-network availability to registered listeners as a connected flag. The system
 * callback is registered when the first listener joins and unregistered when the last one leaves,
 * so the monitor listens only while it has listeners. When no ConnectivityManager is available,
 * adding and removing listeners do nothing at all.
 */
package app.desktop.share;

import android.net.ConnectivityManager;
import android.net.Network;

import app.util.CommonUtils;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateMonitor extends ConnectivityManager.NetworkCallback {
    public static final NetworkStateMonitor INSTANCE = new NetworkStateMonitor();

    /**
     * Copy-on-write: changes arrive on the system's callback thread while listeners come and go on
     * the main thread, and a listener may remove itself while it is being told.
     */
    public List<NetworkListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onAvailable(Network network) {
        listeners.forEach(it -> it.onStateChanged(true));
        CommonUtils.logErrorIfEnabled("NetStateMonitor", "network onAvailable()");
    }

    @Override
    public void onLost(Network network) {
        listeners.forEach(it -> it.onStateChanged(false));
        CommonUtils.logErrorIfEnabled("NetStateMonitor", "network onLost()");
    }

    public void addListener(NetworkListener listener) {
        Optional<ConnectivityManager> manager = CommonUtils.getConnectivityManager();
        manager.ifPresent(mgr -> {
            // Duplicates are skipped, so re-adding a listener that is already present cannot
            // register the callback a second time.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                if (listeners.size() == 1) {
                    mgr.registerDefaultNetworkCallback(this);
                }
            }
        });
    }

    public void removeListener(NetworkListener listener) {
        Optional<ConnectivityManager> manager = CommonUtils.getConnectivityManager();
        manager.ifPresent(mgr -> {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
                // Only reached after an actual removal, so removing an unknown listener cannot
                // unregister a callback that other listeners still rely on.
                if (listeners.size() == 0) {
                    mgr.unregisterNetworkCallback(this);
                }
            }
        });
    }

    public interface NetworkListener {
        void onStateChanged(boolean isConnected);
    }
}
