/*
 * Shows the privacy notice with an Agree button in one formatted text. Two placeholders take plain
 * replacement text, and two become links to the privacy statement and the service agreement. Agree
 * stores the acceptance time and flag and opens ConnectActivity, while Cancel only finishes and
 * leaves stored state alone. Link taps open PrivacyWebActivity with the link's type.
 */
package com.hihonor.remotedesktop.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;

import app.region.LinkListener;
import app.region.LinkableText;
import app.remote.desktop.ui.activity.BaseActivity;
import app.desktop.share.AppConfigStore;
import app.desktop.share.DateUtil;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class PrivacyNoticeActivity extends BaseActivity implements LinkListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_statement;
    }

    @Override
    public void initView() {
        HwButton button = findViewById(R.id.next);
        button.setText(getString(R.string.agree));
        CharSequence allNotice = getText(R.string.privacy_agreement_text);
        LinkableText info = new LinkableText(allNotice);
        CharSequence sharedText = getText(R.string.privacy_agreement_internet);
        // Placeholders %1$s and %2$s get plain spans with no listener, so only the two links added
        // below react to taps.
        info.replaceSpan("%1$s", new LinkableText(sharedText));
        CharSequence deviceText = getText(R.string.other_devices_description);
        info.replaceSpan("%2$s", new LinkableText(deviceText));

        CharSequence privacyText = getText(R.string.about_privacy_statement);
        // %4$s becomes the privacy statement link and %3$s the service agreement link.
        addLink(info, "%4$s", privacyText, "about_privacy_statement");

        CharSequence termsText = getText(R.string.remote_service_agreement);
        addLink(info, "%3$s", termsText, "about_agreement");

        HwTextView privacyAgreementNotes = findViewById(R.id.privacy_agreement_notes);
        privacyAgreementNotes.setHighlightColor(Color.TRANSPARENT);
        privacyAgreementNotes.setMovementMethod(LinkMovementMethod.getInstance());
        privacyAgreementNotes.setText(info);
    }

    /**
     * Wraps the text in a LinkableText whose listener is this activity, then swaps it in for the
     * placeholder with webType as the tag onLinkClick receives.
     */
    public final void addLink(LinkableText info, String placeholder, CharSequence text, String webType) {
        LinkableText linker = new LinkableText(text);
        linker.listener = this;
        info.replaceWithLink(placeholder, linker, webType);
    }

    public void onCancelClick(View view) {
        finish();
    }

    public void onNextClick(View view) {
        // Same two commits as the overseas second screen: the acceptance date string, then the
        // accepted flag set to true.
        String formatTime = DateUtil.formatDateTime(System.currentTimeMillis(), DateUtil.DATE_TIME_FORMAT);
        SharedPreferences prefs = AppConfigStore.getInstance().getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("privacy_notice_accepted_date", formatTime);
        editor.commit();

        SharedPreferences prefs1 = AppConfigStore.getInstance().getPrefs();
        SharedPreferences.Editor editor1 = prefs1.edit();
        editor1.putBoolean("is_privacy_notice_accepted", true);
        editor1.commit();

        Intent intent = new Intent(this, ConnectActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLinkClick(String webType) {
        // Reports event code 4 for the agreement and 3 for the privacy statement; tags not set in
        // initView are ignored.
        switch (webType) {
            case "about_agreement":
                CommonUtils.reportEvent(4, null, null);
                openPrivacyWeb("about_agreement");
                break;
            case "about_privacy_statement":
                CommonUtils.reportEvent(3, null, null);
                openPrivacyWeb("about_privacy_statement");
                break;
            default:
                break;
        }
    }

    private void openPrivacyWeb(String webType) {
        Intent intent = new Intent(this, PrivacyWebActivity.class);
        intent.putExtra("web_view_content_type", webType);
        startActivity(intent);
    }
}
