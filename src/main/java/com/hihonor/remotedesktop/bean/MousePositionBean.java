/*
 * Holds a float height and width, an int state and a generic points payload.
 */
package com.hihonor.remotedesktop.bean;

import lombok.Data;

@Data
public class MousePositionBean<T> {
    public float height;
    public float width;
    public int state;
    public T points;

    public boolean canEqual(Object o) {
        return o instanceof MousePositionBean;
    }
}
