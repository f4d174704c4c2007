/*
 * A base dialog that can play a looping, muted video inside a container, and that manages a
 * main-thread handler and the VideoView's lifetime. Subclasses call setContentView, which creates
 * the handler before running initDialogViews, so showCloseButtonAfter has a handler to post to.
 * dismiss releases the video, unregisters it from ConfigManager, closes the window and drops
 * pending callbacks. show is skipped unless the dialog was built with an Activity that is not
 * finishing.
 */
package android;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.player.VideoView;
import com.support.armeabi.R;

public abstract class VideoDialog extends AppCompatDialog {

    public VideoView videoView;
    public Handler handler;
    /**
     * Set only when the constructor's context is an Activity. Otherwise it stays null, show never
     * displays the dialog and isActivityFinishing returns true.
     */
    public Activity activity;

    public abstract void initDialogViews();

    public VideoDialog(Context context) {
        this(context, R.style.CenterDialogAnimationStyle);
    }

    public VideoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Makes the window full screen and transparent, centred, drawn behind the system bars, and
     * extended into display cutouts on P and later. The return value is MATCH_PARENT (-1), not a
     * pixel width.
     */
    public int setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        layoutParams.gravity = Gravity.CENTER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return layoutParams.width;
    }

    public void applyCenterGravity(int gravity) {
        applyLayout(gravity, 0);
    }

    /**
     * Width is the display width minus the offset, for example 1080 - 120 = 960 px, while the
     * height wraps the content.
     */
    public void applyLayout(int gravity, int widthOffset) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = wm.getDefaultDisplay().getWidth() - widthOffset;
        layoutParams.gravity = gravity;
    }

    /**
     * A missing activity is treated as finishing.
     */
    public boolean isActivityFinishing() {
        return activity != null ? activity.isFinishing() : true;
    }

    @Override
    public void dismiss() {
        // The video is released and unregistered before super.dismiss so playback stops first.
        // Clearing the handler afterwards cancels any pending close-button reveal.
        if (videoView != null) {
            videoView.release();
            ConfigManager.getInstance().removeVideoView(videoView);
            videoView = null;
        }
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * A null container does nothing. Zoom model 1, looping and mute are set before the view is
     * added, and prepareAsync loads without blocking, so playback starts later.
     */
    public void playVideoFromAsset(final ViewGroup videoContainer, AssetFileDescriptor assetFileDescriptor) {
        if (videoContainer == null) {
            return;
        }

        videoView = new VideoView(videoContainer.getContext());
        videoView.setZoomModel(1);
        videoView.setLoop(true);
        videoView.setSoundMute(true);
        videoContainer.addView(videoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setDataSource(assetFileDescriptor);
        videoView.prepareAsync();
    }

    /**
     * The same setup as playVideoFromAsset, but streaming from a URL.
     */
    public void playVideoFromUrl(final ViewGroup videoContainer, String videoUrl) {
        if (videoContainer == null) {
            return;
        }

        videoView = new VideoView(videoContainer.getContext());
        videoView.setZoomModel(1);
        videoView.setLoop(true);
        videoView.setSoundMute(true);
        videoContainer.addView(videoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setDataSource(videoUrl);
        videoView.prepareAsync();

    }

    public void onVideoAssetReady(ViewGroup container, AssetFileDescriptor assetFileDescriptor) {

    }

    public void onVideoUrlReady(ViewGroup container, String videoUrl) {

    }

    /**
     * Zero or a negative value shows the close button at once. Otherwise the button is hidden and
     * revealed after the delay, but only if the dialog is still showing then. Before
     * setContentView the handler is null; the resulting exception is caught and the button stays
     * hidden.
     */
    public void showCloseButtonAfter(double second) {
        try {
            if (second <= 0) {
                findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_close).setVisibility(View.GONE);

                try {
                    final Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            if (isShowing()) {
                                findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
                            }
                        }
                    };
                    // Casting to long truncates: 2.5 s gives 2500 ms, and 1.0005 s gives 1000 ms.
                    handler.postDelayed(r, (long) (second * 1000L));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Created before initDialogViews so that subclasses can already post to it there.
        handler = new Handler(Looper.getMainLooper());
        initDialogViews();
    }

    @Override
    public void show() {
        // Any Throwable from super.show, such as a window that is no longer valid, is printed
        // instead of crashing the app.
        if (activity != null && !activity.isFinishing()) {
            try {
                super.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
