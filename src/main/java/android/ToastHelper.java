package android;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.support.armeabi.BookApplication;
import com.support.armeabi.R;

/**
 * Static single-toast helper; each call places the toast at its gravity, 88dp from the edge.
 */
public class ToastHelper {

    public static Toast toast;
    public static TextView textView;

    public static void showBottomToast(CharSequence text) {
        showToastAtGravity(text, Gravity.BOTTOM);
    }

    public static void showCenterToast(CharSequence text) {
        showToastAtGravity(text, Gravity.CENTER);
    }

    public static void showTopToast(CharSequence text) {
        showToastAtGravity(text, Gravity.TOP);
    }

    /**
     * Same placement as showBottomToast.
     */
    public static void showLowerToast(CharSequence text) {
        showToastAtGravity(text, Gravity.BOTTOM);
    }

    public static void showToastAtGravity(CharSequence text, int gravity) {
        // Creation depends on textView, so toast and textView are always built together.
        if (textView == null) {
            toast = new Toast(BookApplication.getInstance().getContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            View view = View.inflate(BookApplication.getInstance().getContext(), R.layout.toast_layout, null);
            textView = (TextView) view.findViewById(R.id.tv_text);
            toast.setView(view);
        }
        toast.setGravity(gravity, 0, DensityUtils.getInstance().dpToPx(88.0F));

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            // Empty text shows the literal word "null".
            textView.setText("null");
        }
        toast.show();
    }
}
