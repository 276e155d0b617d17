/*
 * Maps numeric server result codes to named outcomes, and fromInt finds the constant whose code
 * matches an incoming number.
 */
package com.welretia.sdk.server;

public enum ErrorCode {

    /**
     * サーバーへのリクエストに失敗
     */
    FAILED_REQUEST(998),
    /**
     * 一般的な例外
     */
    EXCEPTION(999),
    /**
     * 成功
     */
    SUCCESS(1000),
    ;

    ErrorCode(int code) {
        this.code = code;
    }

    private int code;

    public int getCode() {
        return code;
    }

    public static ErrorCode fromInt(int code) {
        for (ErrorCode errorCode : ErrorCode.values()) {
            if (errorCode.getCode() == code) {
                return errorCode;
            }
        }

        // An unmatched code, for example 500, yields EXCEPTION rather than null, so callers always
        // get a constant.
        return EXCEPTION;
    }
}
