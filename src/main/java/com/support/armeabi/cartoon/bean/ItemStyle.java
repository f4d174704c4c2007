/*
 * Holds style data for a CartoonIndex section: category, tab and "more" colours, a start and an
 * end colour, and an angle, all kept as raw strings with plain accessors.
 */
package com.support.armeabi.cartoon.bean;

public class ItemStyle {
    /**
     * Nothing here parses these values, so callers must handle null or malformed colour text.
     */
    public String categoryColor;
    public String tabColor;
    public String startColor;
    public String endColor;
    /**
     * Held as text like the colours, not as a number.
     */
    public String angle;
    public String moreColor;

    public String getAngle() {
        return angle;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public String getMoreColor() {
        return moreColor;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getTabColor() {
        return tabColor;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public void setMoreColor(String moreColor) {
        this.moreColor = moreColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public void setTabColor(String tabColor) {
        this.tabColor = tabColor;
    }
}
