/*
 * Controls a floating menu shown in its own window through a lazily created singleton. switchMode
 * checks the foreground app's level and network availability before handing a pause or resume to
 * ShareManager. showCloseDialog shows an overlay confirm dialog whose CloseConfirmListener stops
 * the mode, runs closeCallback once and calls hide. hide removes the window, dismisses any confirm
 * dialog and unsubscribes from FloatViewManager.
 */
package app.floatwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.desktop.share.DismissClickListener;
import app.desktop.share.FloatViewManager;
import app.desktop.share.ShareManager;
import app.dialog.DialogHelper;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.TopAppInfoBean;
import com.hihonor.remotedesktop.net.NetworkType;
import com.hihonor.remotedesktop.ui.view.floatwindow.FloatLayout;

public class FloatMenu implements FloatViewManager.FloatViewListener {
    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * object to other threads.
     */
    public static volatile FloatMenu instance;
    /**
     * One-shot hook run on a confirmed close and then cleared by CloseConfirmListener.
     */
    public OnCloseListener closeCallback;
    public WindowManager windowManager;
    /**
     * True only while floatLayout is attached to windowManager; hide checks it so that removeView
     * is not called twice.
     */
    public boolean showing = false;
    public FloatLayout floatLayout;
    public WindowManager.LayoutParams layoutParams;
    public Context context;
    public AlertDialog confirmDialog;

    public ImageView iconView;
    public TextView titleView;
    public LinearLayout toolbar;
    /**
     * Start time in milliseconds, which CloseConfirmListener subtracts from the close time.
     */
    public long startTime;

    public FloatMenu(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static FloatMenu getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatMenu.class) {
                if (instance == null) {
                    instance = new FloatMenu(context);
                }
            }
        }
        return instance;
    }

    public void hide() {
        if (windowManager == null || !showing) {
            return;
        }
        windowManager.removeView(floatLayout);
        titleView.setSelected(false);
        toolbar.setSelected(false);
        showing = false;
        // An open confirm dialog is dismissed too, so it cannot act on a menu that is already
        // gone.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        FloatViewManager manager = FloatViewManager.instance;
        if (manager.listeners.contains(this)) {
            manager.listeners.remove(this);
            // 没有监听者时注销广播接收器
            if (manager.listeners.size() == 0) {
                DesktopApp.getCachedContext().unregisterReceiver(manager.receiver);
            }
        }
    }

    public void switchMode(View currentView, View anotherView) {
        // 开始分享前根据前台应用的等级决定是否继续
        if (!currentView.isSelected()) {
            ShareManager shareManager = ShareManager.getInstance();
            TopAppInfoBean topAppInfoBean = shareManager.topAppInfo;
            // Without foreground app info, a resume is refused outright.
            if (topAppInfoBean == null) {
                return;
            }
            // Levels 2 and 4 post the authorization dialog to ShareManager's handler. Level 3
            // shows a one-button notice unless a ShareManager dialog is already up. Both cases end
            // the click without resuming; any other level falls through.
            switch (topAppInfoBean.getAppLevel()) {
                case 2:
                case 4:
                    shareManager.handler.post(() -> shareManager.showUserAuthorizedDialog());
                    return;
                case 3:
                    if (!shareManager.isDialogShowing()) {
                        View dialogView
                            = LayoutInflater.from(DesktopApp.getCachedContext()).inflate(R.layout
                            .dialog_custom_layout,
                            null);
                        TextView topTitle = dialogView.findViewById(R.id.dialog_top_content);
                        topTitle.setVisibility(View.GONE);
                        String declaration = DesktopApp.getCachedContext()
                            .getString(R.string.dialog_share_user_sensitive_app_tips);
                        TextView centerContent = dialogView.findViewById(R.id.dialog_center_content);
                        centerContent.setText(declaration);
                        centerContent.setVisibility(View.VISIBLE);
                        // Built from the cached application context rather than the menu's own,
                        // and shown as an overlay window like the menu's other dialogs.
                        shareManager.secondaryDialog = DialogHelper.createBuilder(DesktopApp
                            .getCachedContext()).setView(dialogView).setCancelable(false).setPositiveButton(
                            DesktopApp.getCachedContext().getString(R.string.dialog_share_confirm),
                            DismissClickListener.INSTANCE).create();
                        shareManager.secondaryDialog.setCanceledOnTouchOutside(false);
                        Window dialogWindow = shareManager.secondaryDialog.getWindow();
                        if (dialogWindow != null) {
                            dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                            CommonUtils.applyHwFlags(dialogWindow.getAttributes());
                        }
                        shareManager.secondaryDialog.show();
                    }
                    return;
                default:
                    break;
            }
        }
        // The network check also applies to pausing, so with no network neither a pause nor a
        // resume proceeds.
        NetworkType networkType = CommonUtils.getNetworkType();
        if (NetworkType.NONE.equals(networkType)) {
            // One shared Toast is reused with its text and duration reset, so repeated clicks
            // update a single toast object.
            if (CommonUtils.toast == null) {
                CommonUtils.toast = Toast.makeText(DesktopApp.getCachedContext(), R.string.no_network,
                    Toast.LENGTH_SHORT);
            } else {
                CommonUtils.toast.setText(R.string.no_network);
                CommonUtils.toast.setDuration(Toast.LENGTH_SHORT);
            }
            CommonUtils.toast.show();
            return;
        }
        if (!currentView.isSelected()) {
            CommonUtils.reportEvent(15, null, null);
            ShareManager.getInstance().resumeDesktopLater();
        } else {
            CommonUtils.reportEvent(14,
                null, null);
            // Pausing runs on ShareManager's handler, not in this click.
            ShareManager.getInstance().handler.post(ShareManager::pauseShare);
        }
    }

    public void showCloseDialog(View v) {
        // Returns early while a confirm dialog is showing, so repeated taps open only one.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        String message = context.getText(R.string.close_remote_desktop).toString();
        String confirmText
            = context.getText(R.string.close_prompt).toString();
        DialogHelper dialogHelper = new DialogHelper(context);
        // A null title hides the top text and a null negative label becomes the platform cancel;
        // true makes it an overlay window.
        confirmDialog = dialogHelper.showDialog(null, message, confirmText, null, true);
        // Setting this after show still works, because the button handlers read the listener field
        // only when clicked.
        dialogHelper.listener = new CloseConfirmListener(this);
    }

    /**
     * 设置选中状态
     */
    public void setSelected(boolean selected) {
        if (floatLayout != null && titleView != null) {
            floatLayout.setSelected(selected);
            titleView.setSelected(selected);
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
