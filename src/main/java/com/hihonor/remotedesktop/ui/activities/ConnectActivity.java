/*
 * Runs the screen where the user types a connection code and then shares the device screen.
 * initView wires the input, menu, dialogs and monitors, and the typed code goes to
 * ConnectPresenterImpl. Results come back through the ConnectView, UrlCallback, dialog, link and
 * monitor callbacks. A successful code lookup opens the share dialog; accepting it registers
 * ShareStateListener and sends the cached code to the current remote mode, whose events drive
 * connectSuccess, disconnect or onConnectError. The connected flag separates input from sharing
 * and decides what back, network recovery and onDestroy do.
 */
package com.hihonor.remotedesktop.ui.activities;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.util.CommonUtils;
import app.notify.ActivityNotifier;
import app.database.RecordDatabase;
import app.region.ConnectModel;
import app.region.ConnectPresenterImpl;
import app.region.ConnectView;
import app.region.LinkListener;
import app.region.LinkableText;
import app.region.SignalStrengthListener;
import app.region.UrlCallback;
import app.update.UpdateCallback;
import app.message.MessageCenter;
import app.event.EventDispatcher;
import app.remote.RemoteDesktopManager;
import app.remote.mode.ShareModeController;
import app.sender.RemoteDesktopService;
import app.sender.SenderFactory;
import app.remote.desktop.ui.activity.BaseActivity;
import app.dialog.DialogHelper;
import app.dialog.DialogListener;
import app.floatwindow.FloatMenu;
import app.desktop.share.AppConfigStore;
import app.core.desktop.util.FloatPermissionHelper;
import app.desktop.share.NetworkStateMonitor;
import app.desktop.share.OrientationListener;
import app.desktop.share.RotationHandler;
import app.desktop.share.ScreenStateMonitor;
import app.desktop.share.FloatViewManager;
import app.desktop.share.WindowManagerHolder;

import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.net.NetworkType;
import com.hihonor.remotedesktop.ui.view.ErrorInfoLabelView;
import com.hihonor.remotedesktop.ui.view.VerifyCodeView;
import com.hihonor.remotedesktop.ui.view.floatwindow.FloatLayout;
import com.hihonor.remotedesktop.utils.RemoteDesktopException;
import com.huawei.android.app.ActivityManagerEx;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.updatesdk.UpdateSdkAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 连接的主界面
 *
 */
