/*
 * Holds one banner group: a list of Banners plus an item_category string, with public fields and
 * plain getters and setters that add no checks or defaults.
 */
package com.support.armeabi.cartoon.bean;

import java.util.List;

public class BannerInfo {
    public List<Banners> banners;
    public String item_category;

    public List<Banners> getBanners() {
        return banners;
    }

    public String getItem_category() {
        return item_category;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }
}
