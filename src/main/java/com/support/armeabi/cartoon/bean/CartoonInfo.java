package com.support.armeabi.cartoon.bean;

import com.support.armeabi.mob.bean.PostConfig;

import java.util.List;

/**
 * count is a String, so parse it before use and expect null. list is null until set.
 */
public class CartoonInfo {

    public PostConfig ad_item_config;
    public String count;
    public List<CartoonItem> list;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public String getCount() {
        return count;
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<CartoonItem> list) {
        this.list = list;
    }
}
