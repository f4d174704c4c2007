/*
 * Shows a non-cancelable full-screen dialog that plays a video behind an unlock screen, where
 * watching reward ads counts toward becoming a super user. show plays either the bundled video or
 * the configured bgm URL. Then initViews fills texts from the Deblocking config, sets up the close
 * buttons and picks one of two root views by the current unlock count. Taps go to
 * requestUnlockConfig, which shows the VIP screen or a reward ad and reports the click; on success
 * doUnlockRequest refreshes the state and calls refreshUnlockText. That call dismisses the dialog
 * once the user is a super user, or otherwise updates the progress text and places the pointing
 * hand. The submit label doubles as state: the loading text makes taps on super_set5 do nothing,
 * and the loading-error text makes them retry the refresh.
 */
package android;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.support.armeabi.R;
import com.support.armeabi.cartoon.view.CustomAttributeTextView;
import com.support.armeabi.cartoon.view.SuperUserView;
import com.support.armeabi.index.entity.AdConfig;
import com.support.armeabi.index.entity.Deblocking;
import com.support.armeabi.mob.bean.PostConfig;

import pl.droidsonroids.gif.GifImageView;

import rx.functions.Action1;

public class SuperUserDialog extends VideoDialog {
    public SuperUserView superUserView;
    public AnimatorSet handAnimatorSet;
    public ShakeAnimator shakeAnimation;
    /**
     * Set only in initViews when the ad config status is "1"; cancelled in dismiss.
     */
    public ObjectAnimator translationAnimator;

    public SuperUserDialog(Context context) {
        super(context);
        // Neither the back key nor a touch outside closes the dialog; only the close buttons or a
        // successful unlock call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_super3);
        setupWindow();
    }

    private void removeHandleView() {
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        // Looked up by id on the decor view, so this is a no-op when no hand was ever added.
        if (viewGroup.findViewById(R.id.super_user_handel) != null) {
            viewGroup.removeView(viewGroup.findViewById(R.id.super_user_handel));
        }
    }

    private void showVideoDialog() {
        // The dialog is shown before playback starts, and the finally block makes sure the unlock
        // text is refreshed even when playback throws.
        super.show();
        AdManager.getInstance().setDialogShowing(true);
        try {
            // Builds an android.resource URI from the package name and the raw resource id, so the
            // bundled video plays through the same URL path as a remote one.
            playVideoFromUrl((ViewGroup) findViewById(R.id.video_player), "android.resource://" + getContext().getPackageName() + "/" + R.raw.super_user_video);
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            refreshUnlockText();
        }
    }

    private void refreshUnlockText() {
        // Becoming a super user shows the success toast and closes the dialog, which also removes
        // the hand and stops the animators.
        if (UserManager.getInstance().isSuperUser()) {
            ToastUtils.showToast(ConfigManager.getInstance().getTexts().getSuper_recive_success());
            dismiss();
        } else {
            // With Deblocking, its submit format receives the count then the target, e.g. "%s/%s"
            // with 2 and 5 gives "2/5"; without it, the missing count is shown, e.g. target 5
            // minus count 2 gives 3.
            Deblocking deblocking = ConfigManager.getInstance().getAppConfig().getDeblocking();
            if (deblocking != null) {
                ((TextView) findViewById(R.id.super_deblocking_submit)).setText(String.format(deblocking.getDeblocking_submit(), UserManager.getInstance().getUnlockCount(), UserManager.getInstance().getUnlockTarget()));
            } else {
                // Show how many unlocks are still missing
                ((TextView) findViewById(R.id.super_deblocking_submit)).setText(String.format(ConfigManager.getInstance().getTexts().getSuper_unlocker(), ConfigManager.getInstance().toInt(UserManager.getInstance().getUnlockTarget()) - ConfigManager.getInstance().toInt(UserManager.getInstance().getUnlockCount())));
            }
            waitLayoutThenShowHandle();
        }
    }

