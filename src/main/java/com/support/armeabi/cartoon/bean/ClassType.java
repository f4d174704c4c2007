/*
 * Pairs a name with a data_type string; the constructor sets both, and the setters can change them
 * later.
 */
package com.support.armeabi.cartoon.bean;

public class ClassType {
    public String data_type;
    public String name;

    /**
     * No no-argument constructor is declared, so every instance must be built with both values;
     * null is accepted for either.
     */
    public ClassType(String data_type, String name) {
        this.data_type = data_type;
        this.name = name;
    }

    public String getData_type() {
        return data_type;
    }

    public String getName() {
        return name;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
