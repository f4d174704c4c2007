/*
 * Centered, non-cancelable dialog that unlocks a book through reward videos. setBook stores the
 * book id and starts fetchUnlockStatus. That method shows a loading text, asks UserManager for the
 * unlock status, and then either dismisses the dialog with onUnlocked or shows the progress text.
 * The unlock button's current text doubles as its state: the loading and waiting texts make taps
 * do nothing, the error text makes a tap retry the fetch, and any other text starts a reward
 * video. After a qualifying ad result, submitUnlock shows the waiting text and refetches the
 * status whatever the outcome.
 */
package android;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.DeblockingStatus;
import com.support.armeabi.mob.bean.PostConfig;

import rx.functions.Action1;

public class UnlockDialog extends VideoDialog {
    /**
     * Read from ConfigManager once, when the class is first loaded; later config changes do not
     * update these comparison texts.
     */
    public static final String LOADING_TEXT = ConfigManager.getInstance().getTexts().getRequst_load();
    public static final String WAIT_TEXT = ConfigManager.getInstance().getTexts().getRequst_wait();
    public static final String ERROR_TEXT = ConfigManager.getInstance().getTexts().getRequst_error2();
    public String bookId;

    public interface UnlockListener {
        void onUnlocked();
    }

    public UnlockListener listener;

    public UnlockDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_dec_chapter);
        applyCenterGravity(Gravity.CENTER);
        ConfigManager.getInstance().applyDialogStyle(this, DensityUtils.getInstance().dpToPx(90.0F));

        // Neither back nor an outside touch closes it, so in this class it is dismissed by the
        // close button or by a completed unlock.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ((TextView) findViewById(R.id.dialog_title)).setText(ConfigManager.getInstance().getTexts()
                                                                          .getSuper_unlock_title());
    }

    @Override
    public void initDialogViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View ivBg = findViewById(R.id.dialog_bg);
            ivBg.setOutlineProvider(new RoundedOutlineProvider(DensityUtils.getInstance().dpToPx(10.0F)));
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.dialog_close:
                        dismiss();
                        break;
                    case R.id.dialog_book_unlock:
                        TextView tvTitle = (TextView) findViewById(R.id.dialog_book_unlock);
                        // Compared as plain text. setButtonText renders HTML, so a state text
                        // matches here only if its rendered form equals the config string.
                        String buttonText = tvTitle.getText().toString();
                        if (buttonText.equals(LOADING_TEXT) || buttonText.equals(WAIT_TEXT)) {
                            return;
                        } else if (buttonText.equals(ERROR_TEXT)) {
                            // The error text turns the button into a retry of the status fetch
                            // rather than another ad.
                            fetchUnlockStatus();
                            return;
                        }

                        // A reward video loaded ahead is preferred. Otherwise RewardManager shows
                        // one, and the unlock is submitted only when the result carries a
                        // non-empty ad code.
                        if (RewardManager.getInstance().isRewardReady()) {
                            RewardManager.getInstance().showReward();
                        } else {
                            RewardManager.getInstance().showRewardAd(AdConstants.AD_TYPE, AdConstants.AD_PLACEMENT,
                                    null).subscribe(new Action1<PostConfig>() {
                                @Override
                                public void call(final PostConfig config) {
                                    if (config != null && !TextUtils.isEmpty(config.getAd_code())) {
                                        // The flag is true only when the result's click value is
                                        // exactly "1".
                                        submitUnlock("1".equals(config.getIs_click()));
                                    }
                                }

                            });
                        }
                        break;
                }
            }
        };

        findViewById(R.id.dialog_close).setOnClickListener(clickListener);
        findViewById(R.id.dialog_book_unlock).setOnClickListener(clickListener);
    }

    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }

    public void setBook(String id, String bookTitle, String coverUrl) {
        // bookId is set before fetchUnlockStatus, which sends it with the status request.
        this.bookId = id;
        fetchUnlockStatus();

        int coverWidth = DensityUtils.getInstance().dpToPx(112.0F);
        // Keeps a 112:153 cover ratio in integer math. If the width comes out as 336 px, the
        // height is 336 * 153 / 112 = 459 px.
        int coverHeight = coverWidth * 153 / 112;

        ImageView ivCover = (ImageView) findViewById(R.id.dialog_book_cover);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivCover.setOutlineProvider(new RoundedOutlineProvider(DensityUtils.getInstance().dpToPx(4.0F)));
        }

        ivCover.getLayoutParams().height = coverHeight;
        ((TextView) findViewById(R.id.dialog_book_title)).setText(bookTitle);
        ImageLoader.getInstance().displayImage(ivCover, coverUrl);
    }

    public void setButtonText(String title) {
        TextView tvButton = (TextView) findViewById(R.id.dialog_book_unlock);
        // A null or empty title leaves the current text, and so the current button state,
        // unchanged.
        if (!TextUtils.isEmpty(title)) {
            tvButton.setText(Html.fromHtml(title));
        }
    }

    private void fetchUnlockStatus() {
        setButtonText(LOADING_TEXT);

        UserManager.getInstance().fetchDeblockStatus(bookId, new UnlockCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A result that arrives after the dialog has closed is dropped, so a late success
                // does not dismiss or notify the listener.
                if (isShowing()) {
                    if (obj != null && obj instanceof DeblockingStatus) {
                        DeblockingStatus status = (DeblockingStatus) obj;
                        // A NumCode of "1" takes the unlocked path: toast, dismiss, then notify.
                        // Any other code shows the progress text.
                        if ("1".equals(status.getNumCode())) {
                            ToastUtils.showShortToast(ConfigManager.getInstance().getTexts().getText_delock());
                            dismiss();

                            if (listener != null) {
                                listener.onUnlocked();
                            }
                        } else {
                            showRequirement(status);
                        }
                    } else {
                        // A missing or wrong-typed result is treated like a failure, leaving the
                        // retry text on the button.
                        setButtonText(ERROR_TEXT);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                setButtonText(ERROR_TEXT);
            }
        });
    }

    private void showRequirement(DeblockingStatus status) {
        // Fills the configured format string with the status's num and configNum, in that order.
        setButtonText(String.format(ConfigManager.getInstance().getTexts().getSuper_unlock_submit(), status.getNum(),
                status.getConfigNum()));
    }

    private void submitUnlock(final boolean enableAd) {
        setButtonText(WAIT_TEXT);

        // Either outcome refetches the status. The button moves from the waiting text to the
        // loading text, then ends on the fresh status or the error text.
        UserManager.getInstance().submitUnlock(bookId, new UnlockCallback() {
            @Override
            public void onFailure(int code, String message) {
                fetchUnlockStatus();
            }

            @Override
            public void onSuccess(Object data) {
                fetchUnlockStatus();
            }
        });

    }
}
