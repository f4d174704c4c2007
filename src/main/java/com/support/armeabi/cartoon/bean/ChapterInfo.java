/*
 * Holds the pages of one chapter as ChapterImage rows, together with the current and next chapter
 * ids, the next chapter title and an ad PostConfig.
 */
package com.support.armeabi.cartoon.bean;

import com.support.armeabi.mob.bean.PostConfig;

import java.util.List;

public class ChapterInfo {

    /**
     * This is separate from the ad_config that each ChapterImage ad row carries.
     */
    public PostConfig ad_item_config;
    public List<ChapterImage> list;
    /**
     * Kept as text; nothing here checks whether a next chapter exists, so callers must handle null
     * or empty values.
     */
    public String next_chapter_id;
    public String next_chapter_title;
    public String now_chapter_id;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public List<ChapterImage> getList() {
        return list;
    }

    public String getNext_chapter_id() {
        return next_chapter_id;
    }

    public String getNext_chapter_title() {
        return next_chapter_title;
    }

    public String getNow_chapter_id() {
        return now_chapter_id;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public void setList(List<ChapterImage> list) {
        this.list = list;
    }

    public void setNext_chapter_id(String next_chapter_id) {
        this.next_chapter_id = next_chapter_id;
    }

    public void setNext_chapter_title(String next_chapter_title) {
        this.next_chapter_title = next_chapter_title;
    }

    public void setNow_chapter_id(String now_chapter_id) {
        this.now_chapter_id = now_chapter_id;
    }
}
