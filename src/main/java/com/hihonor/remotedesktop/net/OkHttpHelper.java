package com.hihonor.remotedesktop.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.utils.RemoteDesktopException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Network encapsulation class
 *
 */
public class OkHttpHelper {
    public static final String TAG = "OkHttpHelper";

    public static volatile OkHttpHelper sOkHttpHelper;

    /**
     * Timeout 30 seconds
     */
    public static final int CONNECT_TIME_OUT = 30;

    /**
     * Timeout 30 seconds
     */
    public static final int READ_TIME_OUT = 30;

    /**
     * Timeout 30 seconds
     */
    public static final int WRITE_TIME_OUT = 30;

    /**
     * Maximum idle connections in the pool
     */
    public static final int MAX_CONNECTIONS = 32;

    /**
     * Handling status codes for request failures
     */
    public static final int HTTP_REQUEST_FAIL = -1;

    /**
     * Success status code
     */
    public static final int REQUEST_SUCCESS = 200;

    public OkHttpClient mClient;

    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * One client per helper. Every request shares its connection pool, RetryInterceptor and
     * cipher-filtered TLS socket factory.
     */
    public OkHttpHelper() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(false);
        builder.connectionPool(new ConnectionPool(MAX_CONNECTIONS, CONNECT_TIME_OUT,
            TimeUnit.SECONDS));
        builder.addInterceptor(new RetryInterceptor());
        HttpsNetworkConnector.setSslSocketFactory(builder);
        mClient = builder.build();
    }

    /**
     * Get instance
     *
     * @return Instance
     */
    public static OkHttpHelper getInstance() {
        // Double-checked locking over a volatile field, so the client is built once.
        if (sOkHttpHelper == null) {
            synchronized (OkHttpHelper.class) {
                if (sOkHttpHelper == null) {
                    sOkHttpHelper = new OkHttpHelper();
                }
            }
        }
        return sOkHttpHelper;
    }

    /**
     * Cancel the request
     *
     * @param url The address of the service
     */
    public void cancel(String url) {
        // Calls in both lists are cancelled when their URL string contains url, so a short url can
        // match many calls.
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (call.request().url().toString().contains(url)) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (call.request().url().toString().contains(url)) {
                call.cancel();
            }
        }
    }

    /**
     * Send the request.
     *
     * @param tag      The tag of the request
     * @param url      The URL for the post method
     * @param params   The parameters for the post method
     * @param callBack Request the callback after the return
     */
    public void doPost(String tag, String url, HttpParams params, OkHttpCallBack callBack) {
        // With an empty tag or url, nothing is sent and the callback is never invoked.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(url)) {
            CommonUtils.logErrorIfEnabled(TAG, "doPost param error");
            return;
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        params.addToBuilder(formBuilder);
        FormBody formBody = formBuilder.build();
        Request.Builder requestBuilder;
        try {
            requestBuilder = new Request.Builder();
            // Tag the request
            // The request address comes from url alone.
            requestBuilder.tag(Object.class, tag);
            requestBuilder.post(formBody);
            requestBuilder.url(url);
        } catch (IllegalArgumentException e) {
            // A malformed url is logged and dropped without a callback.
            CommonUtils.logErrorIfEnabled(TAG, "Invalid URL.");
            return;
        }
        handleRequest(requestBuilder.build(), callBack);
    }

    /**
     * Handle network requests.
     */
    private void handleRequest(Request request, OkHttpCallBack callBack) {
        Call call = mClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBackFailure(callBack, HTTP_REQUEST_FAIL, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(response, callBack);
            }
        });
    }

    /**
     * Handling the results of network returns
     *
     */
    private void handleResponse(Response response, OkHttpCallBack callBack) {
        // A null response or body ends here with no callback.
        if (response == null) {
            return;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        try {
            String result = body.string();
            // The whole body is read before this check. Anything at or above 2 * 1024 * 1024 =
            // 2,097,152 chars is reported as a failure with code -1.
            if (result.length() >= 2 * 1024 * 1024) {
                sendErrorMessage(HTTP_REQUEST_FAIL, callBack);
                CommonUtils.logErrorIfEnabled(TAG, "receive message is too large.");
                return;
            }
            // The equality test makes the range test redundant, so only 200 takes this branch.
            // Other 2xx codes go to the error branch.
            if (response.code() >= HttpURLConnection.HTTP_OK
                && response.code() < HttpURLConnection.HTTP_MULT_CHOICE
                && response.code() == REQUEST_SUCCESS) {
                Object object = JSON.parseObject(result, callBack.type);
                if (mHandler == null) {
                    return;
                }
                // Results are posted to the main looper, so success and failure run on the UI
                // thread.
                mHandler.post(() -> callBack.success(object));
            } else {
                // Error response
                Optional<DataInfoResponse> optional = CommonUtils.parseJsonOptional(result,
                        DataInfoResponse.class);
                DataInfoResponse dataInfoResponse = optional.orElse(null);
                if (dataInfoResponse == null) {
                    // An error body that gives no DataInfoResponse fails with the HTTP status.
                    sendErrorMessage(response.code(), callBack);
                    return;
                }
                // The HTTP status overwrites the parsed code and the response goes through
                // success(), so callers must check the code.
                dataInfoResponse.setCode(response.code());
                if (mHandler == null || callBack == null) {
                    return;
                }
                mHandler.post(() -> callBack.success(dataInfoResponse));
            }
        } catch (JSONException | IOException e) {
            // Parse or read errors report the real status code with the okhttp_error_msg text.
            sendErrorMessage(response.code(), callBack);
            CommonUtils.logErrorIfEnabled(TAG, "Error when parsing json object");
        }
    }

    /**
     * Send error status code
     *
     * @param statusCode status code
     * @param callBack   Request the callback after the return
     */
    private void sendErrorMessage(int statusCode, OkHttpCallBack callBack) {
        String msg = DesktopApp.getCachedContext().getString(R.string.okhttp_error_msg);
        Exception exception = new RemoteDesktopException(msg);
        if (mHandler == null || callBack == null) {
            return;
        }
        mHandler.post(() -> callBack.failure(statusCode, exception));
    }

    /**
     * Send errors in the Failure function
     *
     * @param callBack  callBack
     * @param errorCode errorCode
     * @param e         exception
     */
    private void callBackFailure(OkHttpCallBack callBack, int errorCode, Exception e) {
        if (mHandler == null || callBack == null) {
            return;
        }
        mHandler.post(() -> callBack.failure(errorCode, e));
    }

    /**
     * Post success data
     *
     * @param callBack   callBack
     * @param resultData resultData
     * @param <T>        Generic types
     */
    private <T> void callBackSuccess(OkHttpCallBack<T> callBack, T resultData) {
        if (mHandler == null || callBack == null) {
            return;
        }
        mHandler.post(() -> callBack.success(resultData));
    }
}
