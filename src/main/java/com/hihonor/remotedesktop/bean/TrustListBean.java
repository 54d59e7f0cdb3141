/*
 * Lombok data holder pairing a packageName with a level, kept as a string.
 */
package com.hihonor.remotedesktop.bean;

import lombok.Data;

@Data
public class TrustListBean {
    public String packageName;

    public String level;

    public boolean canEqual(Object o) {
        return o instanceof TrustListBean;
    }
}
