package com.hihonor.remotedesktop.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.region.LinkListener;
import app.region.LinkableText;
import app.sender.SenderFactory;
import app.remote.desktop.ui.activity.BaseActivity;
import app.dialog.DialogHelper;
import app.dialog.DialogListener;
import app.floatwindow.FloatMenu;
import app.desktop.share.AppConfigStore;
import app.desktop.share.DateUtil;
import app.remote.desktop.util.FastClickUtil;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, DialogListener, LinkListener {
    /**
     * Set in initView, and onClick later reads its iconView and sets its closeCallback, so
     * initView must run before the stop button can be handled.
     */
    public FloatMenu stopServiceHelper; // 悬浮菜单，服务连接时通过它关闭服务

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        HwTextView appbarTitle = findViewById(R.id.appbar_title);
        appbarTitle.setText(getString(R.string.about));
        // The version stays empty if the package manager is null, the lookup throws, or
        // PackageInfo is null, and the version line is then formatted with an empty string.
        String version = "";
        PackageManager packageManager = getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                if (packageInfo != null) {
                    version = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                CommonUtils.logErrorIfEnabled(AboutActivity.class.getSimpleName(), "get app version name failed");
            }
        }
        TextView versionTextView = findViewById(R.id.about_version);
        versionTextView.setText(getString(R.string.about_version, version));
        HwButton stopButton = findViewById(R.id.stop_service);
        stopButton.setOnClickListener(this);
        HwTextView openSource = findViewById(R.id.about_open_source);
        openSource.setOnClickListener(this);
        HwTextView aboutCopyright = findViewById(R.id.about_copyright);
        int year = 2021;
        aboutCopyright.setText(getString(R.string.copyright_all_rights_reserved, year));

        stopServiceHelper = FloatMenu.getInstance(this);
        // The template has two placeholders joined by an ideographic comma. Each placeholder is
        // replaced by a link whose listener is this activity, and the tag given with it is what
        // onLinkClick later receives.
        LinkableText linkableText = new LinkableText("%1$s\u3001%2$s");
        CharSequence agreementText = getText(R.string.remote_service_agreement);
        LinkableText agreementLinker = new LinkableText(agreementText);
        agreementLinker.listener = this;
        linkableText.replaceWithLink("%1$s", agreementLinker, "about_agreement");
        CharSequence privacyText = getText(R.string.about_privacy_statement);
        LinkableText privacyLinker = new LinkableText(privacyText);
        privacyLinker.listener = this;
        linkableText.replaceWithLink("%2$s", privacyLinker, "about_privacy_statement");
        HwTextView tvAboutAgreement = findViewById(R.id.tv_about_agreement);
        // A transparent highlight hides the press colour, and LinkMovementMethod is what lets the
        // link spans receive taps.
        tvAboutAgreement.setHighlightColor(Color.TRANSPARENT);
        tvAboutAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAboutAgreement.setText(linkableText);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each branch returns, so a click is handled by at most one id.
        if (id == R.id.back) {
            finish();
            return;
        }
        if (id == R.id.about_open_source) {
            // Reports event code 26, then opens the bundled open-source notice through
            // PrivacyWebActivity.
            CommonUtils.reportEvent(26, null, null);
            openPrivacyWeb("about_open_source");
            return;
        }
        if (id == R.id.stop_service) {
            // 1秒内重复点击同一按钮不处理
            long currentTime = System.currentTimeMillis();
            long lastClickTime = FastClickUtil.lastClickTime;
            // The time window only applies when the last recorded click was this same button. For
            // example, a last click at 10000 ms and a tap at 10600 ms gives 600 < 1000, so the tap
            // is dropped. A tap at 11000 ms passes and becomes the new reference.
            if (FastClickUtil.lastClickViewId == R.id.stop_service && lastClickTime > 0L
                    && currentTime - lastClickTime < 1000L) {
                return;
            }
            // The time and id are recorded before either dialog path runs, so a quick second tap
            // is ignored even if no dialog appeared.
            FastClickUtil.lastClickTime = currentTime;
            FastClickUtil.lastClickViewId = R.id.stop_service;
            CommonUtils.reportEvent(27, null, null);
            // While connected, the dialog goes into the floating menu's close callback and is
            // triggered by clicking its icon. If iconView is null, this method shows nothing.
            if (SenderFactory.getInstance().isConnected()) {
                stopServiceHelper.closeCallback = () -> showConfirmDialog(R.string.dialog_common_stop,
                        getString(R.string.dialog_title_about_close_service),
                        getString(R.string.dialog_common_stop));
                ImageView closeButton = stopServiceHelper.iconView;
                if (closeButton != null) {
                    closeButton.performClick();
                }
            } else {
                showConfirmDialog(R.string.dialog_common_stop, getString(R.string.dialog_title_about_close_service),
                        getString(R.string.dialog_common_stop));
            }
        }
    }

    /**
     * Reuses the screen-share dialog layout, hiding the normal message view and showing the text
     * in the privacy message view. This activity is the dialog listener, so onPositive and
     * onNegative handle its buttons.
     */
    public final void showConfirmDialog(int dialogRes, String message, String positiveBtnText) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_screen_share, null);
        TextView content = dialogView.findViewById(R.id.dialog_message);
        content.setVisibility(View.GONE);
        TextView privacyContent = dialogView.findViewById(R.id.dialog_privacy_message);
        privacyContent.setVisibility(View.VISIBLE);
        privacyContent.setText(message);
        DialogHelper dialogHelper = new DialogHelper(this);
        dialogHelper.listener = this;
        AlertDialog dialog = dialogHelper.buildDialog(dialogRes, dialogView, null, null, positiveBtnText);
        // The dialog is not cancelable, so it can only be closed by one of its buttons.
        dialog.setCancelable(false);
        // The positive button is fetched in the show listener, because AlertDialog only creates
        // its buttons once the dialog is shown.
        dialog.setOnShowListener(dialogInterface -> {
            if (dialogInterface instanceof AlertDialog) {
                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                Button confirmBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                confirmBtn.setTextColor(getColor(R.color.hwedittext_color_error));
            }
        });
        dialog.show();
        privacyContent.setGravity(Gravity.START);
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
        // Cancelling only dismisses the dialog and changes no stored state.
        dialog.dismiss();
    }

    // 点击确认关闭服务按钮
    @Override
    public void onPositive(DialogInterface dialog, int which) {
        // 保存服务停止时间
        String stopServiceTime = DateUtil.formatDateTime(System.currentTimeMillis(), DateUtil.DATE_TIME_FORMAT);
        // The time is saved under stop_service_stop_time with commit, which writes synchronously
        // before the next step.
        SharedPreferences prefs = AppConfigStore.getInstance().getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("stop_service_stop_time", stopServiceTime);
        editor.commit();

        // 清除隐私声明的同意状态
        clearPrivacyAgreement();

        // ConnectActivity starts with an extra that marks the service as stopped, then the dialog
        // and this screen both close.
        Intent intent = new Intent(this, ConnectActivity.class);
        intent.putExtra(" stop_service_key", " stop_service_value");
        startActivity(intent);
        dialog.dismiss();
        finish();
    }

    /**
     * Writing false reverses the true flag that the privacy notice screens store when the user
     * agrees.
     */
    private void clearPrivacyAgreement() {
        SharedPreferences prefs = AppConfigStore.getInstance().getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_privacy_notice_accepted", false);
        editor.commit();
    }

    @Override
    public void onLinkClick(String webType) {
        // The tags come from the replaceWithLink calls in initView, and any other tag is ignored.
        switch (webType) {
            case "about_agreement":
                CommonUtils.reportEvent(24, null, null);
                openPrivacyWeb("about_agreement");
                break;
            case "about_privacy_statement":
                CommonUtils.reportEvent(25, null, null);
                openPrivacyWeb("about_privacy_statement");
                break;
            default:
                break;
        }
    }

    /**
     * The type goes in the web_view_content_type extra, which PrivacyWebActivity maps to a bundled
     * file or a region URL.
     */
    public final void openPrivacyWeb(String webType) {
        Intent newIntent = new Intent(this, PrivacyWebActivity.class);
        newIntent.putExtra("web_view_content_type", webType);
        startActivity(newIntent);
    }
}
