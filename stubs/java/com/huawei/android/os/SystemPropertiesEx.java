// Stand-in for the EMUI system properties com.huawei.android.os.SystemPropertiesEx (device system
// API): the device's properties are read from the Java system properties, so a plain device has
// none set and every lookup gives the default.
package com.huawei.android.os;

public class SystemPropertiesEx {
    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        return System.getProperty(key, def);
    }
}
