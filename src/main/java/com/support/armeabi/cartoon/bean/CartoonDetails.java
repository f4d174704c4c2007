/*
 * Describes one comic in full: cover images, text fields and counters, plus nested lists of
 * Category, Chapter and Chat entries. Every scalar, counts included, is held as a String, so
 * callers must parse numbers themselves and allow for null or non-numeric text. The getters and
 * setters only read and write the public fields, with no defaults or checks.
 */
package com.support.armeabi.cartoon.bean;

import java.util.List;

public class CartoonDetails {

    /**
     * Kept as received text; nothing here parses it as a date.
     */
    public String addtime;
    public List<Category> category;
    /**
     * Read each entry's free and is_read through Chapter's getters rather than the raw fields,
     * because those getters replace empty values with defaults.
     */
    public List<Chapter> chapters;
    /**
     * A list of Chat objects, kept apart from the chapter list.
     */
    public List<Chat> comment;
    /**
     * cover and coverl each have a matching *_down_path field; each value in a pair is stored on
     * its own and never derived from the other.
     */
    public String cover;
    public String cover_down_path;
    public String coverl;
    public String coverl_down_path;
    /**
     * Like the other counters in this class, held as text and not checked to be numeric.
     */
    public String follow;
    public String free_num;
    public String fullflag_other;
    public String hot;
    public String hot_const;
    /**
     * The id as text; old_book_id and record_id are separate fields and are not kept in step with
     * it.
     */
    public String id;
    public String intro;
    public String last_volume;
    public String old_book_id;
    public String read;
    public String record_id;
    public String sort;
    /**
     * The rating out of five as text, e.g. "4.5".
     */
    public String star;
    public String status;
    public String title;
    public String type;
    /**
     * up_num, user_up and view_num are strings, so parse them before comparing or summing them.
     */
    public String up_num;
    public String user_up;
    public String view_num;

    public String getAddtime() {
        return addtime;
    }

    public List<Category> getCategory() {
        return category;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<Chat> getComment() {
        return comment;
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

    public String getFollow() {
        return follow;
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

    public String getLast_volume() {
        return last_volume;
    }

    public String getOld_book_id() {
        return old_book_id;
    }

    public String getRead() {
        return read;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getSort() {
        return sort;
    }

    public String getStar() {
        return star;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUp_num() {
        return up_num;
    }

    public String getUser_up() {
        return user_up;
    }

    public String getView_num() {
        return view_num;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Stores the given list reference as is, with no copy and no null check.
     */
    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void setComment(List<Chat> comment) {
        this.comment = comment;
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

    public void setFollow(String follow) {
        this.follow = follow;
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

    public void setLast_volume(String last_volume) {
        this.last_volume = last_volume;
    }

    public void setOld_book_id(String old_book_id) {
        this.old_book_id = old_book_id;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUp_num(String up_num) {
        this.up_num = up_num;
    }

    public void setUser_up(String user_up) {
        this.user_up = user_up;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
