// Stand-in for the GRS (global route service) client's query info com.hihonor.common.grs
// .HihonorGrsBaseInfo: holds the app name and service country of a route query.
package com.hihonor.common.grs;

public class HihonorGrsBaseInfo {
    public String appName;

    public String serCountry;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }
}
