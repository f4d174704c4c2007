/*
 * Represents one comic entry in a list, with cover images, status, heat, latest chapter and
 * similar fields held as text. As a MultiItemEntity, it reports a row type that getItemType
 * derives on each call from the inherited item_category, so one list can mix books, ads and other
 * rows. Every data field is a String except the Category list.
 */
package com.support.armeabi.cartoon.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CartoonItem extends CartoonBase implements MultiItemEntity {
    /**
     * These codes differ from CartoonIndex's: here 2 is DATA_ITEM_AD and 4 is DATA_ITEM_OTHER, so
     * the two sets of constants cannot be swapped.
     */
    public static final int DATA_ITEM_UNKNOWN = 0;//未知item
    public static final int DATA_ITEM_BOOK = 1;//书籍的BOOK
    public static final int DATA_ITEM_AD = 2;//广告item
    public static final int DATA_ITEM_NATIVE = 3;//广告item
    public static final int DATA_ITEM_OTHER = 4;//轮播banner等等

    /**
     * setItemType writes this field, but getItemType does not consult it.
     */
    public int itemType;
    public String addtime;
    public List<Category> category;
    /**
     * A single string here, unlike the List of Chapter that CartoonDetails holds.
     */
    public String chapters;
    /**
     * cover, coverl and crosswise_img are separate image fields; none is filled in from another.
     */
    public String cover;
    public String cover_down_path;
    public String coverl;
    public String coverl_down_path;
    public String crosswise_img;
    /**
     * Stored as received; nothing here checks that it is a valid link.
     */
    public String jump_url;
    public String status; //漫画状态
    public String tags;
    public String free_num;
    public String fullflag_other;
    public String hot; //热度
    public String hot_const; //热度
    public String id;
    public String intro;
    public String last_volume; //最新章节
    public String old_book_id;
    public String read;
    /**
     * Held as text like the other number-like fields, so parse it before comparing.
     */
    public String star;
    public String title;

    public String getAddtime() {
        return addtime;
    }

    public List<Category> getCategory() {
        return category;
    }

    public String getChapters() {
        return chapters;
    }

    public String getCover() {
        return cover;
    }

    public String getCover_down_path() {
        return cover_down_path;
    }

    public String getCoverl() {
        return coverl;
    }

    public String getCoverl_down_path() {
        return coverl_down_path;
    }

    public String getCrosswise_img() {
        return crosswise_img;
    }

    public String getFree_num() {
        return free_num;
    }

    public String getFullflag_other() {
        return fullflag_other;
    }

    public String getHot() {
        return hot;
    }

    public String getHot_const() {
        return hot_const;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Null or empty item_category counts as DATA_ITEM_BOOK here, unlike CartoonIndex, where it
     * gives DATA_ITEM_UNKNOWN. "1" is also DATA_ITEM_BOOK, "2" is DATA_ITEM_AD, "3" is
     * DATA_ITEM_NATIVE and "4" is DATA_ITEM_OTHER. Any other string, such as "5", gives
     * DATA_ITEM_UNKNOWN.
     */
    @Override
    public int getItemType() {
        // The empty check runs before the equals chain, so items that have no category still
        // appear as books.
        if (TextUtils.isEmpty(super.getItem_category())) {
            return DATA_ITEM_BOOK;
        } else if ("1".equals(super.getItem_category())) {
            return DATA_ITEM_BOOK;
        } else if ("2".equals(super.getItem_category())) {
            return DATA_ITEM_AD;
        } else if ("3".equals(super.getItem_category())) {
            return DATA_ITEM_NATIVE;
        } else if ("4".equals(super.getItem_category())) {
            return DATA_ITEM_OTHER;
        } else
            return DATA_ITEM_UNKNOWN;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getLast_volume() {
        return last_volume;
    }

    public String getOld_book_id() {
        return old_book_id;
    }

    public String getRead() {
        return read;
    }

    public String getStar() {
        return star;
    }

    public String getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCover_down_path(String cover_down_path) {
        this.cover_down_path = cover_down_path;
    }

    public void setCoverl(String coverl) {
        this.coverl = coverl;
    }

    public void setCoverl_down_path(String coverl_down_path) {
        this.coverl_down_path = coverl_down_path;
    }

    public void setCrosswise_img(String crosswise_img) {
        this.crosswise_img = crosswise_img;
    }

    public void setFree_num(String free_num) {
        this.free_num = free_num;
    }

    public void setFullflag_other(String fullflag_other) {
        this.fullflag_other = fullflag_other;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setHot_const(String hot_const) {
        this.hot_const = hot_const;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setLast_volume(String last_volume) {
        this.last_volume = last_volume;
    }

    public void setOld_book_id(String old_book_id) {
        this.old_book_id = old_book_id;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
