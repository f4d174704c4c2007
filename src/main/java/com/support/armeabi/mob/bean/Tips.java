/*
 * Plain holder of tip settings, all stored as strings with a getter and a setter each and no
 * parsing. The reader has to parse any number here, such as a delay, and any field left unset is
 * null.
 */
package com.support.armeabi.mob.bean;

/**
 * Reward tip texts; shown only when offon is "1". show_second and the *_delayed values are seconds.
 */
public class Tips {
    /**
     * The value is compared as text, so only exactly "1" turns tips on; "true", " 1" or null
     * leaves them off.
     */
    public String offon;
    /**
     * Kept as text, so a value like "5" has to be parsed to 5 before it can be used as seconds,
     * and a null or non-numeric value cannot be parsed.
     */
    public String show_second;
    public String super_user;
    public String chapter_txt;
    public String chapter_more;
    public String task;
    /**
     * Each toast_window_* text has its own *_delayed value, so the VIP tip and the task tip can
     * wait different numbers of seconds; for example, "3" means three seconds.
     */
    public String toast_window_vip;
    public String toast_window_vip_delayed;
    public String toast_window_task;
    public String toast_window_task_delayed;

    public String getOffon() {
        return offon;
    }

    public String getShow_second() {
        return show_second;
    }

    public String getSuper_user() {
        return super_user;
    }

    public String getChapter_txt() {
        return chapter_txt;
    }

    public String getChapter_more() {
        return chapter_more;
    }

    public String getTask() {
        return task;
    }

    public String getToast_window_vip() {
        return toast_window_vip;
    }

    public String getToast_window_vip_delayed() {
        return toast_window_vip_delayed;
    }

    public String getToast_window_task() {
        return toast_window_task;
    }

    public String getToast_window_task_delayed() {
        return toast_window_task_delayed;
    }

    public void setOffon(String offon) {
        this.offon = offon;
    }

    public void setShow_second(String show_second) {
        this.show_second = show_second;
    }

    public void setSuper_user(String super_user) {
        this.super_user = super_user;
    }

    public void setChapter_txt(String chapter_txt) {
        this.chapter_txt = chapter_txt;
    }

    public void setChapter_more(String chapter_more) {
        this.chapter_more = chapter_more;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setToast_window_vip(String toast_window_vip) {
        this.toast_window_vip = toast_window_vip;
    }

    public void setToast_window_vip_delayed(String toast_window_vip_delayed) {
        this.toast_window_vip_delayed = toast_window_vip_delayed;
    }

    public void setToast_window_task(String toast_window_task) {
        this.toast_window_task = toast_window_task;
    }

    public void setToast_window_task_delayed(String toast_window_task_delayed) {
        this.toast_window_task_delayed = toast_window_task_delayed;
    }
}
