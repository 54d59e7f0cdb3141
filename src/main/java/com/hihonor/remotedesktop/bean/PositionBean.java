/*
 * Lombok data holder for one point as two floats, xp and yp.
 */
package com.hihonor.remotedesktop.bean;

import lombok.Data;

@Data
public class PositionBean {

    public float xp;

    public float yp;

    public boolean canEqual(Object o) {
        return o instanceof PositionBean;
    }
}
