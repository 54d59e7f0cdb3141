/*
 * Shows a legal document in a WebView that is built in code and added to a container. The
 * web_view_content_type extra picks the document. The open-source notice loads from the app
 * assets, while the agreement and privacy pages get a URL from CommonUtils.getTermsUrl using a
 * lower-case region code. The back arrow and the Back key step back through page history before
 * closing the screen, and onDestroy tears down the WebView.
 */
package com.hihonor.remotedesktop.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.region.CountryUrlTask;
import app.remote.desktop.ui.activity.BaseActivity;
import app.remote.desktop.ui.activity.PrivacyWebViewClient;
import app.desktop.share.AppConfigStore;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.LocaleBean;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PrivacyWebActivity extends BaseActivity {
    /**
     * Holds the WebView added in initView, and onDestroy clears it.
     */
    public FrameLayout webViewContainer;
    /**
     * Created in initView and destroyed and set to null in onDestroy.
     */
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_web;
    }

    @Override
    public void initView() {
        webViewContainer = findViewById(R.id.web_view_container);
        webView = new WebView(this);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        webView.setFadingEdgeLength(0);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webViewContainer.addView(webView);
        WebSettings settings = webView.getSettings();
        ImageView backButton = findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        // The back arrow steps back in page history when there is any, and otherwise closes the
        // screen.
        backButton.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // 是否可以缩放
        settings.setSupportZoom(false);
        // 设置缩放按钮
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);

        settings.setDisplayZoomControls(false);
        // 缓存设置
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // File, content and file-URL access are switched off, and so are JavaScript and
        // geolocation.
        settings.setAllowFileAccess(false);

        settings.setJavaScriptEnabled(false); // 禁用JS

        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        // 禁用地理定位
        settings.setGeolocationEnabled(false);
        settings.setAllowContentAccess(false); // 禁止内容访问
        // 允许图片加载
        settings.setLoadsImagesAutomatically(true);

        // 设置默认编码方式
        settings.setDefaultTextEncodingName("utf-8");

        // 设置：允许js开启新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        String contentType = CommonUtils.getStringExtraOptional(getIntent(), "web_view_content_type")
                .orElse(null);
        // With no type, the error is logged and the page stays blank.
        if (contentType == null) {
            CommonUtils.logErrorIfEnabled(PrivacyWebActivity.class.getSimpleName(), "web type is null");
            return;
        }
        // The region is resolved before the switch, even though the open-source case does not use
        // it.
        String regionName = getRegionName();
        String url;
        // Unknown types and empty URLs return without loading, which leaves the page blank.
        switch (contentType) {
            case "about_open_source":
                webView.loadUrl("file:///android_asset/remote_open_source_software_notice.html");
                return;
            case "about_agreement":
                url = CommonUtils.getTermsUrl("remote_user_protocol.html", regionName);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                break;
            case "about_privacy_statement":
                url = CommonUtils.getTermsUrl("remote_privacy.html", regionName);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                break;
            default:
                return;
        }
        webView.loadUrl(url);
    }

    /**
     * Returns an empty string when no region index is saved (the default is -1), the country list
     * is null or empty, or no code is found for the index. Otherwise the code is lower-cased, so
     * "DE" becomes "de".
     */
    public final String getRegionName() {
        SharedPreferences prefs = AppConfigStore.getInstance().getPrefs();
        int regionIndex = prefs.getInt("app_region_index", -1);
        if (regionIndex == -1) {
            return "";
        }
        String country = CountryUrlTask.readCountryJson();
        // A failed parse gives null, which is still passed to getDistinctCountries.
        LocaleBean localeBean = CommonUtils.parseJsonOptional(country, LocaleBean.class).orElse(null);
        List<HashMap<String, String>> list = CommonUtils.getDistinctCountries(localeBean);
        if (list == null || list.isEmpty()) {
            return "";
        }
        String code = CommonUtils.getCountryCode(regionIndex, list);
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        return code.toLowerCase(Locale.ENGLISH);
    }

    public final void sendMail(String text) {
        Uri uri = Uri.parse(text);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        Intent intent = Intent.createChooser(sendIntent, "");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The container is emptied before the WebView is cleared and destroyed, and the field is
        // then set to null.
        webViewContainer.removeAllViews();
        if (webView != null) {
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key steps back in history only while there is history; otherwise it falls
        // through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
