/*
 * Lays out two TextViews in a FrameLayout built in code. A back glyph is pinned to the start edge
 * over the full height, and a single-line title is centred in the whole bar, not just in the space
 * beside the glyph. setListener attaches the listener to the back view only, so taps on the title
 * or on the rest of the bar do nothing.
 */
package com.support.armeabi.widgets;

import android.DensityUtils;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar: a back area on the left and a centred title. Tapping the back area calls the
 * listener.
 */
public class ToolBar extends FrameLayout {

    /**
     * Callers override onClick and call super.onClick(view) first.
     */
    public abstract static class OnToolBarListener implements View.OnClickListener {
        /**
         * The body is empty, so the super.onClick call that callers make adds no behaviour.
         */
        @Override
        public void onClick(View view) {
        }
    }

    public TextView backView;
    public TextView titleView;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = DensityUtils.getInstance().dp2px(16);
        setMinimumHeight(DensityUtils.getInstance().dp2px(48));

        backView = new TextView(context);
        backView.setText("‹");
        backView.setTextColor(Color.parseColor("#333333"));
        backView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        backView.setGravity(Gravity.CENTER);
        backView.setPadding(padding, 0, padding, 0);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // 56 dp of padding on each side keeps the centred title symmetric and away from the back
        // area. A title too long for the remaining width ends in an ellipsis.
        int side = DensityUtils.getInstance().dp2px(56);
        titleView.setPadding(side, 0, side, 0);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setListener(OnToolBarListener listener) {
        backView.setOnClickListener(listener);
    }
}
