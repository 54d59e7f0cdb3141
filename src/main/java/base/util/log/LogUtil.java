package base.util.log;

import app.util.CommonUtils;

/**
 * Log wrapper used by the beans; errors go through CommonUtils.logErrorIfEnabled.
 */
public class LogUtil {
    public static void e(String tag, String msg) {
        CommonUtils.logErrorIfEnabled(tag, msg);
    }
}
