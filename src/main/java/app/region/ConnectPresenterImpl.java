/*
 * Drives the room-connect screen by owning the ConnectModel and posting six-digit room codes to
 * the room URL, with ConnectHttpCallback handling the reply. The base URL comes from the bundled
 * url_list.json asset, or, when that has no prod entry, from a CountryUrlTask that reports back to
 * this presenter. Failed inputs are counted in shared preferences, and checkInputLock reads a lock
 * timestamp, clearing it and the count once an hour has passed. onClose and closeFloatWindow tear
 * down orientation watching, the activity notifier, the current desktop mode and the float menu.
 */
package app.region;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.OrientationEventListener;

import app.util.CommonUtils;

import app.desktop.share.AppConfigStore;
import app.desktop.share.RotationHandler;
import app.desktop.share.ShareManager;
import app.floatwindow.FloatMenu;
import app.notify.ActivityNotifier;
import app.remote.RemoteDesktopManager;
import app.security.util.RandomHex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.dataservice.base.BaseMvpPresenter;
import com.hihonor.remotedesktop.net.ApiService;
import com.hihonor.remotedesktop.net.HttpParams;
import com.hihonor.remotedesktop.net.OkHttpHelper;
import com.huawei.android.app.ActivityManagerEx;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.regex.Pattern;

