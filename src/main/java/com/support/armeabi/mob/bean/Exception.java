package com.support.armeabi.mob.bean;

/**
 * An error record, written as JSON into a custom crash log.
 */
public class Exception {
    public int code;
    public String message;
    public String info;
    public String detail;

    public Exception(int code, String message, String info, String detail) {
        this.code = code;
        this.message = message;
        this.info = info;
        this.detail = detail;
    }
}
