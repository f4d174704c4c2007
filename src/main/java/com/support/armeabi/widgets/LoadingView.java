/*
 * Builds its own children in code: a fixed-size progress bar above a grey, centred text. show,
 * showEnd and showError all go through setState, which records whether the error state is on,
 * makes the whole view visible and shows or hides the progress bar. hide only hides the view and
 * keeps the last state. The text's click listener checks the error flag when the tap happens, so a
 * tap after show or showEnd does nothing even when a listener is set.
 */
package com.support.armeabi.widgets;

import android.DensityUtils;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list's empty view: loading (progress and text), end (a message) or error (a message that a tap
 * turns into a refresh).
 */
public class LoadingView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    public ProgressBar progressBar;
    public TextView textView;
    public RefreshListener refreshListener;
    /** Only the error state answers a tap on the text. */
    public boolean error;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.getInstance().dp2px(24);
        setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context);
        int size = DensityUtils.getInstance().dp2px(32);
        addView(progressBar, new LayoutParams(size, size));

        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, DensityUtils.getInstance().dp2px(10), 0, 0);
        // This listener is set once. It reads the error flag and refreshListener on each tap, so
        // setOnRefreshListener may be called before or after showError.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (error && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void show() {
        setState(true, "加载中...", false);
    }

    /**
     * Only hides the view. The error flag keeps its value, but a hidden text cannot be tapped.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void showEnd(String msg) {
        setState(false, msg, false);
    }

    public void showError(String msg) {
        setState(false, msg, true);
    }

    private void setState(boolean loading, String msg, boolean error) {
        this.error = error;
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(msg);
    }
}