public class ConnectPresenterImpl extends BaseMvpPresenter<ConnectView> implements ConnectPresenter,
        UrlPresenter {
    private static final String TAG = "ConnectPresenterImpl";

    private static final String FILE_NAME = "url_list.json";

    /**
     * matches() needs the whole string to fit, so "123456" passes while "12345" and "1234567"
     * fail.
     */
    private static final String RIGX = "\\d{6}";

    private static final String URLS = "urls";

    private static final String NAME = "name";

    private static final String PROD = "prod";

    private static final String URL = "url";

    private static final String UUID = "uuid";

    private static final String NUMBER = "number";

    private static final String INPUT_ERRORCOUNT = "input_error_count";

    private static final String OVER_TIMESTAMP = "input_over_timestamp";

    /**
     * 3,600,000 ms, so an input lock lasts one hour from the stored timestamp.
     */
    private static final long DISABLE_CALL_MESSAGE_DELAY_MILLIS = 3600000L;

    /**
     * Set only when the asset gives no prod URL.
     */
    public CountryUrlTask urlTask;

    public ConnectView view;

    public ConnectModel model;

    /**
     * Constructs an instance of {@link ConnectPresenterImpl}
     *
     * @param view The view.
     */
    public ConnectPresenterImpl(ConnectView view) {
        this.view = view;
        // The view is stored twice: in this class's field, which the model and ConnectHttpCallback
        // read, and in the base class's mView.
        mView = view;
        // Built last because ConnectModel's constructor takes this presenter and registers with
        // MessageCenter at once.
        this.model = new ConnectModel(this);
    }

    /**
     * Stops the Idle timer from counting down as user has accessed the screen
     */
    public void stopIdleTimer() {
        model.idleTimer.cancelTimer();
    }

    /**
     * Runs when the idle countdown ends: the share that stayed idle or unreachable is closed
     */
    public void onTimeout() {
        CommonUtils.logDebug(TAG, "idle timeout");
        closeFloatWindow();
    }

    /**
     * Resets error count
     */
    public void resetErrorCount() {
        SharedPreferences prefs = AppConfigStore.getInstance().getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(INPUT_ERRORCOUNT, 0);
        editor.commit();
        SharedPreferences prefs2 = AppConfigStore.getInstance().getPrefs();
        SharedPreferences.Editor editor2 = prefs2.edit();
        // A zero timestamp is what checkInputLock treats as not locked.
        editor2.putLong(OVER_TIMESTAMP, 0L);
        editor2.commit();
    }

    /**
     * Closes floating window
     */
    public void closeFloatWindow() {
        // The current mode is stopped before it is released, then the float menu is hidden.
        RemoteDesktopManager.getInstance().currentMode.stop();
        RemoteDesktopManager.getInstance().currentMode.release();
        FloatMenu.getInstance(DesktopApp.getCachedContext()).hide();
        CommonUtils.logDebug(TAG, "float view is close");
    }

    /**
     * Gets base url
     */
    public void loadBaseUrl() {
        String url = null;
        try {
            // The asset is read as {"urls":[{"name":...,"url":...}]}; the first entry named "prod"
            // wins, and a JSON parse error leaves url null.
            byte[] jsonFileByte = CommonUtils.readAssetBytes(FILE_NAME);
            String jsonStr = new String(jsonFileByte, StandardCharsets.UTF_8);
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray(URLS);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject urlEntry = jsonArray.getJSONObject(i);
                String name = urlEntry.getString(NAME);
                if (name != null && name.equals(PROD.trim())) {
                    url = urlEntry.getString(URL);
                    break;
                }
            }
        } catch (JSONException e1) {
            CommonUtils.logErrorIfEnabled("CommonUtils", "get url from json fail.");
        }
        Optional<String> result = Optional.ofNullable(url);
        if (result.isPresent()) {
            ApiService.getInstance().setBaseUrl(result.get());
        } else {
            // With no prod URL found, the task is started with this presenter as its listener.
            urlTask = new CountryUrlTask();
            urlTask.listener = this;
            urlTask.execute();
        }
    }

    /**
     * Checks whether the input operation is locked or not
     */
    public void checkInputLock() {
        SharedPreferences prefs = AppConfigStore.getInstance().getPrefs();
        long overTime = prefs.getLong(OVER_TIMESTAMP, 0);
        // Zero means no lock was recorded, so the view is left untouched.
        if (overTime == 0) {
            return;
        }
        // With a timestamp T, input stays locked while now is before T + 3,600,000 ms and unlocks
        // from that point on.
        boolean isUnlocked = System.currentTimeMillis() - overTime >= DISABLE_CALL_MESSAGE_DELAY_MILLIS;
        if (isUnlocked) {
            resetErrorCount();
            view.resetInput();
        } else {
            view.showLocked();
        }
    }

    /**
     * Joins room
     *
     * @param data Receives data
     */
    public void joinRoom(String data) {
        // Invalid input returns silently, before the loading view is shown.
        if (TextUtils.isEmpty(data) || !Pattern.compile(RIGX).matcher(data).matches()) {
            return;
        }
        view.showLoading("");
        // A new client id is made for each join and sent as "uuid" next to the code as "number".
        String clientId = RandomHex.randomHex(24);
        String url = ApiService.getInstance().getRoomUrl();
        HttpParams httpParams = new HttpParams();
        httpParams.add(NUMBER, data);
        httpParams.add(UUID, clientId);
        OkHttpHelper.getInstance().doPost(ConnectPresenterImpl.class.getSimpleName(), url, httpParams,
                new ConnectHttpCallback(this));
    }

    /**
     * Increments error count
     */
    public void incrementErrorCount() {
        // A missing key reads as 0, so the first failure stores and shows 1.
        int count = AppConfigStore.getInstance().getPrefs().getInt(INPUT_ERRORCOUNT, 0);
        count++;
        SharedPreferences prefs = AppConfigStore.getInstance().getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(INPUT_ERRORCOUNT, count);
        editor.commit();
        view.showErrorCount(count);
    }

    /**
     * Releases the orientation listener and the activity notifier
     */
    public void onClose() {
        ConnectModel connectModel = this.model;
        RotationHandler watcher = connectModel.orientationWatcher;
        if (watcher != null) {
            OrientationEventListener orientationListener = watcher.orientationListener;
            // Disabling and clearing the listener makes a second onClose skip this step.
            if (orientationListener != null) {
                orientationListener.disable();
                watcher.orientationListener = null;
            }
        }
        ActivityNotifier notifier = connectModel.activityNotifier;
        // The enabled flag stops a second unregister and is cleared once the notifier is
        // unregistered.
        if (notifier != null && notifier.enabled) {
            ActivityManagerEx.unregisterHwActivityNotifier(notifier);
            notifier.enabled = false;
        }
        connectModel.logEvent(DesktopApp.getCachedContext().getString(R.string.close_hw_desktop), 2);
        CommonUtils.logDebug("ConnectModel", "activity notifier is unregister");
    }

    /**
     * Sets base url
     *
     * @param url Base URL
     */
    @Override
    public void setBaseUrl(String url) {
        ApiService.getInstance().setBaseUrl(url);
    }

    public void requestTrustList(String roomId) {
        // Delegates the trust-list request for the room to ShareManager.
        ShareManager.getInstance().requestTrustList(roomId);
    }
}
