/*
 * Represents one row of a chapter reader list: either an image with its path and size, or an ad
 * slot with its own PostConfig. getItemType chooses between the two from item_category on each
 * call and ignores the itemType field.
 */
package com.support.armeabi.cartoon.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.support.armeabi.mob.bean.PostConfig;

public class ChapterImage implements MultiItemEntity {
    public static final int DATA_ITEM_UNKNOWN = 0;
    public static final int DATA_ITEM_IMAGE = 1;
    public static final int DATA_ITEM_AD = 2;

    public PostConfig ad_config;
    /**
     * Width and height are text, so parse them before using them to size a view.
     */
    public String height;
    public String img_path;
    public int itemType;
    public String item_category;
    public String jump_url;
    public String width;

    public PostConfig getAd_config() {
        return ad_config;
    }

    public String getHeight() {
        return height;
    }

    public String getImg_path() {
        return img_path;
    }

    /**
     * Null or empty item_category means DATA_ITEM_IMAGE, and "1" means DATA_ITEM_AD, which is the
     * reverse of CartoonItem, where "1" is a book. Any other value, such as "2", gives
     * DATA_ITEM_UNKNOWN.
     */
    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(item_category)) {
            return DATA_ITEM_IMAGE;
        } else if ("1".equals(item_category)) {
            return DATA_ITEM_AD;
        } else {
            return DATA_ITEM_UNKNOWN;
        }
    }

    public String getItem_category() {
        return item_category;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getWidth() {
        return width;
    }

    public void setAd_config(PostConfig ad_config) {
        this.ad_config = ad_config;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
