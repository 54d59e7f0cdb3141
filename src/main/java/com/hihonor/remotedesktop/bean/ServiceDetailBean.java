/*
 * Lombok data holder for a currentTime and recordMsg string pair, with all-args and no-args
 * constructors.
 */
package com.hihonor.remotedesktop.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServiceDetailBean {
    public String currentTime;
    public String recordMsg;

    public boolean canEqual(Object o) {
        return o instanceof ServiceDetailBean;
    }
}
