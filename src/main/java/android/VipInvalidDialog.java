package android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.support.armeabi.R;

/**
 * Tells that the free VIP no longer holds; confirming closes it and calls the listener.
 */
public class VipInvalidDialog extends VideoDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public OnConfirmListener listener;

    public VipInvalidDialog(Context context) {
        super(context);
        // Opened from another dialog, whose context only wraps the activity it must show over.
        if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
            activity = (Activity) ((ContextWrapper) context).getBaseContext();
        }
        setContentView(R.layout.dialog_vip_invalid);
        applyCenterGravity(Gravity.CENTER);
    }

    @Override
    public void initDialogViews() {
        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
