package com.support.armeabi.cartoon.bean;

/**
 * A category tab of the home header; type is sent back when the tab is opened.
 */
public class ClassTab {
    public String id;
    public String title;
    public String icon;
    public String type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }
}
