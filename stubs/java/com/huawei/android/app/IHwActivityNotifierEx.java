// Stand-in for EMUI's com.huawei.android.app.IHwActivityNotifierEx: the system calls call(Bundle) on a
// registered notifier for each activity event of the reason it was registered for.
package com.huawei.android.app;

import android.os.Bundle;

public abstract class IHwActivityNotifierEx {
    public abstract void call(Bundle extras);
}
