package com.hihonor.remotedesktop.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RtcConfigBean {
    public long appId;

    public String appSign;

    public String token;

    public String expiredTime;

    public String streamId;
}
