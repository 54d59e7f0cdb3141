package com.hihonor.remotedesktop.net;

import lombok.Data;

/**
 * The common part of the server's responses: the status code.
 *
 */
@Data
public class BaseResponse {
    /**
     * Response code; OkHttpHelper sets the HTTP status here for non-200 replies
     */
    public int code;
}
