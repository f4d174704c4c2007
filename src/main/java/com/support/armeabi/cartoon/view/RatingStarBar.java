/*
 * Renders a rating as five ★ characters in one TextView and colours each with its own span. Stars
 * whose index is below the rating use onColor, and the rest use offColor.
 */
package com.support.armeabi.cartoon.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A row of five text stars; the first rating of them are lit.
 */
public class RatingStarBar extends TextView {

    public static final int STAR_COUNT = 5;
    public int onColor = Color.parseColor("#FFB400");
    public int offColor = Color.parseColor("#DDDDDD");

    public RatingStarBar(Context context) {
        this(context, null);
    }

    public RatingStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with all five stars unlit.
        setRating(0);
    }

    public void setRating(int rating) {
        SpannableStringBuilder stars = new SpannableStringBuilder();
        for (int i = 0; i < STAR_COUNT; i++) {
            stars.append("★");
            // Example: rating 3 lights indices 0, 1 and 2; zero or a negative value lights none,
            // and 5 or more lights all. Changing onColor or offColor shows only on the next
            // setRating.
            stars.setSpan(new ForegroundColorSpan(i < rating ? onColor : offColor), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(stars);
    }
}
