package com.hihonor.remotedesktop.net;

/**
 * Server address
 *
 */
public class ApiService {
    public static final String HTTPS = "https";
    public static final String WSS = "wss";
    public static volatile ApiService sInstance;

    public String baseUrl;

    /**
     * Get the room address information
     */
    public static final String GET_ROOM_URL = "/agent/api/v1/room";

    /**
     * Get Webrtc config
     */
    public static final String GET_RTC_CONFIG = "/agent/api/v1/rtcConfig";

    /**
     * Get the trust list
     */
    public static final String GET_TRUST_LIST_URL = "/admin/api/app/appview";

    /**
     * RTM url
     */
    public static final String RTM_URL = "/agent/websocket/";

    /**
     * Get singleton instance
     *
     * @return Instance
     */
    public static ApiService getInstance() {
        // Double-checked locking. sInstance is volatile, so a second thread never sees a
        // half-built instance.
        if (sInstance == null) {
            synchronized (ApiService.class) {
                if (sInstance == null) {
                    sInstance = new ApiService();
                }
            }
        }
        return sInstance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Get room url
     *
     * @return room url
     */
    public String getRoomUrl() {
        // setBaseUrl must run first. With a null baseUrl, these getters return a string that
        // starts with "null".
        return baseUrl + GET_ROOM_URL;
    }

    /**
     * Get rtc config url
     *
     * @return rtc config url
     */
    public String getRtcConfigUrl() {
        return baseUrl + GET_RTC_CONFIG;
    }

    /**
     * Get Trust List url
     */
    public String getTrustListUrl() {
        return baseUrl + GET_TRUST_LIST_URL;
    }


    /**
     * Get rtm url
     */
    public String getRtmUrl() {
        return getWebSocketUrl() + RTM_URL;
    }

    private String getWebSocketUrl() {
        return baseUrl.replace(HTTPS, WSS);
    }
}
