package com.support.armeabi.user.entity;

/**
 * An answer without data of its own.
 */
public class ApiResult {
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
