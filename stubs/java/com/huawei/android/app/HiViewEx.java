// Stand-in for the EMUI analytics API com.huawei.android.app.HiViewEx (device system API): events are
// built and reported; this device keeps no analytics, so report only drops them.
package com.huawei.android.app;

import android.content.Context;

public class HiViewEx {
    private final int eventId;
    private final String json;

    private HiViewEx(int eventId, String json) {
        this.eventId = eventId;
        this.json = json;
    }

    public static HiViewEx byJson(int eventId, String json) {
        return new HiViewEx(eventId, json);
    }

    public HiViewEx putAppInfo(Context context) {
        return this;
    }

    public static void report(HiViewEx event) {
    }
}
