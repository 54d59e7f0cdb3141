/*
 * Receives the trust-list response for ShareManager and rebuilds its two package lists from it. On
 * a complete response, both lists are reset to the built-in entries and then filled by level. A
 * failure or an incomplete response leaves the existing lists untouched.
 */
package app.desktop.share;

import com.hihonor.remotedesktop.bean.TrustListBean;
import com.hihonor.remotedesktop.net.DataInfoResponse;
import com.hihonor.remotedesktop.net.OkHttpCallBack;

import app.util.CommonUtils;

import java.util.List;

public class TrustListCallback extends OkHttpCallBack<DataInfoResponse<List<TrustListBean>>> {

    public final ShareManager shareManager;

    public TrustListCallback(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void failure(int code, Exception e) {
        CommonUtils.logErrorIfEnabled("ShareManager", "get trust list failed!");
    }

    @Override
    public void success(DataInfoResponse<List<TrustListBean>> data) {
        if (data != null && data.getData() != null && data.getData().getResult() != null) {
            List<TrustListBean> result = data.getData().getResult();
            shareManager.initTrustLists();
            for (TrustListBean t : result) {
                // Levels are compared as strings: "1" goes to trusted, "2" to authorized, any
                // other value is dropped, and a package listed twice is added twice.
                if ("1".equals(t.getLevel())) {
                    shareManager.trustedApps.add(t.getPackageName());
                }
                if ("2".equals(t.getLevel())) {
                    shareManager.authorizedApps.add(t.getPackageName());
                }
            }
        } else {
            CommonUtils.logErrorIfEnabled("ShareManager", "get trust info is null!");
        }
    }
}
