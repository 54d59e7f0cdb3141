// Stand-in for the GRS (global route service) client com.hihonor.common.grs.HihonorGrsClient: the
// app's route (service "com.hihonor.remotedesktop", key "Root") for the country of the base info is
// read from the system property "helperdesk.url.<country>", then "helperdesk.url", then the local
// server replacement (helperdesk.HelperServer) at http://127.0.0.1:8480. Other services and keys
// have no route ("").
package com.hihonor.common.grs;

import android.content.Context;

public class HihonorGrsClient {
    public static final String URL_PROPERTY = "helperdesk.url";

    public static final String SERVICE = "com.hihonor.remotedesktop";

    public static final String KEY = "Root";

    public final HihonorGrsBaseInfo info;

    public HihonorGrsClient(Context context, HihonorGrsBaseInfo info) {
        this.info = info;
    }

    public String synGetGrsUrl(String serviceName, String key) {
        if (!SERVICE.equals(serviceName) || !KEY.equals(key)) {
            return "";
        }
        String url = System.getProperty(URL_PROPERTY, "http://127.0.0.1:8480");
        return System.getProperty(URL_PROPERTY + "." + info.serCountry, url);
    }
}
