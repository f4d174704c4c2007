/*
 * Holds one reader comment as four public strings (the commenter's name, avatar, time and text),
 * each with a plain getter and setter. Nothing checks or converts them, so any of them may be
 * null.
 */
package com.support.armeabi.cartoon.bean;

/**
 * A reader comment of a comic.
 */
public class Chat {
    public String name;
    public String avatar;
    public String time;
    public String content;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
