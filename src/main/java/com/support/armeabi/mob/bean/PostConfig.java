/*
 * Plain holder for one ad slot's six string fields, with matching getters and setters and no
 * checks. AdCodeManager hands one out for each ad type, and RewardActivity builds a new one to
 * report a finished reward.
 */
package com.support.armeabi.mob.bean;

/**
 * One ad slot. is_click is "1" when the ad was clicked; show_index is the row the ad goes to.
 */
public class PostConfig {
    public String ad_code;
    public String ad_type;
    public String ad_source;
    public String ad_position;
    public String show_index;
    /**
     * RewardActivity.inClose sets this to "1" or "0" from its clicked flag; on any instance that
     * never went through inClose it stays null.
     */
    public String is_click;

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_position() {
        return ad_position;
    }

    public String getShow_index() {
        return show_index;
    }

    public String getIs_click() {
        return is_click;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }

    public void setIs_click(String is_click) {
        this.is_click = is_click;
    }
}
