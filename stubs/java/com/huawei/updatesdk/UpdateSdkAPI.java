// Stand-in for the Huawei update SDK com.huawei.updatesdk.UpdateSdkAPI (app-store update check):
// there is no store here, so a check answers "no update" (status 3, no upgrade info) unless a
// caller has set an offered update with setAvailableUpdate. Answers arrive on the main looper.
package com.huawei.updatesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class UpdateSdkAPI {
    public static final int STATUS_HAS_UPGRADE = 7;

    public static final int STATUS_NO_UPGRADE = 3;

    private static ApkUpgradeInfo availableUpdate;

    private static CheckUpdateCallBack pendingCallBack;

    /**
     * Sets the update the store offers to the next checks (null: none).
     */
    public static void setAvailableUpdate(ApkUpgradeInfo info) {
        availableUpdate = info;
    }

    public static void checkTargetAppUpdate(Context context, String packageName, CheckUpdateCallBack callBack) {
        pendingCallBack = callBack;
        Intent intent = new Intent();
        if (availableUpdate != null) {
            intent.putExtra("status", STATUS_HAS_UPGRADE);
            intent.putExtra("updatesdk_update_info", availableUpdate);
        } else {
            intent.putExtra("status", STATUS_NO_UPGRADE);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pendingCallBack != null) {
                pendingCallBack.onUpdateInfo(intent);
            }
        });
    }

    public static void releaseCallBack() {
        pendingCallBack = null;
    }

    public static void showUpdateDialog(Activity activity, ApkUpgradeInfo info, boolean isForce) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
            .setTitle("Update available")
            .setMessage("Version " + info.version + " is available.")
            .setCancelable(!isForce)
            .setPositiveButton(android.R.string.ok, null)
            .show();
    }
}
