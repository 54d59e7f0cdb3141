// Stand-in for the EMUI window API com.huawei.android.view.WindowManagerEx (device system API): the Huawei
// private window flags have no meaning on a plain device, so adding them changes nothing.
package com.huawei.android.view;

import android.view.WindowManager;

public class WindowManagerEx {
    public static class LayoutParamsEx {
        private final WindowManager.LayoutParams params;

        public LayoutParamsEx(WindowManager.LayoutParams params) {
            this.params = params;
        }

        public void addHwFlags(int flags) {
        }
    }
}
