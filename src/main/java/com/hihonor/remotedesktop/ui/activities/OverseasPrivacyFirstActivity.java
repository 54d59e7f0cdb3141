/*
 * First of two overseas privacy screens. It lists app, device and internet items, each a bullet
 * followed by a detail string, then shows a privacy-notice link and a data-controller note. The
 * data_controller intent extra is kept in a field and passed on to OverseasPrivacySecondActivity
 * on Next, which hands it back when the user returns. Cancel only finishes, and the one link tag
 * handled opens the privacy statement in PrivacyWebActivity.
 */
package com.hihonor.remotedesktop.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ScrollView;

import app.region.LinkListener;
import app.region.LinkableText;
import app.remote.desktop.ui.activity.BaseActivity;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 海外隐私声明界面1
 */
public class OverseasPrivacyFirstActivity extends BaseActivity implements LinkListener {
    /**
     * Null when the intent lacks the extra. The other-tips text is then shown without the
     * replaceSpan step, and Next forwards null.
     */
    public String dataController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_first_overseas;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        HwButton cancelButton = findViewById(R.id.cancel);
        cancelButton.setText(getText(R.string.cancel));
        HwButton nextButton = findViewById(R.id.next);
        nextButton.setText(getText(R.string.select_next));

        ScrollView slNext = findViewById(R.id.sl_next);
        // Returning true consumes the touch, so scrolling is blocked while the content fits; for
        // example, a child 800 px tall in a 1000 px view is blocked. Once the child is taller, or
        // if there is no child, touches pass through.
        slNext.setOnTouchListener((view, motionEvent) -> {
            View childAt = slNext.getChildAt(0);
            return childAt != null && childAt.getHeight() <= slNext.getHeight();
        });
        dataController = CommonUtils.getStringExtraOptional(getIntent(), "data_controller").orElse(null);

        // The first bullet uses views found straight from the activity. The device and internet
        // rows look up the same ids inside their own row containers, so each row fills its own
        // bullet and detail views.
        HwTextView protocolPointInfo = findViewById(R.id.protocol_point);
        protocolPointInfo.setText("\u2022");
        CharSequence appsInfo = getText(R.string.apps_info);
        LinkableText appsInfoText = new LinkableText(appsInfo);
        CharSequence appsSmallInfo = getText(R.string.apps_info_detail);
        // Swaps the heading's %1$s placeholder for the detail string; the device and internet rows
        // repeat this pattern.
        appsInfoText.replaceWithSmallText("%1$s", appsSmallInfo);
        HwTextView appsInfoTextView = findViewById(R.id.detail);
        setupLinkText(appsInfoText, appsInfoTextView);

        View devices = findViewById(R.id.rl_devices);
        HwTextView devicesPointInfo = devices.findViewById(R.id.protocol_point);
        devicesPointInfo.setText("\u2022");
        CharSequence devicesInfo = getText(R.string.devices_info);
        LinkableText devicesInfoText = new LinkableText(devicesInfo);
        CharSequence devicesSmallInfo = getText(R.string.devices_info_detail);
        devicesInfoText.replaceWithSmallText("%1$s", devicesSmallInfo);
        HwTextView devicesInfoTextView = devices.findViewById(R.id.detail);
        setupLinkText(devicesInfoText, devicesInfoTextView);

        View internet = findViewById(R.id.rl_internet);
        HwTextView internetPointInfo = internet.findViewById(R.id.protocol_point);
        internetPointInfo.setText("\u2022");
        CharSequence internetInfo = getText(R.string.internet_info);
        LinkableText internetInfoText = new LinkableText(internetInfo);
        CharSequence internetSmallInfo = getText(R.string.internet_info_detail);
        internetInfoText.replaceWithSmallText("%1$s", internetSmallInfo);
        HwTextView internetInfoTextView = internet.findViewById(R.id.detail);
        setupLinkText(internetInfoText, internetInfoTextView);

        CharSequence privacyNoticeInfo = getText(R.string.privacy_notice_rights);
        LinkableText privacyNoticeLinker = new LinkableText(privacyNoticeInfo);
        String privacyNoticeText = getString(R.string.privacy_notice_here);
        LinkableText privacyNoticeLink = new LinkableText(privacyNoticeText);
        privacyNoticeLink.listener = this;
        // Only the "here" text becomes a link, tagged about_privacy_statement to match
        // onLinkClick.
        privacyNoticeLinker.replaceWithLink("%1$s", privacyNoticeLink, "about_privacy_statement");
        HwTextView protocolPrivacyNotice = findViewById(R.id.protocol_click);
        setupLinkText(privacyNoticeLinker, protocolPrivacyNotice);
        CharSequence privacyNoticeOtherTips = getText(R.string.privacy_notice_other_tips);
        LinkableText privacyNoticeOtherTipsLinker = new LinkableText(privacyNoticeOtherTips);
        if (dataController != null) {
            LinkableText otherTips = new LinkableText(dataController);
            privacyNoticeOtherTipsLinker.replaceSpan("%1$s", otherTips);
        }
        HwTextView protocolDataController = findViewById(R.id.data_controller);
        setupLinkText(privacyNoticeOtherTipsLinker, protocolDataController);
    }

    /**
     * Transparent highlight plus LinkMovementMethod, so the link spans react to taps without a
     * press colour.
     */
    public final void setupLinkText(LinkableText info, HwTextView textProtocolView) {
        textProtocolView.setHighlightColor(Color.TRANSPARENT);
        textProtocolView.setMovementMethod(LinkMovementMethod.getInstance());
        textProtocolView.setText(info);
    }

    @Override
    public void onLinkClick(String str) {
        // Any other tag is ignored; a match reports event code 4 before opening the page.
        if (str.equals("about_privacy_statement")) {
            CommonUtils.reportEvent(4, null, null);
            Intent intent = new Intent(this, PrivacyWebActivity.class);
            intent.putExtra("web_view_content_type", str);
            startActivity(intent);
        }
    }

    public void onCancelClick(View view) {
        finish();
    }

    /**
     * Forwards dataController, which may be null, then finishes this screen with transitions
     * turned off so the two pages swap in place.
     */
    public void onNextClick(View view) {
        Intent intent = new Intent(this, OverseasPrivacySecondActivity.class);
        intent.putExtra("data_controller", dataController);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }
}
