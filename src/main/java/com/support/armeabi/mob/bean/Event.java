/*
 * Plain data holder with thirteen public string fields, each with a getter and a setter that read
 * or write it unchanged. It has no checks, defaults or derived values, so a field left unset stays
 * null.
 */
package com.support.armeabi.mob.bean;

/**
 * An ad event report, sent as JSON.
 */
public class Event {
    /**
     * Every field starts as null, and a report built before a setter runs carries null for that
     * field. The fields are public, so code can write them directly as well as through the
     * setters, and both ways store the same value.
     */
    public String ad_code;
    public String ad_position;
    public String ad_source;
    public String ad_status;
    public String ad_type;
    /**
     * Stored as a String, so a numeric code must be turned into text first; for example,
     * String.valueOf(-1) gives "-1".
     */
    public String error_code;
    public String event;
    public String package_name;
    public String userid;
    public String device_id;
    public String app_version;
    public String site_id;
    public String soft_id;

    /**
     * Each getter returns the stored reference as it is, with no fallback for an unset field.
     */
    public String getAd_code() {
        return ad_code;
    }

    public String getAd_position() {
        return ad_position;
    }

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_status() {
        return ad_status;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getError_code() {
        return error_code;
    }

    public String getEvent() {
        return event;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getUserid() {
        return userid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }
}
