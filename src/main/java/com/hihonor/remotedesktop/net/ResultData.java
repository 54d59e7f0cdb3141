package com.hihonor.remotedesktop.net;

import lombok.Data;

/**
 * 服务端的Json的公共部分
 *
 */
@Data
public class ResultData<T> {
    /**
     * 服务端具体返回的结构体
     */
    public T result;

    /**
     * 服务端的message
     */
    public String message;
}
