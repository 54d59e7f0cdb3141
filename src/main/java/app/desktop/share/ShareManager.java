/*
 * Grades each app that comes to the foreground during sharing and prompts the user about it.
 * Package names are checked against two lists: trusted apps are level 1, authorized apps level 2,
 * and everything else level 3. The result is stored as topAppInfo, and a full-screen overlay asks
 * the user either to protect the app or to leave it. Accepting raises an authorized app to level
 * 4; leaving force-stops the app and goes to the home screen. The lists start with only the
 * launcher and this app, and requestTrustList refills them from the server.
 */
package app.desktop.share;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.database.RecordDatabase;
import app.dialog.DialogHelper;
import app.floatwindow.FloatMenu;
import app.remote.RemoteDesktopManager;
import app.remote.mode.ShareModeController;
import app.rtc.adapter.RtcAdapter;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.TopAppInfoBean;
import com.hihonor.remotedesktop.net.ApiService;
import com.hihonor.remotedesktop.net.HttpParams;
import com.hihonor.remotedesktop.net.OkHttpHelper;
import com.hihonor.remotedesktop.utils.RemoteDesktopException;
import com.huawei.android.app.ActivityManagerEx;
import com.huawei.android.os.UserHandleEx;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShareManager {

    public static volatile ShareManager instance;

    /**
     * Level 1 packages, for which no prompt is shown; filled by initTrustLists and
     * TrustListCallback.
     */
    public List<String> trustedApps = new ArrayList<>();

    /**
     * Level 2 packages, which get the protect-or-not prompt; level 3 applies to any package in
     * neither list.
     */
    public List<String> authorizedApps = new ArrayList<>();

    /**
     * Replaced on every setTopApp call; upgradeAuthorizedLevel changes its level, and its package
     * name decides what the cancel button does.
     */
    public TopAppInfoBean topAppInfo;

    /**
     * The last foreground package seen, starting as this app; onPackageChanged ignores a repeat of
     * it, so each switch is graded once.
     */
    public String currentPackageName;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The inflated prompt overlay, non-null from when it is created until the confirm button or
     * dismissRequestWindow removes it.
     */
    public View requestView;

    public WindowManager windowManager;

    /**
     * True while the prompt counts as showing; set on the main looper after the view work, and
     * read by isDialogShowing to block new prompts.
     */
    public boolean requestShowing = false;

    /**
     * When true, onPackageChanged still grades apps but neither prompts nor reports them.
     */
    public boolean promptSuppressed = false;

    public String selfPackageName = DesktopApp.getCachedContext().getPackageName();

    public AlertDialog confirmDialog;

    public AlertDialog secondaryDialog;

    /**
     * Order matters: selfPackageName is set by its field initializer before this body runs, so
     * initTrustLists can trust it and it can become the starting package at level 1.
     */
    public ShareManager() {
        initTrustLists();
        currentPackageName = selfPackageName;
        setTopApp(currentPackageName, 1);
        windowManager = WindowManagerHolder.getInstance(DesktopApp.getCachedContext()).getWindowManager();
    }

    /**
     * 单例模式获取ShareManager对象
     *
     * @return shareManager
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unselects the float menu and pauses the current mode; resumeDesktop does the reverse.
     */
    public static void pauseShare() {
        FloatMenu.getInstance(DesktopApp.getCachedContext()).setSelected(false);
        RemoteDesktopManager.getInstance().currentMode.pause();
    }

    /**
     * Casts the current mode to ShareModeController, so any other mode fails here with a
     * ClassCastException. It sets state 1, resumes publishing, sends message id 12, and passes one
     * timestamp and message to both sendRecord and recordMessage.
     */
    public static void resumeDesktop() {
        FloatMenu.getInstance(DesktopApp.getCachedContext()).setSelected(true);
        ShareModeController controller = (ShareModeController) RemoteDesktopManager.getInstance().currentMode;
        controller.mState = 1;
        RtcAdapter.getInstance().resumePublishing();
        controller.sendMsgId(12);
        long now = System.currentTimeMillis();
        String msg = controller.mContext.getString(R.string.resume_hw_desktop);
        CommonUtils.sendRecord(now, msg);
        CommonUtils.recordMessage(now, msg, 3);
    }

    /**
     * 更新topApp，如果app位于可信名单中，则不显示弹窗，如果是敏感名单，则显示弹窗
     *
     * @param packageName 包名
     */
    public void onPackageChanged(String packageName) {
        // A null or empty name, or the package that is already current, returns at once, so
        // nothing below runs twice for the same app.
        if (TextUtils.isEmpty(packageName) || this.currentPackageName.equals(packageName)) {
            return;
        }
        currentPackageName = packageName;

        // Trusted is checked before authorized, so a package in both lists counts as level 1.
        int topAppLevel = 0;
        if (TextUtils.isEmpty(packageName)) {
            CommonUtils.logDebug("ShareManager", "sensitive packageName: " + packageName);
            topAppLevel = 3;
        } else if (trustedApps.contains(currentPackageName)) {
            CommonUtils.logDebug("ShareManager", "trustApp packageName: " + packageName);
            topAppLevel = 1;
        } else if (authorizedApps.contains(currentPackageName)) {
            CommonUtils.logDebug("ShareManager", "AuthorizedApp packageName: " + packageName);
            topAppLevel = 2;
        } else {
            topAppLevel = 3;
        }

        setTopApp(packageName, topAppLevel);

        // Level 1 shows nothing. Level 2 offers protect and not-protect buttons. Level 3 passes no
        // confirm text, so only the cancel button appears, labelled as confirm, and pressing it
        // leaves the app.
        if (!promptSuppressed) {
            switch (topAppLevel) {
                case 2:
                    showRequestWindow(DesktopApp.getCachedContext().getString(R.string.dialog_share_authorized_app_tips),
                            DesktopApp.getCachedContext().getString(R.string.dialog_share_protect_app),
                            DesktopApp.getCachedContext().getString(R.string.dialog_share_not_protect_app));
                    break;
                case 3:
                    showRequestWindow(DesktopApp.getCachedContext().getString(R.string.dialog_share_sensitive_app_tips),
                            null, DesktopApp.getCachedContext().getString(R.string.dialog_share_confirm));
                    break;
                default:
                    break;
            }
        }

        // Reaching the launcher closes any open prompt. dismissRequestWindow calls back into this
        // method with the launcher name, and because currentPackageName is already the launcher,
        // the check at the top makes that call a no-op.
        if ("com.hihonor.android.launcher".equals(packageName)) {
            dismissRequestWindow();
        }

        // 上报远程桌面使用的用户打开应用
        if (!promptSuppressed && topAppInfo != null) {
            try {
                long timestamp = System.currentTimeMillis();
                CommonUtils.sendTopAppRecord(timestamp, topAppInfo);
                RecordDatabase.getInstance(DesktopApp.getCachedContext()).recordOtherAppOpen(timestamp,
                        topAppInfo.getAppName());
            } catch (RemoteDesktopException e) {
                CommonUtils.logErrorIfEnabled("ShareManager", "insert record message fail");
            }
        }
    }

    /**
     * 显示隐私窗（用户授权应用窗口）
     */
    public void showUserAuthorizedDialog() {
        // Not shown while any prompt is already up, so this dialog never stacks on another prompt
        // of this manager.
        if (isDialogShowing()) {
            return;
        }
        String message = DesktopApp.getCachedContext().getString(R.string.dialog_share_user_authorized_app_tips);
        String confirmBtn = DesktopApp.getCachedContext().getString(R.string.dialog_share_protect_app);
        String cancelBtn = DesktopApp.getCachedContext().getString(R.string.dialog_share_not_protect_app);
        DialogHelper dialogHelper = new DialogHelper(DesktopApp.getCachedContext());
        // The dialog is kept in confirmDialog so that isDialogShowing can see it.
        confirmDialog = dialogHelper.showDialog(null, message, confirmBtn, cancelBtn, true);
        dialogHelper.listener = new ShareConfirmListener(this);
    }

    /**
     * 用户同意授权后，提升当前授权应用的等级
     */
    public void upgradeAuthorizedLevel() {
        if (topAppInfo == null) {
            return;
        }
        // Only level 2 moves, to level 4; trusted, sensitive and already raised apps keep their
        // level, so confirming again changes nothing.
        if (topAppInfo.getAppLevel() == 2) {
            topAppInfo.setAppLevel(4);
        }
    }

    /**
     * 发送http请求获取可信名单
     */
    public void requestTrustList(String roomId) {
        // The response is handled by TrustListCallback, which rebuilds both lists; until a
        // complete response arrives, the lists keep their current content.
        HttpParams params = new HttpParams();
        params.add("roomId", roomId);
        params.add("equipment", "phone");
        OkHttpHelper.getInstance().doPost("ShareManager", ApiService.getInstance().getTrustListUrl(), params,
                new TrustListCallback(this));
    }

    public final void setTopApp(String packageName, int topAppLevel) {
        // A fresh bean each time, so code still holding the previous topAppInfo does not see later
        // level changes; an unknown package gets an empty app name.
        topAppInfo = new TopAppInfoBean();
        String appName = PackageLabelResolver.getInstance().getAppLabel(DesktopApp.getCachedContext(), packageName);
        topAppInfo.setAppName(appName);
        topAppInfo.setPackageName(packageName);
        topAppInfo.setAppLevel(topAppLevel);
    }

    public final void showRequestWindow(String message, String confirmText, String cancelText) {
        // Returns if any prompt is showing, so a newer app's prompt is dropped rather than queued;
        // the view is built and added on the main looper through handler.
        if (isDialogShowing()) {
            return;
        }
        handler.post(() -> {
            // If a prompt view already exists, it is kept with its old text and buttons, and only
            // the showing flag is set again.
            if (requestView == null) {
                View shareView = LayoutInflater.from(DesktopApp.getCachedContext()).inflate(
                        R.layout.layout_request_share_screen, null);
                HwTextView messageText = shareView.findViewById(R.id.request_share_message);
                messageText.setText(message);
                HwButton confirmBtn = shareView.findViewById(R.id.request_share_confirm);
                if (TextUtils.isEmpty(confirmText)) {
                    confirmBtn.setVisibility(View.GONE);
                } else {
                    confirmBtn.setVisibility(View.VISIBLE);
                    confirmBtn.setText(confirmText);
                    confirmBtn.setOnClickListener(view -> {
                        // Ignores clicks once the prompt is no longer marked as showing. The
                        // record text inserts the app name into a localized pattern using English
                        // locale formatting.
                        if (requestShowing) {
                            upgradeAuthorizedLevel();
                            if (topAppInfo != null) {
                                long time = System.currentTimeMillis();
                                String appName = topAppInfo.getAppName();
                                if (!TextUtils.isEmpty(appName)) {
                                    String record = String.format(Locale.ENGLISH, DesktopApp.getCachedContext().getString(
                                            R.string.agree_share_app), appName);
                                    CommonUtils.sendRecord(time, record);
                                }
                            }
                            if (windowManager != null) {
                                // Removing the view directly, not through dismissRequestWindow,
                                // means accepting does not regrade the current package to the
                                // launcher.
                                windowManager.removeView(shareView);
                            }
                            requestView = null;
                            requestShowing = false;
                        }
                    });
                }
                HwButton cancelBtn = shareView.findViewById(R.id.request_share_cancel);
                if (TextUtils.isEmpty(cancelText)) {
                    cancelBtn.setVisibility(View.GONE);
                } else {
                    cancelBtn.setVisibility(View.VISIBLE);
                    cancelBtn.setText(cancelText);
                    cancelBtn.setOnClickListener(view -> {
                        if (topAppInfo != null) {
                            // The launcher and this app are never stopped. For the in-call UI
                            // package, RtcAdapter prompts are suppressed and then re-enabled after
                            // 300 ms. Any other foreground app is force-stopped for the current
                            // user.
                            if (!"com.hihonor.android.launcher".equals(topAppInfo.getPackageName())
                                    && !selfPackageName.equals(topAppInfo.getPackageName())) {
                                if ("com.android.incallui".equals(topAppInfo.getPackageName())) {
                                    RtcAdapter.getInstance().setPromptSuppressed(true);
                                    handler.postDelayed(() -> RtcAdapter.getInstance().setPromptSuppressed(false),
                                            300L);
                                } else {
                                    String appPackage = topAppInfo.getPackageName();
                                    try {
                                        ActivityManagerEx.forceStopPackage(appPackage, UserHandleEx.myUserId());
                                    } catch (RemoteException e) {
                                        CommonUtils.logErrorIfEnabled("CommonUtils",
                                                "forceStopPackage: remote exception");
                                    }
                                }
                            }
                        }
                        // The home screen is then started as a new task in every case, so the user
                        // leaves the app even when stopping it failed.
                        try {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            DesktopApp.getCachedContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            CommonUtils.logErrorIfEnabled("CommonUtils", "no such activity for category home");
                        }
                        dismissRequestWindow();
                    });
                }
                // The divider between the buttons is hidden when only one button is shown.
                if (confirmBtn.getVisibility() == View.GONE || cancelBtn.getVisibility() == View.GONE) {
                    shareView.findViewById(R.id.request_share_divider).setVisibility(View.GONE);
                }
                requestView = shareView;
                if (windowManager != null) {
                    windowManager.addView(requestView, createLayoutParams());
                }
            }
            requestShowing = true;
        });
    }

    /**
     * The flags value is passed through unchanged; the width and height come from the real screen
     * size, and the origin is the top-start corner.
     */
    public final WindowManager.LayoutParams createLayoutParams() {
        return CommonUtils.createOverlayLayoutParams(201328128,
                CommonUtils.getScreenRealWidth(DesktopApp.getCachedContext()),
                CommonUtils.getScreenRealHeight(DesktopApp.getCachedContext()),
                Gravity.START | Gravity.TOP, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Resets both lists to the two built-in trusted packages, the launcher and this app, so a
     * server list only adds to them and cannot drop them.
     */
    public final void initTrustLists() {
        trustedApps.clear();
        authorizedApps.clear();
        trustedApps.add("com.hihonor.android.launcher");
        trustedApps.add(selfPackageName);
    }

    /**
     * A share request is answered at once, without the consent dialog, while a prompt of this
     * manager is up.
     */
    public boolean isAutoAccept() {
        return isDialogShowing();
    }

    /**
     * Checks the consent dialog, the secondary dialog and the overlay; any one of them showing
     * blocks new prompts in showRequestWindow and showUserAuthorizedDialog.
     */
    public boolean isDialogShowing() {
        boolean isSelfDialogShowing = false;
        if (confirmDialog != null && confirmDialog.isShowing()) {
            isSelfDialogShowing = true;
        }
        if (secondaryDialog != null && secondaryDialog.isShowing()) {
            isSelfDialogShowing = true;
        }
        return isSelfDialogShowing || requestShowing;
    }

    public final void dismissRequestWindow() {
        // Does nothing when no overlay was created; otherwise removes the overlay only if it is
        // marked as showing.
        if (windowManager == null || requestView == null) {
            return;
        }

        if (requestShowing) {
            windowManager.removeView(requestView);
            requestView = null;
            requestShowing = false;
            // Regrading to the launcher moves currentPackageName off the app that was on screen,
            // so switching back to that app runs the full check and prompt again.
            onPackageChanged("com.hihonor.android.launcher");
        }
    }

    /**
     * Runs resumeDesktop later on the main looper, not on the caller's thread, the same way the
     * confirm listener does.
     */
    public void resumeDesktopLater() {
        handler.post(ShareManager::resumeDesktop);
    }

}
