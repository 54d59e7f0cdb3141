// Stand-in for EMUI's com.huawei.android.os.UserHandleEx: the id of the user this process runs as.
package com.huawei.android.os;

public class UserHandleEx {
    public static int myUserId() {
        return android.os.Process.myUid() / 100000;
    }
}
