/*
 * Holds the app's UI texts as fifteen public strings, each with a getter and no setter. A key
 * missing from the JSON leaves its field null, so readers such as MainActivity's empty message may
 * get null.
 */
package com.support.armeabi.index.entity;

/**
 * The app's UI texts, read from assets/texts.json. Filled by Gson, so getters only.
 */
public class TextConfig {
    public String host2;
    public String loading;
    public String loading_error;
    /**
     * Gson matches field names to JSON keys, so the spelling "requst" must stay as it is unless an
     * explicit name mapping is added.
     */
    public String requst_empty;
    public String requst_error2;
    public String requst_load;
    public String requst_wait;
    public String super_recive_success;
    public String super_unlock_submit;
    public String super_unlock_title;
    public String super_unlocker;
    public String sync_error;
    public String text_delock;
    public String unlocker_more_chapter;
    public String vip_free_invalid;

    public String getHost2() {
        return host2;
    }

    public String getLoading() {
        return loading;
    }

    public String getLoading_error() {
        return loading_error;
    }

    /**
     * Shown by MainActivity when the home index returns neither banners nor sections.
     */
    public String getRequst_empty() {
        return requst_empty;
    }

    public String getRequst_error2() {
        return requst_error2;
    }

    public String getRequst_load() {
        return requst_load;
    }

    public String getRequst_wait() {
        return requst_wait;
    }

    public String getSuper_recive_success() {
        return super_recive_success;
    }

    public String getSuper_unlock_submit() {
        return super_unlock_submit;
    }

    public String getSuper_unlock_title() {
        return super_unlock_title;
    }

    public String getSuper_unlocker() {
        return super_unlocker;
    }

    public String getSync_error() {
        return sync_error;
    }

    public String getText_delock() {
        return text_delock;
    }

    public String getUnlocker_more_chapter() {
        return unlocker_more_chapter;
    }

    public String getVip_free_invalid() {
        return vip_free_invalid;
    }
}
