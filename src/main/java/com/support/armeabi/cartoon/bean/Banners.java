package com.support.armeabi.cartoon.bean;

/**
 * A home banner; jump_url is opened on a tap.
 */
public class Banners {
    public String id;
    public String title;
    public String cover;
    public String jump_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
