/*
 * Base for CartoonIndex and CartoonItem, whose getItemType methods read item_category from here
 * through super; it also carries an optional KsFeedAd.
 */
package com.support.armeabi.cartoon.bean;

import com.kwad.sdk.api.KsFeedAd;

public class CartoonBase {
    public String item_category;

    /**
     * No constructor sets this field, so it stays null until assigned.
     */
    public KsFeedAd ksFeedAd;

    public String getItem_category() {
        return item_category;
    }

    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }
}
