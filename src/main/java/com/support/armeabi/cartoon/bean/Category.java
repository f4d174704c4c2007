package com.support.armeabi.cartoon.bean;

/**
 * A category chip; color is a "#RRGGBB" text and may be empty.
 */
public class Category {
    public String id;
    public String title;
    public String color;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
