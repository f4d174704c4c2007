/*
 * One GradientDrawable serves as the background for the view's whole life and is changed in place.
 * The colour setters rebuild its two-state fill, and the radius and stroke setters change it
 * directly. The fields keep the last stroke width and colour, so each stroke call can pass both.
 */
package com.support.armeabi.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView on a rounded GradientDrawable: fill (another fill while selected), corner radius and
 * stroke, all in px.
 */
public class CustomTextView extends TextView {

    /**
     * The constructor installs this as the background, so later changes to it show without another
     * setBackground call.
     */
    public GradientDrawable drawable = new GradientDrawable();
    public int backGroundColor = Color.TRANSPARENT;
    public int backGroundSelectedColor = Color.TRANSPARENT;
    public int stroke;
    public int strokeColor = Color.TRANSPARENT;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateColor();
        setBackground(drawable);
    }

    public void setBackGroundColor(int color) {
        backGroundColor = color;
        updateColor();
    }

    public void setBackGroundSelectedColor(int color) {
        backGroundSelectedColor = color;
        updateColor();
    }

    public void setRadius(int radius) {
        drawable.setCornerRadius(radius);
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
        drawable.setStroke(stroke, strokeColor);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        drawable.setStroke(stroke, strokeColor);
    }

    /** The drawable picks the fill from the view's selected state itself. */
    private void updateColor() {
        // The selected entry has to come before the empty state set, which matches any state; in
        // the other order the selected colour would never show.
        drawable.setColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{backGroundSelectedColor, backGroundColor}));
    }
}
