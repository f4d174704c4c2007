/*
 * Converts dp to pixels and reports screen and status bar sizes, reading the display metrics from
 * the application context on each call.
 */
package android;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.support.armeabi.BookApplication;

public class DensityUtils {

    public static volatile DensityUtils instance;

    public static DensityUtils getInstance() {
        if (instance == null) {
            synchronized (DensityUtils.class) {
                if (instance == null) {
                    instance = new DensityUtils();
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return BookApplication.getInstance().getContext().getResources().getDisplayMetrics();
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // giving 28.
        return (int) (dp * metrics().density + 0.5F);
    }

    public int dp2px(float dp) {
        return dpToPx(dp);
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getScreenWidthDp() {
        // A 1080-pixel-wide screen at density 2.75 is about 392.7dp.
        return metrics().widthPixels / metrics().density;
    }

    public int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; if it is not found the
        // height is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public void setRoundedCorners(View view, int radius) {
        view.setOutlineProvider(new RoundedOutlineProvider(radius));
    }
}
