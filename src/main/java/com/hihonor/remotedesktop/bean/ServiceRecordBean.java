/*
 * Lombok data holder for a service record: start, close and cost time strings, an int state and a
 * list of ServiceDetailBean entries, with all-args and no-args constructors.
 */
package com.hihonor.remotedesktop.bean;

import base.util.log.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServiceRecordBean {
    public static final String TAG = "ServiceRecordBean";
    public String startTime;
    public String closeTime;
    public String costTime;
    public int state;
    public List<ServiceDetailBean> serviceDetailBeans;

    public boolean canEqual(Object o) {
        return o instanceof ServiceRecordBean;
    }

    /**
     * On JSONException the failure is logged and an empty string is returned; the static TAG is
     * not part of the output.
     */
    public String toJsonString() {
        String jsonStr = "";
        try {
            jsonStr = JSON.toJSONString(this);
        } catch (JSONException e) {
            LogUtil.e(TAG, "serviceRecordBean to json fail.");
        }
        return jsonStr;
    }
}
