/*
 * Groups the config into top-level switches and strings plus nested objects: the ad code list, the
 * Deblocking dialog settings, the AdConfig icon and the video ad popup Tips. It only stores what
 * it is given; the "1" test and building links from scheme are left to the code that reads it.
 */
package com.support.armeabi.index.entity;

import com.support.armeabi.mob.bean.PostConfig;
import com.support.armeabi.mob.bean.Tips;

import java.util.List;

/**
 * The app config from get_config. Switches are text: "1" means on.
 * scheme builds in-app links as <scheme>://jump?type=N.
 */
public class AppConfig {
    /**
     * Compare with "1" as text; a field that was never set stays null, which counts as off under
     * that test.
     */
    public String super_ad_offon;
    public List<PostConfig> ad_code_config;
    public Deblocking deblocking;
    public AdConfig ad_config;
    public Tips video_ad_popup;
    public String scheme;
    public String vip_offon;
    /**
     * Kept as text, so any arithmetic needs parsing by the reader first.
     */
    public String vip_price;

    public String getSuper_ad_offon() {
        return super_ad_offon;
    }

    public List<PostConfig> getAd_code_config() {
        return ad_code_config;
    }

    public Deblocking getDeblocking() {
        return deblocking;
    }

    public AdConfig getAd_config() {
        return ad_config;
    }

    public Tips getVideo_ad_popup() {
        return video_ad_popup;
    }

    public String getScheme() {
        return scheme;
    }

    public String getVip_offon() {
        return vip_offon;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setSuper_ad_offon(String super_ad_offon) {
        this.super_ad_offon = super_ad_offon;
    }

    public void setAd_code_config(List<PostConfig> ad_code_config) {
        this.ad_code_config = ad_code_config;
    }

    public void setDeblocking(Deblocking deblocking) {
        this.deblocking = deblocking;
    }

    public void setAd_config(AdConfig ad_config) {
        this.ad_config = ad_config;
    }

    public void setVideo_ad_popup(Tips video_ad_popup) {
        this.video_ad_popup = video_ad_popup;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setVip_offon(String vip_offon) {
        this.vip_offon = vip_offon;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }
}
