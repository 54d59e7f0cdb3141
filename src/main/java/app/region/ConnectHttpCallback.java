/*
 * Handles the reply to the room-join POST made by ConnectPresenterImpl.joinRoom, reporting errors
 * and choosing which presenter-view method to call. A transport failure shows a retry error, a
 * body without data shows a connect-failed message, an empty result string shows the empty state,
 * and only a non-empty result reaches showResult.
 */
package app.region;

import android.text.TextUtils;

import app.util.CommonUtils;

import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.net.DataInfoResponse;
import com.hihonor.remotedesktop.net.OkHttpCallBack;

public class ConnectHttpCallback extends OkHttpCallBack<DataInfoResponse<String>> {

    /**
     * Error code reported on transport failure; both success-path errors report 9 together with
     * the response code.
     */
    private static final int CALLBACK_FAILED = 8;

    private static final String TAG = "ConnectPresenterImpl";

    public final ConnectPresenterImpl presenter;

    public ConnectHttpCallback(ConnectPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(int failureCode, Exception exception) {
        CommonUtils.reportError(CALLBACK_FAILED, failureCode);
        presenter.view.showRetryError();
        CommonUtils.logErrorIfEnabled(TAG, "OkHttp callback on failure");
    }

    @Override
    public void success(DataInfoResponse<String> data) {
        // A null response is only logged, and the view gets no call in this case.
        if (data == null) {
            CommonUtils.logErrorIfEnabled(TAG, "dataInfo is null");
            return;
        }
        if (data.getData() == null) {
            CommonUtils.reportError(9, data.getCode());
            presenter.view.showErrorMessage(DesktopApp.getCachedContext().getString(R.string.connect_failed));
            return;
        }
        String result = data.getData().getResult();
        // TextUtils.isEmpty treats null and "" alike, so both go to showEmptyResult.
        if (TextUtils.isEmpty(result)) {
            CommonUtils.reportError(9, data.getCode());
            presenter.view.showEmptyResult();
            return;
        }
        presenter.view.showResult(result);
    }
}
