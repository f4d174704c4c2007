/*
 * Holds the floating ad icon's status switch, cover and jump url as public strings with plain
 * accessors. The class checks nothing, so callers decide visibility from status.
 */
package com.support.armeabi.index.entity;

/**
 * The floating ad icon; shown only when status is "1".
 */
public class AdConfig {
    public String status;
    public String cover;
    public String jump_url;

    public String getStatus() {
        return status;
    }

    public String getCover() {
        return cover;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
