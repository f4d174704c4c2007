package com.net.api.bean;

import java.util.List;

/**
 * A list answer; list is null until set.
 */
public class ResultList<T> {
    public List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
