/*
 * Top-level holder that pairs an ad PostConfig with a BannerInfo and a list of CartoonIndex
 * sections; each section works out its own row type, so this class holds only data.
 */
package com.support.armeabi.cartoon.bean;

import com.support.armeabi.mob.bean.PostConfig;

import java.util.List;

public class CartoonData {
    public PostConfig ad_item_config;
    /**
     * This field is a BannerInfo wrapper rather than a list; the Banners list itself sits at
     * banners.banners.
     */
    public BannerInfo banners;
    public List<CartoonIndex> book_list;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public BannerInfo getBanners() {
        return banners;
    }

    public List<CartoonIndex> getBook_list() {
        return book_list;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public void setBanners(BannerInfo banners) {
        this.banners = banners;
    }

    public void setBook_list(List<CartoonIndex> book_list) {
        this.book_list = book_list;
    }
}
