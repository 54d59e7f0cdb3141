/*
 * Second overseas privacy screen, showing an internet-connection item, a user-agreement link and
 * an Agree button. Agreeing records the acceptance time and sets the accepted flag in the shared
 * preferences, then opens ConnectActivity. Cancel and the Back key both rebuild the first screen
 * instead of just closing, passing back the data_controller extra this screen received.
 */
package com.hihonor.remotedesktop.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import app.region.LinkListener;
import app.region.LinkableText;
import app.remote.desktop.ui.activity.BaseActivity;
import app.desktop.share.AppConfigStore;
import app.desktop.share.DateUtil;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 海外隐私声明界面2
 */
public class OverseasPrivacySecondActivity extends BaseActivity implements LinkListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_second_overseas;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        HwButton cancelButton = findViewById(R.id.cancel);
        cancelButton.setText(getText(R.string.cancel));
        HwButton nextButton = findViewById(R.id.next);
        nextButton.setText(getText(R.string.agree));

        ScrollView slNext = findViewById(R.id.sl_next);
        // Same rule as the first screen: touches are consumed while the content fits, so the page
        // only scrolls when it overflows.
        slNext.setOnTouchListener((view, motionEvent) -> {
            View childAt = slNext.getChildAt(0);
            return childAt != null && childAt.getHeight() <= slNext.getHeight();
        });

        HwTextView protocolPointInfo = findViewById(R.id.protocol_point);
        protocolPointInfo.setText("\u2022");
        CharSequence internetConnectionInfo = getText(R.string.internet_connection);
        LinkableText internetConnection = new LinkableText(internetConnectionInfo);
        CharSequence connectDetail = getText(R.string.internet_connection_detail);
        internetConnection.replaceWithSmallText("%1$s", connectDetail);
        // This helper looks the view up by id, unlike the first screen's helper, which is given
        // the view.
        setupLinkText(internetConnection, R.id.detail);

        CharSequence userAgreementAuthority = getText(R.string.user_agreement_authority);
        LinkableText agreementInfoLinker = new LinkableText(userAgreementAuthority);
        String userAgreementText = getString(R.string.user_agreement);
        LinkableText userAgreementLink = new LinkableText(userAgreementText);
        userAgreementLink.listener = this;
        // The link is tagged about_agreement, the only tag onLinkClick acts on.
        agreementInfoLinker.replaceWithLink("%1$s", userAgreementLink, "about_agreement");
        setupLinkText(agreementInfoLinker, R.id.protocol_click);
    }

    @Override
    public void onLinkClick(String link) {
        if (link.equals("about_agreement")) {
            CommonUtils.reportEvent(3, null, null);
            Intent intent = new Intent(this, PrivacyWebActivity.class);
            intent.putExtra("web_view_content_type", link);
            startActivity(intent);
        }
    }

    public final void setupLinkText(LinkableText info, int id) {
        HwTextView textProtocolView = findViewById(id);
        textProtocolView.setHighlightColor(Color.TRANSPARENT);
        textProtocolView.setMovementMethod(LinkMovementMethod.getInstance());
        textProtocolView.setText(info);
    }

    /**
     * Re-reads data_controller from this screen's own intent, since no field keeps it, and
     * recreates the first page with no transition animation.
     */
    public final void returnToFirstPage() {
        Intent intent = new Intent(this, OverseasPrivacyFirstActivity.class);
        String dataController = CommonUtils.getStringExtraOptional(getIntent(), "data_controller").orElse(null);
        intent.putExtra("data_controller", dataController);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    public void onCancelClick(View view) {
        returnToFirstPage();
    }

    public void onNextClick(View view) {
        // The acceptance date and the flag are saved in two separate commits. The flag set to true
        // here is the one AboutActivity clears when the service is stopped.
        String formatTime = DateUtil.formatDateTime(System.currentTimeMillis(), DateUtil.DATE_TIME_FORMAT);
        SharedPreferences prefs = AppConfigStore.getInstance().getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("privacy_notice_accepted_date", formatTime);
        editor.commit();

        SharedPreferences prefs1 = AppConfigStore.getInstance().getPrefs();
        SharedPreferences.Editor editor1 = prefs1.edit();
        editor1.putBoolean("is_privacy_notice_accepted", true);
        editor1.commit();

        // ConnectActivity is started with no extras, and this screen finishes.
        Intent intent = new Intent(this, ConnectActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down goes to the first page and returns true so the default handling is
        // skipped; other keys go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            returnToFirstPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
