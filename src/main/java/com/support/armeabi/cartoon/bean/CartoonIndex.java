/*
 * Represents one section of a multi-type list: a title, optional banners, an ItemStyle and the
 * section's CartoonItem entries. As a MultiItemEntity, it tells the adapter which row layout to
 * use. That type is not taken from the itemType field; it is worked out on each call from the
 * item_category inherited from CartoonBase.
 */
package com.support.armeabi.cartoon.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CartoonIndex extends CartoonBase implements MultiItemEntity {
    /**
     * Each constant equals the category digit it comes from, so category "4" gives 4; anything
     * unmatched falls back to 0.
     */
    public static final int DATA_ITEM_UNKNOWN = 0;//未知item
    public static final int DATA_ITEM_HOR = 1;
    public static final int DATA_ITEM_VER2 = 2;//列表item
    public static final int DATA_ITEM_VER1 = 3;
    public static final int DATA_ITEM_VER_BIG = 4;
    public static final int DATA_ITEM_AD = 5;//广告item
    public static final int DATA_ITEM_NATIVE = 6;//广告item
    public static final int DATA_ITEM_BANNER = 7;//横幅
    public static final int DATA_ITEM_BIXUE = 8;//推荐榜单

    /**
     * setItemType writes this field, but getItemType never reads it, so setting it does not change
     * the reported type.
     */
    public int itemType;
    /**
     * Starts as "0", so a new instance reports "0" until something sets it.
     */
    public String is_more = "0";//是否是更多
    public List<Banners> banners;
    public ItemStyle style;//类型颜色
    public List<CartoonItem> list;
    public String title;//标题
    public String type;
    //接口过来的分类
    public List<String> categorys;

    public List<Banners> getBanners() {
        return banners;
    }

    public List<String> getCategorys() {
        return categorys;
    }

    public String getIs_more() {
        return is_more;
    }



    /**
     * Compares item_category against the strings "1" to "8" with exact equals. So "7" gives
     * DATA_ITEM_BANNER, while " 7", "07" or "9" give DATA_ITEM_UNKNOWN. Null or empty is caught
     * first and also gives DATA_ITEM_UNKNOWN.
     */
    @Override
    public int getItemType() {

        if (TextUtils.isEmpty(super.getItem_category())) {
            return DATA_ITEM_UNKNOWN;
        } else if ("1".equals(super.getItem_category())) {
            return DATA_ITEM_HOR;
        } else if ("2".equals(super.getItem_category())) {
            return DATA_ITEM_VER2;
        } else if ("3".equals(super.getItem_category())) {
            return DATA_ITEM_VER1;
        } else if ("4".equals(super.getItem_category())) {
            return DATA_ITEM_VER_BIG;
        } else if ("5".equals(super.getItem_category())) {
            return DATA_ITEM_AD;
        } else if ("6".equals(super.getItem_category())) {
            return DATA_ITEM_NATIVE;
        } else if ("7".equals(super.getItem_category())) {
            return DATA_ITEM_BANNER;
        } else if ("8".equals(super.getItem_category())) {
            return DATA_ITEM_BIXUE;
        }
        return DATA_ITEM_UNKNOWN;
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public ItemStyle getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public void setCategorys(List<String> categorys) {
        this.categorys = categorys;
    }

    public void setIs_more(String is_more) {
        this.is_more = is_more;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setList(List<CartoonItem> list) {
        this.list = list;
    }

    public void setStyle(ItemStyle style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
