/*
 * Integer result codes: success is 0 and each failure kind has its own nonzero value.
 */
package com.welretia.tuttidata.constant;

public class ResponseCode {
    public static final int WRONG_SIGNATURE = 1;
    public static final int APPID_NOT_EXIST = 2;
    public static final int REQUEST_TIMEOUT = 3;
    public static final int UNKNOWN_ERROR = 4;
    public static final int SUCCESS = 0;
}
