/*
 * Checked exception that carries an ErrorCode next to its message, read back through getErrorCode.
 */
package com.bokecc.sdk.mobile.live.Exception;

/**
 * 直播异常，带错误码
 */
public class DWLiveException extends Exception {

    private final ErrorCode errorCode;

    public DWLiveException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
