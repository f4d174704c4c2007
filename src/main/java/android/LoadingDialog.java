/*
 * A modal loading dialog showing a text message, built on VideoDialog but without playing video.
 * It starts out not cancelable by an outside touch. The cancelOnTouchOutside flag also controls
 * the back key: while it is false, back does not close the dialog and the DismissListener is told
 * instead.
 */
package android;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.support.armeabi.R;

public class LoadingDialog extends VideoDialog {

    public DismissListener listener;

    public boolean cancelOnTouchOutside = false;

    @Override
    public void initDialogViews() {

    }

    /**
     * Calling setContentView goes through VideoDialog's override, which creates the handler and
     * calls initDialogViews (empty here), so the message view exists before setLoadingMessage
     * runs.
     */
    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading_layout);
        setCanceledOnTouchOutside(false);
        setTouchOutsideCancelable(false);
    }

    public void setBackPressCancelable(boolean pressCancelable) {
        setCancelable(pressCancelable);
    }

    public void setTouchOutsideCancelable(boolean touchOutsideCancelable) {
        this.cancelOnTouchOutside = touchOutsideCancelable;
        setCanceledOnTouchOutside(touchOutsideCancelable);
    }

    /**
     * The message passes through ConfigManager.convertText before it is displayed.
     */
    public void setLoadingMessage(String message) {
        ((TextView) findViewById(R.id.dialog_message)).setText(ConfigManager.getInstance().convertText(message));
    }

    public void setOnDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * Shows first, then sets the text. If VideoDialog.show skips display (no activity, or it is
     * finishing), the text is still set on the hidden dialog.
     */
    public void showWithMessage(String message) {
        super.show();
        ((TextView) findViewById(R.id.dialog_message)).setText(ConfigManager.getInstance().convertText(message));
    }

    public interface DismissListener {
        void onDismissRequested();
    }

    /**
     * While outside-touch cancelling is off, back calls the listener and returns false, bypassing
     * Dialog's default back handling so the key alone does not close the dialog. When it is on,
     * the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!cancelOnTouchOutside) {
                if (listener != null) {
                    listener.onDismissRequested();
                }
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }
}
