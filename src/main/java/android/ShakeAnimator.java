package android;

import android.animation.ValueAnimator;

/**
 * A small left-right shake: the animated value is a horizontal offset in pixels.
 */
public class ShakeAnimator extends ValueAnimator {

    public ShakeAnimator() {
        setFloatValues(0F, -10F, 10F, -10F, 10F, 0F);
    }
}
