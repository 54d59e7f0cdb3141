// Stand-in for EMUI's com.huawei.android.app.ActivityManagerEx: plays the device. It keeps the notifiers
// registered per reason; deliverAppSwitch(...) does what the system does when another app comes to the
// front (a Bundle with "toPackage" to every "appSwitch" notifier); forceStopPackage records the package.
package com.huawei.android.app;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityManagerEx {
    public static final Map<String, List<IHwActivityNotifierEx>> NOTIFIERS = new HashMap<>();

    public static final List<String> STOPPED_PACKAGES = new ArrayList<>();

    public static synchronized void registerHwActivityNotifier(IHwActivityNotifierEx notifier, String reason) {
        NOTIFIERS.computeIfAbsent(reason, r -> new ArrayList<>()).add(notifier);
    }

    public static synchronized void unregisterHwActivityNotifier(IHwActivityNotifierEx notifier) {
        NOTIFIERS.values().forEach(list -> list.remove(notifier));
    }

    public static synchronized void forceStopPackage(String packageName, int userId) throws RemoteException {
        STOPPED_PACKAGES.add(packageName);
    }

    /** What the device does on an app switch: tells each "appSwitch" notifier the package now in front. */
    public static void deliverAppSwitch(String toPackage) {
        Bundle extras = new Bundle();
        extras.putString("toPackage", toPackage);
        List<IHwActivityNotifierEx> targets;
        synchronized (ActivityManagerEx.class) {
            targets = new ArrayList<>(NOTIFIERS.getOrDefault("appSwitch", new ArrayList<>()));
        }
        for (IHwActivityNotifierEx notifier : targets) {
            notifier.call(extras);
        }
    }
}
