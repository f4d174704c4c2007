package android;

import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.support.armeabi.BookApplication;
import com.support.armeabi.R;

/**
 * One static toast is reused across calls. The gravity from the first call stays for its lifetime.
 */
public class ToastUtils {

    public static Toast toast;

    public static void showToastResource(int resId) {
        // A resource id of 0 is never valid, so it shows nothing.
        if (0 != resId) {
            showToastAtGravity(BookApplication.getInstance().getContext().getString(resId), Gravity.NO_GRAVITY, false);
        }
    }

    public static void showToast(String text) {
        showToastInternal(new SpannedString(text), Gravity.BOTTOM, false);
    }

    public static void showToast(String text, boolean show) {
        showToastInternal(new SpannedString(text), Gravity.BOTTOM, show);
    }

    public static void showSpannedToast(Spanned spanned) {
        showToastInternal(spanned, Gravity.NO_GRAVITY, false);
    }

    public static void showToastInternal(Spanned spanned, int gravity, boolean isTwoLines) {
        // Null or empty text becomes an empty span, so both setText and the fallback get a
        // non-null value.
        if (TextUtils.isEmpty(spanned)) {
            spanned = new SpannedString("");
        }
        try {
            if (null == toast) {
                toast = new Toast(BookApplication.getInstance().getContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(gravity, 0, 0);
                View view = View.inflate(BookApplication.getInstance().getContext(), R.layout.o_view_toast_center_layout, null);
                toast.setView(view);
            }

            TextView textView = (TextView) toast.getView().findViewById(R.id.view_toast_text);

            // INVISIBLE keeps the second line's space, so the toast keeps the same size.
            toast.getView().findViewById(R.id.view_toast_num).setVisibility(isTwoLines ? View.VISIBLE : View.INVISIBLE);

            textView.setText(spanned);
            toast.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(BookApplication.getInstance().getContext(), spanned, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShortToast(String text) {
        showToastWithFlag(text, false);
    }

    public static void showToastWithFlag(String text, boolean isShowDetails) {
        showToastInternal(new SpannedString(text), Gravity.NO_GRAVITY, isShowDetails);
    }

    public static void showToastAtGravity(String text, int gravity, boolean show) {
        showToastInternal(new SpannedString(text), gravity, show);
    }
}
