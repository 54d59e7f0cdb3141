/*
 * Holds connection-side state for ConnectPresenterImpl and reacts to JSON messages from
 * MessageCenter, which it joins as a listener in its constructor. Each message is parsed into a
 * MessageBean and switched on its id: stop messages close the float window, an active message
 * starts the idle countdown, a release message cancels it, a signal change resends device info,
 * and a touch-sensor change restarts the RTC adapter's periodic task. sendDeviceInfo gathers
 * battery, memory, storage, network, language, screen, audio and roaming state into a
 * DeviceInfoBean and sends it as JSON through the RTM client. The signalStrength field is stored
 * by sendDeviceInfo and passed back to it when a signal-change message arrives.
 */
package app.region;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;

import app.util.CommonUtils;

import app.desktop.share.CountDownManager;
import app.desktop.share.RotationHandler;
import app.desktop.share.ShareManager;
import app.event.EventDispatcher;
import app.message.MessageCenter;
import app.notify.ActivityNotifier;
import app.notify.ActivityNotifierListener;
import app.rtc.adapter.RtcAdapter;

import app.sender.RemoteDesktopService;
import app.sender.SenderFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.bean.DeviceInfoBean;
import com.hihonor.remotedesktop.bean.MessageBean;
import com.hihonor.remotedesktop.rtc.RtcAdapterImpl;
import com.huawei.android.os.SystemPropertiesEx;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Optional;
import java.util.Timer;

