/*
 * Scales the frame between 1 and 1.08 on both axes in an 800 ms reversing loop that repeats until
 * stopAnimation cancels it and resets the scale.
 */
package com.support.armeabi.cartoon.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The super-user dialog's call-to-action: pulses gently and endlessly while animated.
 */
public class SuperUserView extends FrameLayout {

    public ObjectAnimator pulseAnimator;

    public SuperUserView(Context context) {
        super(context);
    }

    public SuperUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        // The animator is built once and reused, so repeated starts don't pile new animators onto
        // the view.
        if (pulseAnimator == null) {
            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.08f),
                    PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.08f));
            pulseAnimator.setDuration(800);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        pulseAnimator.start();
    }

    public void stopAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        // Cancel leaves the view at whatever scale it had reached, so both axes are set back to 1.
        setScaleX(1f);
        setScaleY(1f);
    }
}