    private void waitLayoutThenShowHandle() {
        // The hand is added only after the second root view has been laid
        // out, because its window position is read from a view inside it.
        if (findViewById(R.id.root_dialog_view).getVisibility() == View.VISIBLE) {
            // Each listener removes itself on the first layout pass so it runs only once; in this
            // branch it adds no hand.
            findViewById(R.id.root_dialog_view).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    SuperUserDialog.this.findViewById(R.id.root_dialog_view).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            findViewById(R.id.root_dialog_view_2).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    SuperUserDialog.this.findViewById(R.id.root_dialog_view_2).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The hand is placed relative to super_handel_2, whose window position is only
                    // valid after this layout pass.
                    SuperUserDialog.this.addHandleView(SuperUserDialog.this.findViewById(R.id.super_handel_2));
                }
            });
        }
    }

    private void requestUnlockConfig() {
        // With VIP enabled, the VIP screen is shown instead of a reward ad, and nothing else in
        // the dialog changes.
        if (VipManager.getInstance().isVipEnabled()) {
            VipManager.getInstance().showVip();
        } else {
            RewardManager.getInstance().showRewardAtAppContext(AdConstants.REWARD_AD_TYPE, AdConstants.SUPER_USER_POSITION, 1, null).subscribe(new Action1<PostConfig>() {
                public void call(PostConfig postConfig) {
                    // Only a result with a non-empty is_click moves the flow on; a null result or
                    // an empty is_click leaves the dialog as it was.
                    if (postConfig != null && !TextUtils.isEmpty(postConfig.getIs_click())) {
                        // The view switches to the second root and the loading text is set. That
                        // loading text also makes taps on super_set5 be ignored until the report
                        // finishes.
                        SuperUserDialog.this.findViewById(R.id.root_dialog_view_2).setVisibility(View.VISIBLE);
                        SuperUserDialog.this.findViewById(R.id.root_dialog_view).setVisibility(View.GONE);
                        if (SuperUserDialog.this.superUserView != null) {
                            SuperUserDialog.this.superUserView.stopAnimation();
                        }
                        SuperUserDialog.this.waitLayoutThenShowHandle();
                        ((TextView) SuperUserDialog.this.findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().getTexts().getLoading());
                        // The click flag from the ad result is reported for the super-user
                        // position; on success the unlock state is refreshed through
                        // doUnlockRequest.
                        UserManager.getInstance().reportAdUnlock(null, null, AdConstants.SUPER_USER_POSITION, postConfig.getIs_click(), new UnlockCallback() {
                            @Override
                            public void onFailure(int code, String message) {
                                // For CODE_4100 the label becomes the loading-error text, so a
                                // later tap on super_set5 retries the refresh, and confirming the
                                // VipInvalidDialog restarts the whole unlock flow.
                                if (ApiUrls.CODE_4100 == code) {
                                    ((TextView) SuperUserDialog.this.findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().getTexts().getLoading_error());
                                    VipInvalidDialog vipInvalidDialog = new VipInvalidDialog(SuperUserDialog.this.getContext());
                                    vipInvalidDialog.setMessage(ConfigManager.getInstance().getTexts().getVip_free_invalid());
                                    vipInvalidDialog.setOnConfirmListener(new VipInvalidDialog.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            SuperUserDialog.this.requestUnlockConfig();
                                        }
                                    });
                                    vipInvalidDialog.show();
                                    return;
                                }
                                ((TextView) SuperUserDialog.this.findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().getTexts().getSync_error());
                                // Any other failure sets the sync-error text; since that is
                                // neither the loading nor the loading-error text, the next tap on
                                // super_set5 starts a new unlock through requestUnlockConfig.
                                Toast.makeText(SuperUserDialog.this.getContext(), "code:" + code + ",msg:" + message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(Object data) {
                                SuperUserDialog.this.doUnlockRequest();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * delaySeconds is in seconds, e.g. 1.5 becomes a 1500 ms post on the handler; zero or less
     * shows both buttons at once.
     */
    private void scheduleCloseButton(double delaySeconds) {
        try {
            final View closeView = findViewById(R.id.super_dialog_close);
            final View closeView2 = findViewById(R.id.super_dialog_close_2);
            if (delaySeconds <= 0.0d) {
                closeView.setVisibility(View.VISIBLE);
                closeView2.setVisibility(View.VISIBLE);
                return;
            }
            // INVISIBLE keeps the buttons' layout space while they are hidden.
            closeView.setVisibility(View.INVISIBLE);
            closeView2.setVisibility(View.INVISIBLE);
            try {
                this.handler.postDelayed(new Runnable() {
                    public void run() {
                        closeView.setVisibility(View.VISIBLE);
                        closeView2.setVisibility(View.VISIBLE);
                    }
                }, (long) (delaySeconds * 1000.0d));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on commas, e.g. "a,b,c,d" gives four tabs; String.split drops trailing empty entries,
     * so "a,b,," gives only two. An empty value or a failure returns null.
     */
    private String[] getSubTabs(Deblocking deblocking) {
        try {
            if (TextUtils.isEmpty(deblocking.getSub_tab())) {
                return null;
            }
            return deblocking.getSub_tab().split(",");
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    private void initViews() {
        // Both status-bar spacers are sized to the status bar height so the content starts below
        // it.
        findViewById(R.id.super_status_bar).getLayoutParams().height = DensityUtils.getInstance().getStatusBarHeight(getContext());
        findViewById(R.id.super_status_bar2).getLayoutParams().height = DensityUtils.getInstance().getStatusBarHeight(getContext());
        final ImageView imageView = (ImageView) findViewById(R.id.ic_ad);
        final AdConfig adConfig = ConfigManager.getInstance().getAppConfig().getAd_config();
        // The ad icon gets its click action and floating animation only when the ad config status
        // is "1"; the click opens the jump URL only when it is non-empty, and an empty cover falls
        // back to a bundled drawable.
        if (adConfig != null && "1".equals(adConfig.getStatus())) {
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(adConfig.getJump_url())) {
                        Navigator.openUrl(adConfig.getJump_url());
                    }
                }
            });
            if (TextUtils.isEmpty(adConfig.getCover())) {
                imageView.setImageResource(R.drawable.ic_uizpep_ytg_xiaoze);
            } else {
                ImageLoader.getInstance().loadImage(imageView, adConfig.getCover());
            }
            this.translationAnimator = startTranslateAnimation(imageView);
            this.translationAnimator.start();
        }
        ((TextView) findViewById(R.id.tv_app_name)).setText(AppInfoHelper.getAppInfoHelper().getAppName());
        // A single listener serves every clickable view and dispatches on the view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.el_init:
                        SuperUserDialog.this.requestUnlockConfig();
                        return;
                    case R.id.super_dialog_close_2:
                        SuperUserDialog.this.dismiss();
                        return;
                    case R.id.super_set5:
                        // The submit label selects the action: the loading-error text retries the
                        // state refresh, the loading text ignores the tap while a request is in
                        // flight, and any other text starts a new unlock.
                        String submitText = ((TextView) SuperUserDialog.this.findViewById(R.id.super_deblocking_submit)).getText().toString();
                        if (ConfigManager.getInstance().getTexts().getLoading_error().equals(submitText)) {
                            SuperUserDialog.this.doUnlockRequest();
                            return;
                        } else if (!ConfigManager.getInstance().getTexts().getLoading().equals(submitText)) {
                            SuperUserDialog.this.requestUnlockConfig();
                            return;
                        } else {
                            return;
                        }
                    default:
                        return;
                }
            }
        };
        this.superUserView = (SuperUserView) findViewById(R.id.el_init);
        this.superUserView.setOnClickListener(clickListener);
        findViewById(R.id.super_set5).setOnClickListener(clickListener);
        Deblocking deblocking = ConfigManager.getInstance().getAppConfig().getDeblocking();
        if (deblocking != null) {
            String[] subTabs = getSubTabs(deblocking);
            // The four tab labels are set only when at least four entries exist; any further
            // entries are ignored.
            if (subTabs != null && subTabs.length >= 4) {
                ((TextView) findViewById(R.id.super_sub_tab1_2)).setText(subTabs[0]);
                ((TextView) findViewById(R.id.super_sub_tab2_2)).setText(subTabs[1]);
                ((TextView) findViewById(R.id.super_sub_tab3_2)).setText(subTabs[2]);
                ((TextView) findViewById(R.id.super_sub_tab4_2)).setText(subTabs[3]);
            }
            ((TextView) findViewById(R.id.super_tips_2)).setText(ConfigManager.getInstance().formatText(deblocking.getTips()));
            ((TextView) findViewById(R.id.super_deblocking_tips)).setText(ConfigManager.getInstance().formatText(deblocking.getDeblocking_tips()));
            ((TextView) findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().formatText(deblocking.getDeblocking_submit()));
            ImageView avatarView = (ImageView) findViewById(R.id.super_avatar_2);
            ((TextView) findViewById(R.id.super_nickname_2)).setText("游客");
            ((TextView) findViewById(R.id.super_userid_2)).setText(new StringBuilder().append("ID：").append(UserManager.getInstance().getUserId()).toString());
            ImageLoader.getInstance().loadAvatar(avatarView, UserManager.getInstance().getAvatar());
            View closeView = findViewById(R.id.super_dialog_close);
            View closeView2 = findViewById(R.id.super_dialog_close_2);
            // Close buttons are shown only when the config allows it, optionally after a delay
            if ("1".equals(deblocking.getShow_close())) {
                if (TextUtils.isEmpty(deblocking.getShow_close_display())) {
                    closeView.setVisibility(View.VISIBLE);
                    closeView2.setVisibility(View.VISIBLE);
                } else {
                    // The configured value is read as seconds and passed to scheduleCloseButton,
                    // which hides the buttons until the delay ends.
                    scheduleCloseButton(ConfigManager.getInstance().parseDouble(deblocking.getShow_close_display()));
                }
                closeView.setOnClickListener(clickListener);
                closeView2.setOnClickListener(clickListener);
            } else {
                // In this branch neither close button gets a click listener, so they stay hidden
                // and inert.
                closeView.setVisibility(View.INVISIBLE);
                closeView2.setVisibility(View.INVISIBLE);
            }
            ((CustomAttributeTextView) findViewById(R.id.tv_tips)).setText(deblocking.getText_attribute());
        }
        View rootView = findViewById(R.id.root_dialog_view);
        View rootView2 = findViewById(R.id.root_dialog_view_2);
        // A positive unlock count means progress has already been made, so the second root is
        // shown directly. The first root is made INVISIBLE, which sends waitLayoutThenShowHandle
        // down its hand-adding branch.
        if (ConfigManager.getInstance().toInt(UserManager.getInstance().getUnlockCount()) > 0) {
            rootView.setVisibility(View.INVISIBLE);
            rootView2.setVisibility(View.VISIBLE);
            this.superUserView.stopAnimation();
        } else {
            this.superUserView.startAnimation();
            rootView.setVisibility(View.VISIBLE);
            rootView2.setVisibility(View.INVISIBLE);
        }
        // Overwrites the submit text set from config above with the progress text, and dismisses
        // the dialog at once if the user is already a super user.
        refreshUnlockText();
    }

    // Places the pointing-hand gif over the decor view next to the given view
    private void addHandleView(View view) {
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        // Any previous hand is removed first, so at most one hand exists on the decor view.
        if (viewGroup.findViewById(R.id.super_user_handel) != null) {
            viewGroup.removeView(viewGroup.findViewById(R.id.super_user_handel));
        }
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setAdjustViewBounds(true);
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setImageResource(R.drawable.yww_zxrlr_jsnnz_wivb_hander);
        // Width is fixed at 50 dp and height follows the gif, since adjustViewBounds is enabled.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.getInstance().dp2px(50.0f), FrameLayout.LayoutParams.WRAP_CONTENT);
        gifImageView.setId(R.id.super_user_handel);
        gifImageView.setLayoutParams(layoutParams);
        viewGroup.addView(gifImageView);
        int[] location = new int[2];
        // The view's window position is only correct after layout, which is why this runs from a
        // global layout listener.
        view.getLocationInWindow(location);
        // With a 1080 px wide screen at density 3, x is 540 + 60 = 600 px; with the target view's
        // top at 900 px, y is 900 + 81 = 981 px.
        gifImageView.setX(DensityUtils.getInstance().getScreenWidth() / 2 + DensityUtils.getInstance().dp2px(20.0f));
        gifImageView.setY(location[1] + DensityUtils.getInstance().dp2px(27.0f));
    }

    private AnimatorSet startScaleAnimation(View view) {
        // Scales from 1.1 down to 0.8 and back, 600 ms each way, repeating forever.
        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 0.8f);
        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 0.8f);
        scaleXAnimator.setDuration(600);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setDuration(600);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
        return animatorSet;
    }

    private ShakeAnimator createShakeAnimation() {
        // Runs for one second, reversing and repeating forever; it is returned without being
        // started.
        ShakeAnimator shakeAnimator = new ShakeAnimator();
        shakeAnimator.setDuration(1000);
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        return shakeAnimator;
    }

    private ObjectAnimator startTranslateAnimation(View view) {
        // Moves the view up by 62 dp, e.g. -186 px at density 3, over 800 ms and back, repeating
        // forever; the caller must call start.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationY", 0.0f, -DensityUtils.getInstance().dp2px(62.0f));
        translateAnimator.setDuration(800);
        translateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translateAnimator.setRepeatMode(ValueAnimator.REVERSE);
        translateAnimator.setStartDelay(0);
        return translateAnimator;
    }

    private void doUnlockRequest() {
        // Makes the same switch to the second root as the ad-click path, so the hand and the
        // loading text appear before the refresh request starts.
        findViewById(R.id.root_dialog_view_2).setVisibility(View.VISIBLE);
        findViewById(R.id.root_dialog_view).setVisibility(View.GONE);
        if (this.superUserView != null) {
            this.superUserView.stopAnimation();
        }
        waitLayoutThenShowHandle();
        ((TextView) findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().getTexts().getLoading());
        UserManager.getInstance().refreshUnlockState(new UnlockCallback() {
            @Override
            public void onFailure(int code, String message) {
                ((TextView) SuperUserDialog.this.findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().getTexts().getLoading_error());
                Toast.makeText(SuperUserDialog.this.getContext(), "code:" + code + ",msg:" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                // Recomputes the label from the refreshed state, and dismisses the dialog once the
                // user has become a super user.
                SuperUserDialog.this.refreshUnlockText();
            }
        });
    }

    /**
     * videoUrl is played as the video source in video_player, in place of the bundled resource.
     */
    public void showWithBgm(String videoUrl) {
        super.show();
        AdManager.getInstance().setDialogShowing(true);
        try {
            playVideoFromUrl((ViewGroup) findViewById(R.id.video_player), videoUrl);
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            refreshUnlockText();
        }
    }

    @Override
    public void dismiss() {
        // The hand is attached to the decor view, not to the content, so it has to be removed
        // explicitly before the window goes away.
        removeHandleView();
        if (this.superUserView != null) {
            this.superUserView.stopAnimation();
        }
        if (this.handAnimatorSet != null) {
            this.handAnimatorSet.cancel();
        }
        if (this.shakeAnimation != null) {
            this.shakeAnimation.cancel();
        }
        if (this.translationAnimator != null) {
            this.translationAnimator.cancel();
        }
        super.dismiss();
        // Cleared after super.dismiss, so AdManager reports the dialog as showing until the window
        // has actually been dismissed.
        AdManager.getInstance().setDialogShowing(false);
    }

    @Override
    public void initDialogViews() {
    }

    @Override
    public void show() {
        Deblocking deblocking = ConfigManager.getInstance().getAppConfig().getDeblocking();
        if (deblocking != null) {
            // A non-empty bgm URL is played in place of the bundled video; a missing Deblocking
            // config also falls back to the bundled video.
            if (TextUtils.isEmpty(deblocking.getBgm())) {
                showVideoDialog();
            } else {
                showWithBgm(deblocking.getBgm());
            }
        } else {
            showVideoDialog();
        }
        // Runs after the show path has already refreshed the unlock text once, so
        // refreshUnlockText runs a second time at the end of initViews.
        initViews();
    }
}
