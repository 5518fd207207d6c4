package com.bokecc.sdk.mobile.live.Exception;

/**
 * 错误码
 */
public enum ErrorCode {
    /**
     * 连接服务失败
     */
    CONNECT_SERVICE_FAILED
}