public class ConnectActivity extends BaseActivity implements ConnectView<String>,
    View.OnClickListener, UrlCallback, DialogListener, LinkListener,
    PopupMenu.OnMenuItemClickListener, NetworkStateMonitor.NetworkListener,
    ScreenStateMonitor.ScreenStateListener {
    private static final String TAG = "ConnectActivity";

    public EditText codeEditText;

    public HwTextView tipsView;

    public HwTextView connectHintView;

    public ErrorInfoLabelView errorInfoView;

    public VerifyCodeView verifyCodeView;

    /**
     * Presenter created in initView with this activity as its view; many methods dereference it
     * without a null check, so they rely on initView having run first.
     */
    public ConnectPresenterImpl connectManager;

    // 标识当前是连接界面还是共享界面
    public boolean connected = false;

    // rtm连接失败时为true，无网络时为false
    public boolean connectFailed = false;

    /**
     * True between onResume and onPause; showSoftKeyboard only asks the input method to show the
     * keyboard while this is set.
     */
    public boolean resumed = false;

    /**
     * Set by onClosed and cleared by connectSuccess; while set, disconnect leaves the server or
     * network error tip in place instead of restoring the input prompt.
     */
    public boolean connectInterrupted = false;

    /**
     * Cached by showResult and later passed to the remote mode by startShareFlow, so showResult
     * must run before the share flow starts.
     */
    public String connectCode;

    public UpdateCallback updateCallback;

    // 映射共享状态的事件变量
    public static final int[] connectStates = {1, 2, 3, 4};

    // 监听共享状态
    public EventDispatcher.ChangeListener shareListener;

    // 记录上一次回调的状态值
    public int lastState = -1;

    public DialogHelper dialogHelper;

    public ImageView menuImage;

    public PopupMenu menuPopup;

    public AlertDialog screenShareDialog;

    /**
     * Mirrors the last screen state reported by ScreenStateMonitor; when false, disconnect also
     * closes the floating window.
     */
    public boolean canConnect = true;

    /**
     * Shared with the model in showVisibility and registerStateListener so device info can include
     * the current signal state.
     */
    public SignalStrengthListener phoneStateListener;

    /**
     * Kept so onResume can skip re-checking agreements while one of these dialogs is already on
     * screen.
     */
    public AlertDialog agreementDialog;

    /**
     * Set by showPrivacyDialog from the dialog content it inflates; showAgreementDialog fills it
     * with the linked detail text afterwards.
     */
    public TextView privacyMessageView;

    /**
     * Built once and then shown again on each resume while overlay permission is still missing.
     */
    public AlertDialog floatPermissionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect;
    }

    @Override
    public void initView() {
        // Created first because later steps and many callbacks call into the presenter.
        connectManager = new ConnectPresenterImpl(this);

        verifyCodeView = findViewById(R.id.tv_verify_code);
        verifyCodeView.setOnEditTextListener(this);
        errorInfoView = findViewById(R.id.error_info_label_view);
        errorInfoView.setOnClickListener(this);
        tipsView = findViewById(R.id.tv_tips);
        // The same formatted input prompt is restored by several reset paths below, so they all
        // show identical text.
        tipsView.setText(getString(R.string.tv_input_connect_code, 6));
        connectHintView = findViewById(R.id.connect_below_tv);
        codeEditText = verifyCodeView.getEditText();

        menuImage = findViewById(R.id.iv_menu);
        // The lambda checks menuPopup for null because the popup is only assigned a few lines
        // later.
        menuImage.setOnClickListener(view -> {
            if (menuPopup != null) {
                menuPopup.show();
            }
        });

        dialogHelper = new DialogHelper(this);
        // Routes agreement dialog button presses to onPositive and onNegative with the dialog's
        // id.
        dialogHelper.listener = this;

        menuPopup = new PopupMenu(this, menuImage);
        menuPopup.getMenuInflater().inflate(R.menu.menu_appbar_layout, menuPopup.getMenu());
        menuPopup.setOnMenuItemClickListener(this);

        View contentView = getLayoutInflater().inflate(R.layout.dialog_screen_share, null);
        ((TextView) contentView.findViewById(R.id.dialog_message)).setText(getResources()
            .getString(R.string.screen_share_content));

        // The share dialog is built once; showResult only shows it, so later code results reuse
        // the same instance.
        if (screenShareDialog == null) {
            AlertDialog.Builder builder = DialogHelper.createBuilder(this);
            builder.setTitle(getResources().getString(R.string.share_screen));
            builder.setView(contentView);
            // Declining resets the code box and prompt so the user can enter another code; the
            // cancel listener below does the same for back presses, since outside touches are
            // disabled.
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                CommonUtils.reportEvent(10, null, null);
                verifyCodeView.resume();
                verifyCodeView.clearDigits();
                showTipText(getString(R.string.tv_input_connect_code, 6));
            });
            // Accepting is the only path here into startShareFlow, which uses the code cached by
            // showResult.
            builder.setPositiveButton(getResources().getString(R.string.share), (dialog, which) -> {
                CommonUtils.reportEvent(11, null, null);
                startShareFlow();
            });
            builder.setOnCancelListener(dialog -> {
                verifyCodeView.clearDigits();
                verifyCodeView.resume();
                showTipText(getString(R.string.tv_input_connect_code, 6));
            });
            screenShareDialog = builder.create();
            screenShareDialog.setCanceledOnTouchOutside(false);
        }

        // 注册信号改变监听
        phoneStateListener = new SignalStrengthListener();
        // The telephony manager comes from the listener and may be null, in which case no signal
        // updates are requested; onDestroy makes the matching LISTEN_NONE call.
        TelephonyManager telephonyManager = phoneStateListener.telephonyManager;
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }

        // 在打开数据库前，先进行检查
        try {
            // A failed repair is only logged, so the screen still opens even if the record store
            // could not be checked.
            RecordDatabase.getInstance(this).repairOpenRecord();
        } catch (RemoteDesktopException ee) {
            CommonUtils.logError(TAG, "repair record data exception");
        }

        // 注册屏幕状态监听
        ScreenStateMonitor.INSTANCE.addListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy.
        MessageCenter.getInstance().register();

        // 检测版本更新
        updateCallback = new UpdateCallback(this);
        // The callback is kept so onDestroy knows whether the update SDK callback needs releasing.
        UpdateSdkAPI.checkTargetAppUpdate(this, getPackageName(), updateCallback);
    }

    @Override
    public void onDestroy() {
        // Teardown runs in a fixed order: stop messaging and update callbacks, detach the
        // presenter's model, database and URL task, stop signal and share listeners, end an active
        // share, then release the mode and unbind the sender service.
        super.onDestroy();

        MessageCenter.getInstance().unregister();

        if (updateCallback != null) {
            UpdateSdkAPI.releaseCallBack();
        }

        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        ConnectPresenterImpl presenter = connectManager;
        if (presenter != null) {
            ConnectModel model = presenter.model;
            // Deactivating the model and cancelling its idle timer stops it reacting after the
            // activity is gone; removing it from MessageCenter drops its message listener.
            model.active = false;
            model.idleTimer.cancelTimer();
            MessageCenter.getInstance().listeners.remove(model);
            // Closes the shared database singleton and clears it, so the next getInstance call has
            // to open a new one.
            if (RecordDatabase.instance != null) {
                RecordDatabase.instance.close();
                RecordDatabase.instance = null;
            }
            // Only a running URL task is cancelled; a finished or pending one is left as is.
            AsyncTask task = presenter.urlTask;
            if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                presenter.urlTask.cancel(true);
                presenter.urlTask = null;
            }
            // Clearing the view reference stops the presenter from calling back into this
            // destroyed activity.
            presenter.view = null;
        }
        // 取消监听信号
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = phoneStateListener.telephonyManager;
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }

        if (shareListener != null) {
            EventDispatcher.getInstance().removeListener(shareListener);
            shareListener = null;
        }

        // An active share is stopped only here, when the activity itself is destroyed; the record
        // message, mode stop, presenter close and floating menu hide belong to that case.
        if (connected) {
            CommonUtils.recordMessage(System.currentTimeMillis(),
                getString(R.string.close_hw_desktop), 2);
            RemoteDesktopManager.getInstance().currentMode.stop();
            if (connectManager != null) {
                connectManager.onClose();
            }
            FloatMenu.getInstance(this).hide();
        }

        // 取消注册屏幕状态监听
        ScreenStateMonitor screenMonitor = ScreenStateMonitor.INSTANCE;
        // The broadcast receiver is unregistered only when this was the last screen listener,
        // since other listeners may still depend on it.
        if (screenMonitor.screenListeners.contains(this)) {
            screenMonitor.screenListeners.remove(this);
            if (screenMonitor.screenListeners.size() == 0) {
                DesktopApp.getCachedContext().unregisterReceiver(screenMonitor.screenReceiver);
            }
        }

        RemoteDesktopManager.getInstance().currentMode.release();
        // 退出之前解除绑定
        ((RemoteDesktopService) SenderFactory.getInstance()).serviceBinder.unbind();
        CommonUtils.logDebug(TAG, "on destroy");
    }

    @Override
    public void onClick(View view) {
        // Only the error label is handled; its current error type decides between retrying the
        // code and opening network settings.
        if (view.getId() == R.id.error_info_label_view) {
            if (errorInfoView.getErrorType() == ErrorInfoLabelView.ErrorType.CONNECT_AGAIN) {
                submitCode();
            } else if (errorInfoView.getErrorType() == ErrorInfoLabelView.ErrorType.SET_NETWORK) {
                // Targets the system settings package for wireless settings; on success it returns
                // before the log line.
                Intent intent = new Intent();
                intent.setPackage("com.android.settings");
                String errorStr = "NetworkSettings activity not found";
                try {
                    intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.putExtra("use_emui_ui", true);
                    startActivity(intent);
                    return;
                } catch (SecurityException e) {
                    // A SecurityException swaps the log text, while ActivityNotFoundException
                    // keeps the default message; either way the error is logged and nothing else
                    // happens.
                    errorStr = "SecurityException when start Settings activity for network";
                } catch (ActivityNotFoundException e) {
                    // do nothing
                }
                CommonUtils.logError("NetworkUtil", errorStr);
            } else {
                CommonUtils.logInfoIfEnabled(TAG, "Couldn't click");
            }
        } else {
            CommonUtils.logInfoIfEnabled(TAG, "Unbind click event");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While sharing, back sends the task to the background instead of finishing, because
        // onDestroy would stop the share when connected is true.
        if (keyCode == KeyEvent.KEYCODE_BACK && connected) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra key and the expected value are matched exactly as written, including their
        // leading spaces.
        Optional<String> optionalValue = CommonUtils.getStringExtraOptional(intent,
            " stop_service_key");
        optionalValue.ifPresent(value -> {
            // On a stop request the user is sent to region selection and this screen finishes,
            // which runs the onDestroy teardown.
            if (value.equals(" stop_service_value")) {
                Intent startIntent = new Intent(this, RegionSelectActivity.class);
                startActivity(startIntent);
                finish();
            }
        });
    }

    /**
     * Handles error events from the share mode, where state is the result value passed with event
     * 4.
     */
    public final void onConnectError(int state) {
        switch (state) {
            // States 1 and 2 record whether the failure was a server connection failure or no
            // network; onClosed later reads connectFailed to pick the tip text.
            case 1:
                CommonUtils.reportState(0);
                CommonUtils.logError(TAG, "rtm connected fail!");
                connectFailed = true;
                break;
            case 2:
                CommonUtils.reportState(0);
                CommonUtils.logError(TAG, "rtm no network!");
                connectFailed = false;
                break;
            // States 3 to 5 close the floating window and show a failure, then return without
            // touching the model or idle timer.
            case 3:
            case 4:
            case 5:
                connectManager.closeFloatWindow();
                showErrorText(getString(R.string.connect_failed));
                CommonUtils.logError(TAG, "rtc get config error");
                return;
            default:
                return;
        }
        // Reached only for states 1 and 2: the model is deactivated and its idle timer restarted
        // with the model's delay constant.
        ConnectModel model = connectManager.model;
        model.active = false;
        model.idleTimer.startTimer(ConnectModel.DISABLE_OP_MESSAGE_DELAY_MILLIS);
    }

    /**
     * Static and given the activity explicitly; the early return makes repeated success events
     * harmless once connected is set.
     */
    public static void connectSuccess(ConnectActivity instance) {
        if (instance.connected) {
            return;
        }
        ((ShareModeController) RemoteDesktopManager.getInstance().currentMode).resumePublishing();

        // Sends device info to the model as soon as the share starts.
        instance.registerStateListener();

        instance.showTipText(instance.getString(R.string.share_desktop));
        instance.hideSoftKeyboard();
        instance.connectHintView.setVisibility(View.INVISIBLE);
        // Set after the UI switches to the sharing tip, so back and onDestroy treat the activity
        // as sharing from here on.
        instance.connected = true;

        ConnectModel model = instance.connectManager.model;
        RotationHandler rotationHandler = model.orientationWatcher;
        // An orientation listener is created and enabled only once per rotation handler; later
        // successes reuse it.
        if (rotationHandler != null && rotationHandler.orientationListener == null) {
            rotationHandler.orientationListener =
                new OrientationListener(rotationHandler, DesktopApp.getCachedContext(),
                    SensorManager.SENSOR_DELAY_NORMAL);
            rotationHandler.orientationListener.enable();
        }

        ActivityNotifier notifier = model.activityNotifier;
        if (notifier != null) {
            // The activity notifier is registered for app switch events only once; the enabled
            // flag stops a second registration.
            if (notifier.enabled) {
                CommonUtils.logInfoIfEnabled("ActivityNotifier", "notifier is init.");
            } else {
                ActivityManagerEx.registerHwActivityNotifier(notifier, "appSwitch");
                notifier.enabled = true;
            }
        }
        model.logEvent(DesktopApp.getCachedContext().getString(R.string.run_hw_desktop), 1);
        // Stopping the idle timer and clearing connectInterrupted mark the session as live.
        instance.connectManager.stopIdleTimer();
        instance.connectInterrupted = false;

        // Backgrounds the app so the user sees what is being shared while the floating window
        // shows the state.
        instance.moveTaskToBack(true);

        // 显示悬浮窗
        FloatMenu floatMenu = FloatMenu.getInstance(instance.getApplicationContext());
        // The window manager is fetched once and shared with FloatViewManager so both use the same
        // one.
        if (floatMenu.windowManager == null) {
            floatMenu.windowManager = WindowManagerHolder.getInstance(floatMenu.context).getWindowManager();
            FloatViewManager.instance.windowManager = floatMenu.windowManager;
        }
        // With Gravity.TOP | Gravity.START, layoutParams.x and y are offsets from the top-start
        // corner.
        floatMenu.layoutParams = CommonUtils.createOverlayLayoutParams(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START, -1);
        // The floating layout is inflated fresh on each success; its title, switch and close views
        // are wired only if the root is a FloatLayout.
        View floatView = LayoutInflater.from(floatMenu.context.getApplicationContext())
            .inflate(R.layout.floating_layout, null);
        if (floatView instanceof FloatLayout) {
            floatMenu.floatLayout = (FloatLayout) floatView;
            FloatLayout floatLayout = floatMenu.floatLayout;
            floatLayout.attachWindow(floatMenu.layoutParams, floatMenu.windowManager, floatLayout);
            floatMenu.titleView = floatMenu.floatLayout.findViewById(R.id.tv_float_window_state);
            floatMenu.toolbar = floatMenu.floatLayout.findViewById(R.id.float_window_switch);
            floatMenu.setSelected(true);
            floatMenu.toolbar.setOnClickListener(clicked -> floatMenu.switchMode(floatView, clicked));
            floatMenu.iconView = floatMenu.floatLayout.findViewById(R.id.iv_float_window_close);
            floatMenu.iconView.setOnClickListener(clicked -> floatMenu.showCloseDialog(clicked));
        }
        if (floatMenu.windowManager != null) {
            FloatViewManager eventMonitor = FloatViewManager.instance;
            // The configuration change and system dialog receiver is registered only when the
            // first listener is added, so it is registered once however many listeners join.
            if (!eventMonitor.listeners.contains(floatMenu)) {
                eventMonitor.listeners.add(floatMenu);
                if (eventMonitor.listeners.size() == 1) {
                    Context context = DesktopApp.getCachedContext();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
                    filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    context.registerReceiver(eventMonitor.receiver, filter);
                }
            }
            // The window is added only with overlay permission and when not already showing, which
            // prevents adding the same view twice.
            if (Settings.canDrawOverlays(floatMenu.context) && !floatMenu.showing) {
                floatMenu.startTime = System.currentTimeMillis();
                // In right-to-left layouts x comes from a dimension; otherwise x is screen width
                // minus view width minus margin, for example 1080 - 200 - 24 = 856.
                if (floatMenu.floatLayout.isLayoutRtl()) {
                    Context context = floatMenu.context;
                    int positionX = (int) context.getResources().getDimension(R.dimen.emui_dimens_dialog_end);
                    floatMenu.layoutParams.x = positionX;
                } else {
                    int margin = (int) floatMenu.context.getResources().getDimension(R.dimen.margin_x1_space);
                    int positionX = CommonUtils.getScreenWidth(floatMenu.context) - floatMenu.floatLayout.getWidth()
                        - margin;
                    floatMenu.layoutParams.x = positionX;
                }
                floatMenu.windowManager.addView(floatMenu.floatLayout, floatMenu.layoutParams);
                floatMenu.showing = true;
            }
            // Refreshes the floating layout state whenever a window manager exists, even if the
            // view was already showing.
            floatMenu.floatLayout.refreshState();
        }
        CommonUtils.reportEvent(6, null, null);
        CommonUtils.logDebug(TAG, "connect success!");
    }

    @Override
    public void showErrorMessage(String message) {
        verifyCodeView.resume();
        showErrorText(message);
    }

    @Override
    public void resetInput() {
        showTipText(getString(R.string.tv_input_connect_code, 6));
        showSoftKeyboard();
    }

    @Override
    public void showErrorCount(int errorCount) {
        verifyCodeView.resume();
        // Counts 1 to 3 show a plain code error, counts 4 to 9 show the remaining tries (count 4
        // gives 10 - 4 = 6), and any other count, such as 10 or more, stores the lock time and
        // asks the presenter to check the lock.
        if (errorCount > 0 && errorCount <= 3) {
            showErrorText(getString(R.string.connection_code_error));
            CommonUtils.logError(TAG, getString(R.string.connection_code_error));
        } else if (errorCount > 3 && errorCount < 10) {
            CommonUtils.reportEvent(7, null, null);
            int lastCount = 10 - errorCount;
            showErrorText(getResources().getQuantityString(R.plurals.error_count_string,
                lastCount, lastCount, 1));
        } else {
            AppConfigStore config = AppConfigStore.getInstance();
            // commit writes synchronously, so checkInputLock sees the stored timestamp straight
            // away.
            SharedPreferences.Editor editor = config.getPrefs().edit();
            editor.putLong("input_over_timestamp", System.currentTimeMillis());
            editor.commit();
            connectManager.checkInputLock();
        }
    }

    @Override
    public void showLocked() {
        // Hiding the keyboard also makes the code box unfocusable, so no new code can be typed
        // while locked.
        hideSoftKeyboard();
        verifyCodeView.clearDigits();
        showTipText(getString(R.string.try_one_hour_later, 1));
    }

    /**
     * Error text is styled with the error color and clears the digits, so every error leaves an
     * empty, active code box.
     */
    public final void showErrorText(String errorText) {
        tipsView.setText(errorText);
        tipsView.setTextColor(getColor(R.color.hwedittext_color_error));
        verifyCodeView.clearDigits();
        verifyCodeView.resume();
    }

    /**
     * Resets the color too, because showErrorText may have left the tip view in the error color.
     */
    public final void showTipText(String tip) {
        tipsView.setText(tip);
        tipsView.setTextColor(getApplicationContext().getColor(R.color.emui_color_fg));
    }

    @Override
    public void onScreenChanged(boolean status) {
        // Called by ScreenStateMonitor; disconnect reads the stored value.
        canConnect = status;
    }

    @Override
    public void showLoading(String message) {
        showTipText(getResources().getString(R.string.connecting));
        // Pausing the code view blocks input until an error or reset path calls resume.
        verifyCodeView.pause();
    }

    @Override
    public void showRetryError() {
        // The tip view is hidden in favour of a retry label; clicking it calls submitCode through
        // onClick, and onUrlReady restores the tip view.
        tipsView.setVisibility(View.GONE);
        errorInfoView.setVisibility(View.VISIBLE);
        errorInfoView.setErrorInfo(getResources().getString(R.string.try_again),
            ErrorInfoLabelView.ErrorType.CONNECT_AGAIN);
        verifyCodeView.resume();
    }

    @Override
    public void onClosed() {
        // Marks the interruption so disconnect keeps the error tip shown below.
        connectInterrupted = true;
        verifyCodeView.resume();
        Object activityManager = getSystemService(ACTIVITY_SERVICE);
        if (activityManager instanceof ActivityManager) {
            ActivityManager manager = (ActivityManager) activityManager;
            // Brings the task back from the background, where connectSuccess sent it, together
            // with the home screen.
            manager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        }
        showTipText(
            getString(connectFailed ? R.string.tips_connected_server_error :
                R.string.tips_connected_no_network));
    }

    @Override
    public void showEmptyResult() {
        // An empty lookup result counts as a wrong code, feeding the presenter's error counter.
        connectManager.incrementErrorCount();
    }

    @Override
    public void onLinkClick(String type) {
        String pageType;
        // The type is the resource id as a string, matching the key showAgreementDialog gives each
        // link span; any other value is logged and ignored.
        if (type != null && type.equals(String.valueOf(R.string.about_privacy_statement))) {
            pageType = "about_privacy_statement";
        } else if (type != null && type.equals(String.valueOf(R.string.remote_service_agreement))) {
            pageType = "about_agreement";
        } else {
            CommonUtils.logError(TAG, "click type error!");
            return;
        }
        Intent intent = new Intent(this, PrivacyWebActivity.class);
        intent.putExtra("web_view_content_type", pageType);
        startActivity(intent);
    }

    @Override
    public void showResult(String code) {
        // 缓存配对码供开始录屏使用
        connectCode = code;

        // The trust list request and error reset happen before the dialog, so a correct code
        // clears earlier failures even if sharing is declined.
        connectManager.requestTrustList(code);
        // 清空错误计数
        connectManager.resetErrorCount();
        // Shows the dialog only if it exists and is not already up, so repeated results do not
        // stack it.
        if (screenShareDialog != null && !screenShareDialog.isShowing()) {
            screenShareDialog.show();
        }
    }

    public final void submitCode() {
        Editable editable = verifyCodeView.getEditText().getText();
        // The digits are trimmed and handed to the presenter, which is also reached by the retry
        // label and network recovery.
        if (editable == null) {
            return;
        }
        String url = editable.toString().trim();
        if (connectManager != null) {
            connectManager.joinRoom(url);
        }
    }

    /**
     * Shows a network settings label when offline and hides the label when online, whichever error
     * it was showing.
     */
    public final void showNetworkError(boolean isNetworkOn) {
        if (!isNetworkOn) {
            errorInfoView.setVisibility(View.VISIBLE);
            errorInfoView.setErrorInfo(getResources().getString(R.string.no_network),
                ErrorInfoLabelView.ErrorType.SET_NETWORK);
        } else {
            errorInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVisibility(int visibility) {
        // Repeated visibility values are dropped, so device info and RTC state are only pushed on
        // a change.
        if (lastState == visibility) {
            return;
        }
        connectManager.model.sendDeviceInfo(phoneStateListener);

        ((ShareModeController) RemoteDesktopManager.getInstance().currentMode)
            .setRtcState(visibility);
        lastState = visibility;
    }

    @Override
    public void onUrlReady(String urlString) {
        // If a retry error had replaced the tip view, a new URL restores the tip view and hides
        // the error label before joining.
        if (tipsView.getVisibility() == View.GONE) {
            tipsView.setVisibility(View.VISIBLE);
            errorInfoView.setVisibility(View.GONE);
        }

        if (connectManager != null) {
            connectManager.joinRoom(urlString);
        }
    }

    public final void hideSoftKeyboard() {
        Object object = getSystemService(INPUT_METHOD_SERVICE);
        if (object instanceof InputMethodManager) {
            InputMethodManager inputManager = (InputMethodManager) object;
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Making the box unfocusable keeps it from taking focus or input until showSoftKeyboard
        // makes it focusable again.
        codeEditText.setFocusable(false);
    }

    /**
     * Returns the screen from sharing to code input.
     */
    public final void disconnect() {
        KeyguardManager keyguardManager = (KeyguardManager) DesktopApp.getCachedContext()
            .getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as not locked.
        boolean inKeyguardRestrict =
            (keyguardManager == null) ? false : keyguardManager.inKeyguardRestrictedInputMode();
        // The floating window is closed if the device is on the lock screen, the screen is
        // reported off, or the window is still showing.
        if (inKeyguardRestrict || !canConnect || FloatMenu.getInstance(getApplicationContext()).showing) {
            connectManager.closeFloatWindow();
        }
        connectHintView.setVisibility(View.VISIBLE);
        verifyCodeView.setVisibility(View.VISIBLE);
        // After onClosed the error tip stays in place; otherwise the input prompt is restored.
        if (!connectInterrupted) {
            showTipText(getString(R.string.tv_input_connect_code, 6));
        }
        connected = false;
        showSoftKeyboard();
        connectManager.onClose();
        connectManager.stopIdleTimer();
        // 退出之后，解除共享的工作
        ((ShareModeController) RemoteDesktopManager.getInstance().currentMode).destroy();
        CommonUtils.logDebug(TAG, "disconnect success!");
    }

    public final void showSoftKeyboard() {
        verifyCodeView.resume();
        verifyCodeView.clearDigits();
        // Focus is restored in every state, but the keyboard is only requested while resumed and a
        // focused window token exists.
        codeEditText.setFocusable(true);
        codeEditText.setFocusableInTouchMode(true);
        codeEditText.requestFocus();
        if (resumed) {
            Object object = getSystemService(INPUT_METHOD_SERVICE);
            if (object instanceof InputMethodManager) {
                InputMethodManager inputManager = (InputMethodManager) object;
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    if (codeEditText != null) {
                        inputManager.showSoftInput(codeEditText,
                            InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Each resume reloads the base URL and updates the network label before the listeners are
        // registered.
        connectManager.loadBaseUrl();
        showNetworkError(CommonUtils.getNetworkType() != NetworkType.NONE);

        // 注册网络状态监听
        NetworkStateMonitor.INSTANCE.addListener(this);

        // 注册屏幕状态监听
        ScreenStateMonitor.INSTANCE.addListener(this);

        // Without overlay permission the floating window cannot be shown; cancelling this dialog
        // finishes the activity, and the other button starts the permission request.
        if (!Settings.canDrawOverlays(this)) {
            String rightBtnText = getResources().getString(R.string.permission_to_setting);
            View contentView = getLayoutInflater().inflate(R.layout.dialog_screen_share, null);
            ((TextView) contentView.findViewById(R.id.dialog_message)).setText(getResources()
                .getString(R.string.float_permission_prompt));
            if (floatPermissionDialog == null) {
                floatPermissionDialog = DialogHelper.createBuilder(this)
                    .setTitle(getResources().getString(R.string.float_permission_title))
                    .setView(contentView)
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                    .setPositiveButton(rightBtnText, (dialog, which) -> FloatPermissionHelper.getInstance().requestPermission(this))
                    .create();
            }
            floatPermissionDialog.show();
        }
        // Re-checks the input lock on each resume.
        connectManager.checkInputLock();

        if (agreementDialog != null && agreementDialog.isShowing()) {
            return;
        }

        String privacyVersion = AppConfigStore.getInstance().getString("privacy_statement_version", "");

        String userAgreVersion = AppConfigStore.getInstance().getString("user_agreement_version", "");

        // When neither accepted version is stored, both are saved and no dialog is shown.
        if ((TextUtils.isEmpty(privacyVersion)) && (TextUtils.isEmpty(userAgreVersion))) {
            SharedPreferences.Editor editor = AppConfigStore.getInstance().getPrefs().edit();
            editor.putString("privacy_statement_version", "1.0.0");
            editor.commit();
            editor = AppConfigStore.getInstance().getPrefs().edit();
            editor.putString("user_agreement_version", "1.0.0");
            editor.commit();
        } else {
            // Type 1 means only the privacy version differs, 2 only the agreement version, and 3
            // both; if both match the method returns with no dialog.
            int index = 1;
            if (!privacyVersion.equals("1.0.0") && !userAgreVersion.equals("1.0.0")) {
                index = 3;
            } else if (privacyVersion.equals("1.0.0")) {
                if (userAgreVersion.equals("1.0.0")) {
                    return;
                }
                index = 2;
            }
            showAgreementDialog(index);
        }
    }

    @Override
    public void onStateChanged(boolean isConnected) {
        // View updates are posted to the UI thread because this callback runs on whatever thread
        // the monitor uses.
        runOnUiThread(() -> showNetworkError(isConnected));
        // On network recovery the typed code is submitted again, but only when not sharing and the
        // share dialog is not waiting for an answer.
        if (isConnected && !connected && (screenShareDialog != null
            && !screenShareDialog.isShowing())) {
            submitCode();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

        // 取消注册网络状态监听
        NetworkStateMonitor.INSTANCE.removeListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent = null;
        switch (menuItem.getItemId()) {
            case R.id.menu_about:
                // Each menu item reports its own event id before opening its screen; unknown items
                // do nothing and the click still counts as handled.
                CommonUtils.reportEvent(23, null, null);
                intent = new Intent(this, AboutActivity.class);
                break;
            case R.id.menu_service_record:
                CommonUtils.reportEvent(21, null, null);
                intent = new Intent(this, ServiceRecordActivity.class);
                break;
            default:
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }

        return true;
    }


    @Override
    public void onPositive(DialogInterface dialog, int id) {
        // Ids 1 to 3 are the agreement dialog types from showAgreementDialog; accepting any of
        // them stores both versions, so neither is asked again until one changes.
        switch (id) {
            case 1:
            case 2:
            case 3:
                dialog.dismiss();
                SharedPreferences.Editor privacyEditor = AppConfigStore.getInstance().getPrefs().edit();
                privacyEditor.putString("privacy_statement_version", "1.0.0");
                privacyEditor.commit();

                SharedPreferences.Editor userEdit = AppConfigStore.getInstance().getPrefs().edit();
                userEdit.putString("user_agreement_version", "1.0.0");
                userEdit.commit();
                break;
            // These cases match dialogs whose id is a string resource; the share and float
            // permission dialogs built in this class use their own button lambdas.
            case R.string.screen_share:
                startShareFlow();
                break;
            case R.string.float_permission_title:
                FloatPermissionHelper.getInstance().requestPermission(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegative(DialogInterface dialog, int id) {
        switch (id) {
            // Refusing any agreement dialog closes the activity, so the screen can only be used
            // once accepted.
            case 1:
            case 2:
            case 3:
                finish();
                break;
            case R.string.screen_share:
                verifyCodeView.clearDigits();
                showTipText(getString(R.string.tv_input_connect_code, 6));
                break;
            case R.string.float_permission_title:
                finish();
                break;
            default:
                break;
        }
    }

    public void startShareFlow() {
        // The share listener is registered once and kept until onDestroy, so repeated share
        // attempts do not add duplicate listeners.
        if (shareListener == null) {
            shareListener = new ShareStateListener();
            EventDispatcher.getInstance().addListeners(connectStates, shareListener);
        }
        // Sends the code cached by showResult; the resulting events arrive at ShareStateListener.
        RemoteDesktopManager.getInstance().sendToMode(connectCode);
    }

    public final void showAgreementDialog(final int type) {
        String detailMessage;
        List<Integer> detailIDList = new ArrayList<>();

        // Each type shows its dialog first, because showPrivacyDialog sets privacyMessageView,
        // which is filled in below.
        switch (type) {
            case 1:
                showPrivacyDialog(1, getText(R.string.dialog_content_privacy),
                    getText(R.string.dialog_title_privacy));
                detailMessage = getString(R.string.dialog_content_detail_privacy);
                detailIDList.add(R.string.about_privacy_statement);
                break;
            case 2:
                showPrivacyDialog(2, getText(R.string.dialog_content_agreement),
                    getText(R.string.dialog_change_agreement));
                detailMessage = getString(R.string.dialog_content_detail_agreement);
                detailIDList.add(R.string.remote_service_agreement);
                break;
            case 3:
                showPrivacyDialog(3, getText(R.string.dialog_content_agreement_and_privacy),
                    getText(R.string.dialog_change_info));
                detailMessage = getString(R.string.dialog_content_detail_agreement_and_privacy);
                detailIDList.add(R.string.about_privacy_statement);
                detailIDList.add(R.string.remote_service_agreement);
                break;
            // Any other type leaves detailMessage empty, so no dialog is shown and
            // privacyMessageView is not touched.
            default:
                detailMessage = "";
                break;
        }

        if (!TextUtils.isEmpty(detailMessage)) {
            final LinkableText linkableText = new LinkableText(detailMessage);
            linkableText.listener = this;

            for (Integer detailID : detailIDList) {
                String linkText = getString(detailID);
                // Each link is placed where its text first appears in the detail message; a link
                // whose text is missing is skipped.
                int location = detailMessage.indexOf(linkText);
                if (location < 0) {
                    continue;
                }
                // The span key is the resource id as a string, which onLinkClick compares against
                // to choose the page.
                linkableText.setLinkSpan(String.valueOf(detailID), location, location + linkText.length());
            }

            // 内容设置
            privacyMessageView.setHighlightColor(Color.TRANSPARENT);
            privacyMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            privacyMessageView.setText(linkableText);
        }
    }

    public final void showPrivacyDialog(int id, CharSequence msg, CharSequence title) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_screen_share,
            null);
        ((TextView) contentView.findViewById(R.id.dialog_message)).setText(msg);
        // The privacy view sits in the shared dialog layout and is hidden by default, so it is
        // made visible only for agreement dialogs.
        privacyMessageView = contentView.findViewById(R.id.dialog_privacy_message);
        privacyMessageView.setVisibility(View.VISIBLE);
        CharSequence agreeText = getText(R.string.agree);

        // The id is passed to the helper, which reports it back to onPositive or onNegative; the
        // dialog cannot be cancelled, so a button must be pressed.
        agreementDialog = dialogHelper.buildDialog(id, contentView, title, null, agreeText);
        agreementDialog.setCancelable(false);
        agreementDialog.show();
    }

    public final void registerStateListener() {
        // Uses the same model call as showVisibility but skips its duplicate check.
        connectManager.model.sendDeviceInfo(phoneStateListener);
    }

    // 处理共享状态的事件
    private class ShareStateListener implements EventDispatcher.ChangeListener {
        /**
         * Maps each registered share event to its handler: 1 runs connectSuccess, 2 reports state
         * and stops the idle timer, 3 disconnects, and 4 hands the result value to onConnectError.
         */
        @Override
        public void onChanged(int state, int result) {
            switch (state) {
                case 1:
                    connectSuccess(ConnectActivity.this);
                    break;
                case 2:
                    CommonUtils.reportState(1);
                    connectManager.stopIdleTimer();
                    break;
                case 3:
                    disconnect();
                    break;
                case 4:
                    onConnectError(result);
                    break;
                default:
                    break;
            }
        }
    }
}
