/*
 * Generic envelope pairing an integer msgId with a payload of type T.
 */
package com.hihonor.remotedesktop.bean;

import base.util.log.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import lombok.Data;

/**
 * @param <T> Message type
 */
@Data
public class MessageBean<T> {

    public static final String TAG = "MessageBean";
    public int msgId;
    public T message;

    public boolean canEqual(Object o) {
        return o instanceof MessageBean;
    }

    /**
     * fastjson serializes through the Lombok getters and leaves out the static TAG; on
     * JSONException the failure is logged and an empty string comes back.
     */
    public String toJsonString() {
        String jsonStr = "";
        try {
            jsonStr = JSON.toJSONString(this);
        } catch (JSONException e) {
            LogUtil.e(TAG, "messageBean to json fail.");
        }
        return jsonStr;
    }
}