public class ConnectModel implements CountDownManager.CountDownCallback, MessageCenter.MessageListener,
        RotationHandler.RotationCallback, ActivityNotifierListener {
    private static final String TAG = "ConnectModel";

    /**
     * Used both as an incoming message id and as the id of the outgoing device-info message.
     */
    private static final int MODIFIED_PHONE_SIGNAL = 19;

    private static final int MODIFIED_TOUCH_SENSOR = 20;

    /**
     * Sent in place of a cellular percentage when the active network has no cellular transport.
     */
    private static final String MOBILE_NOT_CONNECTED = "not connected ";

    private static final String WIFI_NOT_CONNECTED = "wifi not connected";

    /**
     * Sent as appVersion in every device-info message; it is a fixed string and is not read from
     * the installed package.
     */
    private static final String CURRENT_APP_VERSION = "5.0.0.329";

    private static final int ACK_TRACK_COMPLETE = 22;

    private static final int X_Y_MOVE_STOP = 21;

    private static final int STOP_REQUEST = 6;

    private static final int MESSAGE_REALEASE = 9;

    private static final int MESSAGE_ACTIVE = 7;

    /**
     * 30000 ms, so a 30 second idle countdown starts on each active message.
     */
    public static final long DISABLE_OP_MESSAGE_DELAY_MILLIS = 30000L;

    /**
     * Period in milliseconds passed to Timer.schedule, so the operation task runs every 15 ms.
     */
    private static final int OPERA_INTERVAL = 15;

    private static final int BATTERY_QUANTITY_PROPERTY = BatteryManager.BATTERY_PROPERTY_CAPACITY;

    /**
     * Joins height and width in the resolution string, for example height 2400 and width 1080 give
     * "2400*1080".
     */
    private static final String TECHNICAL_DASH = "*";

    private static final String PERCENT_SYMBOL = "%";

    private static final String GET_FAILED = "get failed";

    private static final String PROPGET_KEY_EMUI = "ro.build.version.emui";

    /**
     * Last non-null listener given to sendDeviceInfo; it stays null until then, and a
     * signal-change message passes it on as is.
     */
    public SignalStrengthListener signalStrength;

    /**
     * Started by the active message, and cancelled by the release message and by
     * ConnectPresenterImpl.stopIdleTimer.
     */
    public CountDownManager idleTimer;

    /**
     * True from an active message until the next release message.
     */
    public boolean active = false;

    public ConnectPresenter presenter;

    public RotationHandler orientationWatcher;

    public ActivityNotifier activityNotifier;

    /**
     * Adding this model to MessageCenter's listener list is what routes onMessage calls here.
     */
    public ConnectModel(ConnectPresenter presenter) {
        this.presenter = presenter;
        this.idleTimer = new CountDownManager(this);
        this.orientationWatcher = new RotationHandler(this);
        this.activityNotifier = new ActivityNotifier(this);
        MessageCenter.getInstance().listeners.add(this);
    }

    @Override
    public void onMessage(String message) {
        // Empty messages are logged and dropped; a message that yields no bean is dropped without
        // a log.
        if (TextUtils.isEmpty(message)) {
            CommonUtils.logErrorIfEnabled(TAG, "message is empty in onMessage");
            return;
        }
        Optional<MessageBean> optionalMessage = CommonUtils.parseJsonOptional(message, MessageBean.class);
        MessageBean messageBean = optionalMessage.orElse(null);
        if (messageBean == null) {
            return;
        }
        switch (messageBean.getMsgId()) {
            case STOP_REQUEST:
            case X_Y_MOVE_STOP:
            case ACK_TRACK_COMPLETE:
                ((ConnectPresenterImpl) presenter).closeFloatWindow();
                break;
            case MESSAGE_ACTIVE:
                active = true;
                idleTimer.startTimer(DISABLE_OP_MESSAGE_DELAY_MILLIS);
                break;
            case MESSAGE_REALEASE:
                active = false;
                idleTimer.cancelTimer();
                // The idle countdown is cancelled before the event is dispatched, so it cannot
                // fire after a release.
                EventDispatcher.getInstance().dispatch(5, -1);
                break;
            case MODIFIED_PHONE_SIGNAL:
                // Reuses the stored listener; before any has been stored this passes null, and the
                // message then goes out without cellular info.
                sendDeviceInfo(signalStrength);
                break;
            case MODIFIED_TOUCH_SENSOR: {
                // restart the periodic operation task of the rtc adapter
                RtcAdapterImpl rtcAdapter = (RtcAdapterImpl) RtcAdapter.getInstance();
                // Cancelling first keeps the old timer from running beside the new one;
                // Timer(true) uses a daemon thread, and delay 0 runs the task at once, then every
                // 15 ms.
                rtcAdapter.cancelOperaTimer();
                rtcAdapter.operaTimer = new Timer(true);
                rtcAdapter.operaTask = rtcAdapter.new OperaTask();
                rtcAdapter.operaTimer.schedule(rtcAdapter.operaTask, 0L, OPERA_INTERVAL);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Refreshes the float window layout and passes the visibility to the view
     *
     * @param show
     *            whether the update is applied
     * @param visibility
     *            visibility status
     */
    public void updateFloatWindow(boolean show, int visibility) {
        // With show false nothing happens, not even the view's visibility call.
        if (show) {
            ShareManager shareManager = ShareManager.getInstance();
            WindowManager windowManager = shareManager.windowManager;
            if (windowManager != null) {
                View floatView = shareManager.requestView;
                // updateViewLayout is only called for a view that is set and marked showing, since
                // Android's WindowManager throws for a view that was never added.
                if (floatView != null && shareManager.requestShowing) {
                    windowManager.updateViewLayout(floatView, shareManager.createLayoutParams());
                }
            }
            ((ConnectPresenterImpl) presenter).view.showVisibility(visibility);
        }
    }

    /**
     * Collects the device status and sends it to the remote side
     */
    public void sendDeviceInfo(SignalStrengthListener phoneSignalStrength) {
        // Every value is read fresh on each call; fields that cannot be read fall back to "get
        // failed", or to "" for non-removable external storage.
        MessageBean<DeviceInfoBean> deviceInfoMessage = new MessageBean<>();
        deviceInfoMessage.setMsgId(MODIFIED_PHONE_SIGNAL);
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        deviceInfoBean.setDeviceName(Build.MODEL);
        deviceInfoBean.setEmuiVersion(SystemPropertiesEx.get(PROPGET_KEY_EMUI));
        // Strips the model name from the build display string, for example display "X1 2.0.1" with
        // model "X1" gives "2.0.1".
        deviceInfoBean.setRomVersion(Build.DISPLAY.replace(Build.MODEL, "").trim());
        Object batteryService = DesktopApp.getCachedContext()
                .getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is a percentage, so a capacity of 80 is sent as "80%".
        deviceInfoBean.setBatteryPercent(
                batteryService instanceof BatteryManager
                        ? ((BatteryManager) batteryService).getIntProperty(BATTERY_QUANTITY_PROPERTY) + PERCENT_SYMBOL
                        : GET_FAILED);
        DeviceInfoBean.RamInfoBean ramInfoBean = new DeviceInfoBean.RamInfoBean();
        Context ctx = DesktopApp.getCachedContext();

        Object activityService = ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // If the service is not an ActivityManager, MemoryInfo keeps its zero defaults and the
        // total is formatted from 0 bytes.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityService instanceof ActivityManager) {
            ((ActivityManager) activityService).getMemoryInfo(memoryInfo);
        }
        ramInfoBean.setTotal(Formatter.formatFileSize(ctx, memoryInfo.totalMem));

        Context appCtx = DesktopApp.getCachedContext();

        Object availActivityService = appCtx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo availMemoryInfo = new ActivityManager.MemoryInfo();
        if (availActivityService instanceof ActivityManager) {
            ((ActivityManager) availActivityService).getMemoryInfo(availMemoryInfo);
        }
        ramInfoBean.setAvailable(Formatter.formatFileSize(appCtx, availMemoryInfo.availMem));
        deviceInfoBean.setRamInfo(ramInfoBean);
        DeviceInfoBean.InternalStorageBean iStorageBean = new DeviceInfoBean.InternalStorageBean();
        Context ctx1 = DesktopApp.getCachedContext();
        StatFs freeSpaceStat = new StatFs(Environment.getDataDirectory().getPath());
        // Available bytes are available blocks times block size, for example 1,000,000 blocks of
        // 4096 bytes give 4,096,000,000 bytes before Formatter turns them into a readable size.
        long internalAvailableBytes = freeSpaceStat.getAvailableBlocksLong() * freeSpaceStat.getBlockSizeLong();
        iStorageBean.setAvailable(Formatter.formatFileSize(ctx1, internalAvailableBytes));

        Context ctx2 = DesktopApp.getCachedContext();
        StatFs totalSpaceStat = new StatFs(Environment.getDataDirectory().getPath());
        long internalTotalBytes = totalSpaceStat.getBlockCountLong() * totalSpaceStat.getBlockSizeLong();
        iStorageBean.setTotal(Formatter.formatFileSize(ctx2, internalTotalBytes));
        deviceInfoBean.setInternalStorage(iStorageBean);
        DeviceInfoBean.ExternalStorageBean externalStorageBean = new DeviceInfoBean.ExternalStorageBean();
        Context ctx3 = DesktopApp.getCachedContext();
        String available;
        // External storage is measured only when it is removable; otherwise "" is sent, and a null
        // external cache dir gives "get failed".
        if (Environment.isExternalStorageRemovable()) {
            File path = ctx3.getExternalCacheDir();
            if (path == null) {
                available = GET_FAILED;
            } else {
                StatFs stat = new StatFs(path.getPath());
                long availableBytes = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
                available = Formatter.formatFileSize(ctx3, availableBytes);
            }
        } else {
            available = "";
        }
        externalStorageBean.setAvailable(available);
        Context ctx4 = DesktopApp.getCachedContext();
        String total;
        if (Environment.isExternalStorageRemovable()) {
            File path = ctx4.getExternalCacheDir();
            if (path == null) {
                total = GET_FAILED;
            } else {
                StatFs stat = new StatFs(path.getPath());
                long totalBytes = stat.getBlockSizeLong() * stat.getBlockCountLong();
                total = Formatter.formatFileSize(ctx4, totalBytes);
            }
        } else {
            total = "";
        }
        externalStorageBean.setTotal(total);
        deviceInfoBean.setExternalStorage(externalStorageBean);

        Context context = DesktopApp.getCachedContext();

        String wifiStatus = "";
        Object connectivityService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean hasWifiTransport = false;
        if (connectivityService instanceof ConnectivityManager) {
            ConnectivityManager manager = (ConnectivityManager) connectivityService;
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            // A null capabilities result counts as no Wi-Fi, so the status becomes "wifi not
            // connected".
            hasWifiTransport = capabilities != null
                    && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
        if (hasWifiTransport) {
            Object wifiService = context.getSystemService(Context.WIFI_SERVICE);
            if (wifiService instanceof WifiManager) {
                WifiInfo wifiInfo = ((WifiManager) wifiService).getConnectionInfo();
                // The Wi-Fi RSSI in dBm is turned into a percentage string by
                // CommonUtils.signalToPercent.
                wifiStatus = wifiInfo != null ? CommonUtils.signalToPercent(wifiInfo.getRssi()) : GET_FAILED;
            } else {
                wifiStatus = GET_FAILED;
            }
        } else {
            wifiStatus = WIFI_NOT_CONNECTED;
        }
        deviceInfoBean.setWifiInfo(wifiStatus);
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        Locale primaryLocale = locales.get(0);
        // The value is the display language of the first locale, or "" when the list has none.
        deviceInfoBean.setSystemLanguage(primaryLocale != null ? primaryLocale.getDisplayLanguage() : "");

        int width = CommonUtils.getScreenWidth(context);
        int height = CommonUtils.getScreenRealHeight(context);
        // Height comes first, then width, as read by the two CommonUtils helpers.
        deviceInfoBean.setScreenResolution(height + TECHNICAL_DASH + width);

        Object audioService = context.getSystemService(Context.AUDIO_SERVICE);
        boolean isMute =
                false;
        if (audioService instanceof AudioManager) {
            AudioManager am = (AudioManager) audioService;
            // Any ringer mode other than normal, such as silent or vibrate, is reported as muted.
            isMute = am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
        }
        deviceInfoBean.setMuteInfo(isMute ? "yes" : "no");

        boolean isRoming = false;
        Object telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyService instanceof TelephonyManager) {
            TelephonyManager tm = (TelephonyManager) telephonyService;
            isRoming = tm.isNetworkRoaming();
        }
        deviceInfoBean.setRoaming(isRoming ? "yes" : "no");

        Object ringService = context.getSystemService(Context.AUDIO_SERVICE);
        String ringtoneValue;
        if (ringService instanceof AudioManager) {
            int streamVolume = ((AudioManager) ringService).getStreamVolume(AudioManager.STREAM_RING);
            int maxVolume = ((AudioManager) ringService).getStreamMaxVolume(AudioManager.STREAM_RING);
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(0);
            // Integer division runs before formatting. For example, volume 7 of 15 gives 700 / 15
            // = 46, so "46%", and volume 7 of 7 gives "100%".
            ringtoneValue = numberFormat.format(streamVolume * 100 / maxVolume) + PERCENT_SYMBOL;
        } else {
            ringtoneValue = GET_FAILED;
        }
        deviceInfoBean.setRingtoneValue(ringtoneValue);

        Object speakerService = context.getSystemService(Context.AUDIO_SERVICE);
        String speakerValue = GET_FAILED;
        if (speakerService instanceof AudioManager) {
            int streamVolume = ((AudioManager) speakerService).getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = ((AudioManager) speakerService).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(0);
            // Uses the same integer division as the ring volume; the value stays "get failed" when
            // there is no AudioManager.
            speakerValue = numberFormat.format(streamVolume * 100 / maxVolume) + PERCENT_SYMBOL;
        }
        deviceInfoBean.setSpeakerValue(speakerValue);
        deviceInfoBean.setAppVersion(CURRENT_APP_VERSION);
        deviceInfoMessage.setMessage(deviceInfoBean);
        // Only a non-null listener replaces the stored one and fills in cellular info; a null one
        // leaves both unchanged.
        if (phoneSignalStrength == null) {
            CommonUtils.logErrorIfEnabled(TAG, "phoneSignalStrength is null");
        } else {
            signalStrength = phoneSignalStrength;
            String cellular = CommonUtils.signalToPercent(phoneSignalStrength.signalLevel);
            Object cellularConnectivity = DesktopApp.getCachedContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean hasCellularTransport = false;
            if (cellularConnectivity instanceof ConnectivityManager) {
                ConnectivityManager manager = (ConnectivityManager) cellularConnectivity;
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                hasCellularTransport = capabilities != null
                        && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
            // The signal percentage is sent only when the active network has cellular transport;
            // otherwise the not-connected text is sent.
            deviceInfoMessage.getMessage().setCellularInfo(hasCellularTransport ? cellular:MOBILE_NOT_CONNECTED
            );
        }
        boolean isSent = false;
        // Only JSONException is caught. isSent stays false when serialization fails, and the
        // logged result shows that.
        try {
            String json = JSON.toJSONString(deviceInfoMessage);
            // The cast requires SenderFactory to return a RemoteDesktopService; the boolean from
            // send is what gets logged below.
            isSent = ((RemoteDesktopService) SenderFactory.getInstance()).rtmClient.send(json);
        } catch (JSONException e1) {
            CommonUtils.logErrorIfEnabled(TAG, "Msg bean to json error");
        }
        CommonUtils.logInfoIfEnabled(TAG, "send msg is success :" + isSent);
    }

    public final void logEvent(String record, int recordType) {
        // One timestamp is shared by both calls so the sent record and the stored message carry
        // the same time.
        long currentTime = System.currentTimeMillis();
        CommonUtils.sendRecord(currentTime, record);
        CommonUtils.recordMessage(currentTime, record, recordType);
    }

    public void showFloatMessage(String info) {
        // Passes the text to ShareManager.onPackageChanged.
        ShareManager.getInstance().onPackageChanged(info);
    }
}
