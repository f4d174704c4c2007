/*
 * Stores the super-user dialog's eight settings as public strings with plain accessors. Every
 * value, the delay and the switches included, stays text, so the code that reads them must parse
 * or split them.
 */
package com.support.armeabi.index.entity;

/**
 * Texts and switches of the super-user dialog. deblocking_submit is a format with the
 * unlock count and target; sub_tab is comma separated; show_close_display is a delay in seconds.
 */
public class Deblocking {
    public String bgm;
    public String deblocking_submit;
    public String deblocking_tips;
    public String show_close;
    /**
     * Seconds as text, for example "3"; Integer.parseInt throws on null or on non-numeric text, so
     * readers must parse with care.
     */
    public String show_close_display;
    /**
     * Comma separated: "a,b,c" splits into three entries, while an empty string still yields one
     * empty entry under String.split.
     */
    public String sub_tab;
    public String text_attribute;
    public String tips;

    public String getBgm() {
        return bgm;
    }

    public String getDeblocking_submit() {
        return deblocking_submit;
    }

    public String getDeblocking_tips() {
        return deblocking_tips;
    }

    public String getShow_close() {
        return show_close;
    }

    public String getShow_close_display() {
        return show_close_display;
    }

    public String getSub_tab() {
        return sub_tab;
    }

    public String getText_attribute() {
        return text_attribute;
    }

    public String getTips() {
        return tips;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }

    public void setDeblocking_submit(String deblocking_submit) {
        this.deblocking_submit = deblocking_submit;
    }

    public void setDeblocking_tips(String deblocking_tips) {
        this.deblocking_tips = deblocking_tips;
    }

    public void setShow_close(String show_close) {
        this.show_close = show_close;
    }

    public void setShow_close_display(String show_close_display) {
        this.show_close_display = show_close_display;
    }

    public void setSub_tab(String sub_tab) {
        this.sub_tab = sub_tab;
    }

    public void setText_attribute(String text_attribute) {
        this.text_attribute = text_attribute;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
