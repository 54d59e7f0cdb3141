/*
 * Lombok data holder for an app's name, package name and integer appLevel.
 */
package com.hihonor.remotedesktop.bean;

import lombok.Data;

@Data
public class TopAppInfoBean {
    public String appName;

    public String packageName;

    public int appLevel;

    public boolean canEqual(Object o) {
        return o instanceof TopAppInfoBean;
    }
}
