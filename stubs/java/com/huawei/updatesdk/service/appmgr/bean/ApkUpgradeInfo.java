// Stand-in for the update SDK's upgrade description com.huawei.updatesdk.service.appmgr.bean
// .ApkUpgradeInfo: the version an update offers.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String version;

    public ApkUpgradeInfo(String version) {
        this.version = version;
    }
}
