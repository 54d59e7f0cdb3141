/*
 * Lombok data holder pairing a long timestamp with a record string.
 */
package com.hihonor.remotedesktop.bean;

import lombok.Data;

@Data
public class RecordMessageBean {
    public long timestamp;

    public String record;

    public boolean canEqual(Object o) {
        return o instanceof RecordMessageBean;
    }
}
