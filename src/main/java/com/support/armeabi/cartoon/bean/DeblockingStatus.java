/*
 * Holds three string fields, configNum, num and numCode, with plain accessors; nothing here parses
 * these values or relates one to another.
 */
package com.support.armeabi.cartoon.bean;

public class DeblockingStatus {
    public String configNum;
    public String num;
    public String numCode;

    public String getConfigNum() {
        return configNum;
    }

    public String getNum() {
        return num;
    }

    public String getNumCode() {
        return numCode;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setNumCode(String numCode) {
        this.numCode = numCode;
    }
}
