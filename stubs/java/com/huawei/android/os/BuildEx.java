// Stand-in for the EMUI build info com.huawei.android.os.BuildEx (device system API): a plain device
// reports no EMUI SDK level.
package com.huawei.android.os;

public class BuildEx {
    public static class VERSION {
        public static final int EMUI_SDK_INT = 0;
    }
}
