/*
 * Bound service that keeps the app in the foreground while the screen is shared. Binding creates a
 * notification channel, posts a notification that opens the DesktopApp component and promotes the
 * service to foreground, declaring the media projection type on Android Q and later. Unbinding
 * removes the notification and drops the binder, and the binder carries no methods, so clients get
 * only a connection.
 */
package com.hihonor.remotedesktop.rtc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;

import app.util.CommonUtils;

/**
 * external video capture service
 */
public class ScreenCaptureService extends Service {

    /**
     * binder
     */
    public IBinder binder;

    /**
     * Binder
     */
    private static class LocalBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * onBind
     *
     * @param intent 意图
     * @return IBinder
     */
    @Override
    public IBinder onBind(Intent intent) {
        // The notification's tap intent targets the DesktopApp component by explicit package and
        // class name.
        ComponentName component = new ComponentName("com.hihonor.remotedesktop", "com.hihonor.remotedesktop.DesktopApp");
        Intent contentIntent = new Intent();
        contentIntent.setComponent(component);
        String contentTitle = "ExternalVideo";

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, 0);
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(contentTitle).setContentIntent(pendingIntent);
        // The channel id, name and description all reuse the title string, and
        // builder.setChannelId uses the same id so the notification is posted to this channel.
        NotificationChannel channel = new NotificationChannel(contentTitle, contentTitle,
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(contentTitle);
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
        builder.setChannelId(contentTitle);
        // From Q on the media-projection service type is passed. Below Q the two-argument form is
        // used.
        if (CommonUtils.isSdkAtLeast(android.os.Build.VERSION_CODES.Q)) {
            // Notification id 1 is used in both branches.
            startForeground(1, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(1, builder.build());
        }
        binder = new ScreenCaptureService.LocalBinder();
        return binder;
    }

    /**
     * onUnbind
     *
     * @param intent 意图
     * @return boolean
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // stopForeground(true) also removes the notification; returning true asks the system to
        // call onRebind, not onBind, when a client binds again.
        stopForeground(true);
        binder = null;
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
