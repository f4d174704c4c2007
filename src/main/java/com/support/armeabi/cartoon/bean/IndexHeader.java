/*
 * Holds header data: a banner list made of CartoonItem rows, a message string and a list of
 * ClassTab entries.
 */
package com.support.armeabi.cartoon.bean;

import java.util.List;

public class IndexHeader {
    /**
     * The entries are CartoonItem rather than Banners, so each banner reports its own row type
     * through getItemType.
     */
    public List<CartoonItem> banners;
    public String message;
    public List<ClassTab> type;

    public List<CartoonItem> getBanners() {
        return banners;
    }

    public String getMessage() {
        return message;
    }

    public List<ClassTab> getType() {
        return type;
    }

    public void setBanners(List<CartoonItem> banners) {
        this.banners = banners;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(List<ClassTab> type) {
        this.type = type;
    }
}
