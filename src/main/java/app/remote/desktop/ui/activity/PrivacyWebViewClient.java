package app.remote.desktop.ui.activity;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hihonor.remotedesktop.ui.activities.PrivacyWebActivity;

/**
 * Keeps document links inside the WebView, so back walks their history, and hands mail links to
 * the activity, which opens a chooser for them.
 */
public class PrivacyWebViewClient extends WebViewClient {
    private final PrivacyWebActivity activity;

    public PrivacyWebViewClient(PrivacyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("mailto:")) {
            activity.sendMail(url);
            return true;
        }
        return false;
    }
}
