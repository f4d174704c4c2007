package android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.support.armeabi.BookApplication;
import com.support.armeabi.R;
import com.support.armeabi.mob.bean.Tips;
import com.support.armeabi.mob.photo.ToastTaskView;

/**
 * Shows tip toasts and the reward tip overlay added to an Activity's decor view.
 */
public final class TipToastManager {
    public volatile static TipToastManager instance;
    public TextView tipView;
    public Toast toast;
    /**
     * Bound to the main looper, so delayed tips run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String tipType;
    public String taskName;

    // shows the last reward tip again
    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            // Re-enters showRewardTip, which posts this task again. The tip repeats every
            // (show_second + 3) seconds until cancelHide runs or the config switch is off.
            showRewardTip(tipType);

        }
    };

    public static TipToastManager getInstance() {
        if (instance == null) {
            synchronized (TipToastManager.class) {
                if (instance == null)
                    instance = new TipToastManager();
            }
        }
        return instance;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void showDefaultToast(CharSequence text) {
        showToastWithGravity(text, Gravity.BOTTOM);
    }

    public void showCenterToast(CharSequence text) {
        showToastWithGravity(text, Gravity.CENTER);
    }

    /**
     * The toast view is built once and reused; each call sets its gravity with the 88dp offset.
     */
    private void showToastWithGravity(CharSequence text, int gravity) {
        if (tipView == null) {
            toast = new Toast(BookApplication.getInstance().getContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            View view = View.inflate(BookApplication.getInstance().getContext(), R.layout.toast_layout, null);
            tipView = (TextView) view.findViewById(R.id.tv_text);
            toast.setView(view);
        }
        toast.setGravity(gravity, 0, DensityUtils.getInstance().dpToPx(88.0F));

        // Empty text shows the literal word "null" rather than an empty toast.
        if (!TextUtils.isEmpty(text)) {
            tipView.setText(text);
        } else {
            tipView.setText("null");
        }
        toast.show();
    }

    /**
     * This is the only call here that stops the repeating reward tip.
     */
    public void cancelHide() {
        if (mainHandler != null && hideTask != null) {
            mainHandler.removeCallbacks(hideTask);
        }
    }

    public void showSystemToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showBottomToast(CharSequence trim) {
        showToastWithGravity(trim, Gravity.BOTTOM);
    }

    public void showTopToast(CharSequence trim) {
        showToastWithGravity(trim, Gravity.TOP);
    }

    public void showRewardTip(String type) {
        Tips tips = ConfigManager.getInstance().getAppConfig().getVideo_ad_popup();
        // A tip shows only when type is non-empty, the popup config exists and its offon is "1".
        if (TextUtils.isEmpty(type) || tips == null || !"1".equals(tips.getOffon())) return;
        boolean needShow = false;
        // Stored before the type is matched. An unknown type shows nothing and schedules no
        // repeat.
        tipType = type;
        if (AdConstants.TYPE_SUPER_USER.equals(type)) {
            if (!TextUtils.isEmpty(tips.getSuper_user())) {
                needShow = true;
                showTipInContext(BookApplication.getInstance().getContext(), tips.getSuper_user());
            }
        } else if (AdConstants.TYPE_CHAPTER_TXT.equals(type)) {
            if (!TextUtils.isEmpty(tips.getChapter_txt())) {
                needShow = true;
                showTipInContext(BookApplication.getInstance().getContext(), tips.getChapter_txt());

            }
        } else if (AdConstants.TYPE_CHAPTER_MORE.equals(type)) {
            if (!TextUtils.isEmpty(tips.getChapter_more())) {
                needShow = true;
                showTipInContext(BookApplication.getInstance().getContext(), tips.getChapter_more());

            }
        } else if (AdConstants.TYPE_TASK.equals(type)) {
            if (!TextUtils.isEmpty(tips.getTask())) {
                needShow = true;
                showTipInContext(BookApplication.getInstance().getContext(), tips.getTask());
            }
        }
        if (needShow && mainHandler != null) {
            // Example: show_second "5" gives 8000 ms. A value that yields the default 0 gives 3000
            // ms.
            int second = ConfigManager.getInstance().toIntOrDefault(tips.getShow_second(), 0);
            mainHandler.postDelayed(hideTask, (second + 3) * 1000);
        }
    }

    public void removeRewardTipView(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View view = decorView.findViewById(R.id.reward_tips);
            if (view != null) {
                decorView.removeView(view);
            }
        }
    }

    /**
     * 显示激励视频tip
     *
     * @param bonusType 1-vip激励视频，2-任务激励视频
     */
    public void showRewardTipView(Activity activity, int bonusType) {
        if (activity != null && !activity.isFinishing()) {
            // Any earlier overlay is removed first, so at most one reward_tips view sits in the
            // decor view.
            removeRewardTipView(activity);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View view = decorView.findViewById(R.id.reward_tips);
            if (view != null)
                return;
            Tips tips = ConfigManager.getInstance().getAppConfig().getVideo_ad_popup();
            if (tips != null) {
                try {
                    ToastTaskView toastView = null;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    int delayed = 0;
                    if (bonusType == 1) {
                        if (!TextUtils.isEmpty(tips.getToast_window_vip())) {
                            toastView = new ToastTaskView(activity);
                            toastView.setText(tips.getToast_window_vip());
                            delayed = ConfigManager.getInstance().toInt(tips.getToast_window_vip_delayed());
                        }
                    } else if (bonusType == 2) {
                        if (!TextUtils.isEmpty(tips.getToast_window_task())) {
                            toastView = new ToastTaskView(activity);
                            // taskName from setTaskName is put before the configured text. A null
                            // taskName prints as "null".
                            toastView.setText(taskName + tips.getToast_window_task());
                            delayed = ConfigManager.getInstance().toInt(tips.getToast_window_task_delayed());
                        }
                    }
                    if (toastView != null) {
                        // removeRewardTipView finds the overlay by this id.
                        toastView.setId(R.id.reward_tips);
                        decorView.addView(toastView, layoutParams);
                        toastView.startDelayed(delayed);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * context is ignored; the text always goes to the bottom toast.
     */
    private void showTipInContext(Context context, String text) {
        showBottomToast(text);
    }
}
