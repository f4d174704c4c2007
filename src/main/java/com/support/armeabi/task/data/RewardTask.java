package com.support.armeabi.task.data;

/**
 * A reward task; num is its category, as loadRewardTask sends it.
 */
public class RewardTask {
    public String id;
    public String name;
    public String num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
