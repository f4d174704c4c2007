package com.support.armeabi.mob.photo;

import android.content.Context;
import android.widget.TextView;

/**
 * Reward tip laid over the screen; startDelayed keeps it hidden for the given seconds.
 */
public class ToastTaskView extends TextView {
    public ToastTaskView(Context context) {
        super(context);
    }

    public void startDelayed(int seconds) {
        setVisibility(GONE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        }, seconds * 1000L);
    }
}
