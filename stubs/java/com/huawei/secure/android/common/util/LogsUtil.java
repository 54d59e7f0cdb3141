// Stand-in for the secure-kit log helper com.huawei.secure.android.common.util.LogsUtil: writes
// the message to the Android error log (the last argument asks the real kit to mask it).
package com.huawei.secure.android.common.util;

import android.util.Log;

public class LogsUtil {
    public static void a(String tag, String msg, boolean isNeedProguard) {
        Log.e(tag, msg);
    }
}
