/*
 * Holds one chapter entry: ids, name, cover and order, all as text. The getters for free and
 * is_read also repair their fields: an empty value is replaced and written back, so later reads of
 * the raw field see the default too.
 */
package com.support.armeabi.cartoon.bean;

import android.text.TextUtils;

public class Chapter {
    public String addtime;
    public String book_id;
    public String id;
    public String is_read;
    public String chapter_name;
    public String chaptercover;
    public String chapterorder;
    /**
     * Starts as "0", but getFree turns a null or empty value into "1", so a chapter whose free was
     * cleared reads as paid.
     */
    public String free = "0";//1付费 0免费

    public String getAddtime() {
        return addtime;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getChaptercover() {
        return chaptercover;
    }

    public String getChapterorder() {
        return chapterorder;
    }

    /**
     * For example, after setFree(null), getFree() stores and returns "1"; after setFree("0"), it
     * returns "0" unchanged.
     */
    public String getFree() {
        if (TextUtils.isEmpty(free)) {
            free = "1";
        }
        return free;
    }

    public String getId() {
        return id;
    }

    public String getIs_read() {
        // A null or empty flag is taken as "0" and saved into the field before it is returned.
        if (TextUtils.isEmpty(is_read)) {
            is_read = "0";
        }
        return is_read;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setChaptercover(String chaptercover) {
        this.chaptercover = chaptercover;
    }

    public void setChapterorder(String chapterorder) {
        this.chapterorder = chapterorder;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
