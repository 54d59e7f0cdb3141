// Stand-in for the GRS (global route service) client com.hihonor.common.grs.HihonorGrsClient: the
// route of every service is the local server replacement (helperdesk.HelperServer), whose base URL
// is taken from the system property "helperdesk.url" (default http://127.0.0.1:8480).
package com.hihonor.common.grs;

import android.content.Context;

public class HihonorGrsClient {
    public static final String URL_PROPERTY = "helperdesk.url";

    public final HihonorGrsBaseInfo info;

    public HihonorGrsClient(Context context, HihonorGrsBaseInfo info) {
        this.info = info;
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return System.getProperty(URL_PROPERTY, "http://127.0.0.1:8480");
    }
}
