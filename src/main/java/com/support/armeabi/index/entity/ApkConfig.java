/*
 * Carries the two id strings, site_id and soft_id, as public fields with plain getters and
 * setters; nothing here validates or parses them.
 */
package com.support.armeabi.index.entity;

/**
 * Site and soft ids of this build.
 */
public class ApkConfig {
    public String site_id;
    public String soft_id;

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }
}
