package com.hihonor.remotedesktop.net;

import app.util.CommonUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * RetryInterceptor
 *
 */
public class RetryInterceptor implements Interceptor {
    /**
     * RetryInterceptor TAG
     */
    public static final String TAG = "RetryInterceptor";

    /**
     * max retry , otherwise 失败
     */
    public static final int MAX_RETRY = 3;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The same request object is sent again on every retry. The counter belongs to this call,
        // so each request, including concurrent ones on the shared client, gets its own retries.
        /* 已经重试了几次 */
        int retryNum = 0;
        Request request = chain.request();
        Response response;
        CommonUtils.logWarnIfEnabled(TAG, "retryNum=" + retryNum);
        response = chain.proceed(request);
        // Any status outside 200–299 is retried, up to MAX_RETRY = 3 more sends, so at most 4
        // sends while the count starts at 0.
        while (!(response.code() >= HttpURLConnection.HTTP_OK
                && response.code() < HttpURLConnection.HTTP_MULT_CHOICE)
                && retryNum < MAX_RETRY) {
            retryNum++;
            CommonUtils.logWarnIfEnabled(TAG, "retryNum=" + retryNum);
            /* close the failed response before retrying */
            ResponseBody body = response.body();
            if (body == null) {
                throw new IllegalStateException("response is not eligible for a body and must not be closed");
            }
            // The failed body must be closed before proceeding again so OkHttp can release its
            // connection.
            body.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
