/*
 * Receives the update SDK's check results for one Activity and, when an upgrade is offered, shows
 * the SDK's update dialog on that Activity. Store errors and market install info are only logged.
 * If the result marks a compulsory update as cancelled, the Activity is finished.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;

import app.util.CommonUtils;

import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

/**
 * 检查更新回调
 *
 */
public class UpdateCallback implements CheckUpdateCallBack {
    public Activity activity;

    public UpdateCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
        CommonUtils.logInfoIfEnabled("CustomCheckUpdateCallBack", "onMarketInstallInfo");
    }

    @Override
    public void onMarketStoreError(int i) {
        CommonUtils.logErrorIfEnabled("CustomCheckUpdateCallBack", "onMarketStoreError:" + i);
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        if (intent != null) {
            boolean isCompulsoryUpdateCancel;
            Serializable info;
            // Any RuntimeException while reading the extras drops the whole result: no dialog is
            // shown and nothing is finished.
            try {
                isCompulsoryUpdateCancel =
                        intent.getBooleanExtra("compulsoryUpdateCancel", false);
                CommonUtils.logInfoIfEnabled("CustomCheckUpdateCallBack", "isCompulsoryUpdateCancel:" + isCompulsoryUpdateCancel);
                info = intent.getSerializableExtra("updatesdk_update_info");
            } catch (RuntimeException e) {
                CommonUtils.logErrorIfEnabled("CustomCheckUpdateCallBack", "intent getExtra failed");
                return;
            }
            // An info extra that is absent or not an ApkUpgradeInfo skips the dialog, but the
            // cancel check below still runs.
            if (info instanceof ApkUpgradeInfo) {
                ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
                UpdateSdkAPI.showUpdateDialog(this.activity, upgradeInfo, false);
            }
            // Example: compulsoryUpdateCancel true with upgrade info shows the dialog and then
            // finishes the Activity; with a null Activity nothing is finished.
            if (isCompulsoryUpdateCancel && this.activity != null) {
                this.activity.finish();
            }
        } else {
            CommonUtils.logErrorIfEnabled("CustomCheckUpdateCallBack", "intent is null");
        }
    }

    @Override
    public void onUpdateStoreError(int i) {
        CommonUtils.logErrorIfEnabled("CustomCheckUpdateCallBack", "onUpdateStoreError:" + i);
    }
}
