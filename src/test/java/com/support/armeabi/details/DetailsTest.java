/*
 * Drives the book details screen against the local API server: a book id and cover URL go in by
 * intent, and after the details or the loading error arrive the tests check the texts, rating
 * stars, chapter rows, like and follow toggles, and the chapter dialog with its unlock path. The
 * static counter, callback and login() are also used by PreviewTest. Because answers is static and
 * reset only in login(), any count a test waits for is taken from its last login.
 */
package com.support.armeabi.details;

import android.ChapterListDialog;
import android.ToastUtils;
import android.UnlockCallback;
import android.UnlockDialog;
import android.UserManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.support.armeabi.AppTestBase;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.activity.DetailsBaseActivity;
import com.support.armeabi.cartoon.activity.PreviewBaseActivity;
import com.support.armeabi.cartoon.bean.CartoonDetails;
import com.support.armeabi.cartoon.view.RatingStarBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsTest extends AppTestBase {

    /**
     * Counts answers to COUNT, success and failure alike, so a wait can tell how many requests
     * have finished.
     */
    static int answers;
    static final UnlockCallback COUNT = new UnlockCallback() {
        public void onSuccess(Object data) {
            answers++;
        }

        public void onFailure(int code, String message) {
            answers++;
        }
    };

    /** A guest user, as the app signs in at start. */
    static void login() throws Exception {
        // Reset here so the wait below counts only this login's answer.
        answers = 0;
        UserManager.getInstance().login(COUNT);
        // A failed login also counts as an answer, so the wait also needs a user id.
        waitFor(() -> answers == 1 && UserManager.getInstance().getUserId() != null);
    }

    /**
     * Builds the details screen for a book id, with a cover URL on the local server, and waits
     * until either the details arrive or the loading view is in its error state, so tests can
     * check either outcome.
     */
    private DetailsBaseActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsBaseActivity.class)
                .putExtra("id", id).putExtra("cover", "http://" + server.host() + "/img/cover_" + id + ".png");
        DetailsBaseActivity activity = Robolectric.buildActivity(DetailsBaseActivity.class, intent).setup().get();
        waitFor(() -> activity.details != null || activity.loadingView.error);
        return activity;
    }

    private static String text(DetailsBaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the next started activity is the reader for book 1 at the given chapter;
     * getNextStartedActivity removes the intent it returns, so each click needs its own check.
     */
    private static void assertOpensReader(DetailsBaseActivity activity, String chapterId) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewBaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("book_id"));
        assertEquals(chapterId, intent.getStringExtra("chapter_id"));
    }

    @Test
    public void detailsShowTheBookAndItsChaptersOpenTheReader() throws Exception {
        DetailsBaseActivity activity = open("1");
        assertEquals("星海旅人", text(activity, R.id.details_title));
        assertEquals("少年驾驶旧飞船，穿越星海寻找失踪的父亲。", text(activity, R.id.details_intro));
        assertEquals("科幻 冒险", text(activity, R.id.details_categories));
        // Rated "4.5": four stars lit.
        RatingStarBar stars = activity.findViewById(R.id.details_star);
        // The bar's text holds one colour span per star; only the edge is checked: the fourth star
        // is lit and the fifth is off, so the half point does not light a fifth star.
        ForegroundColorSpan[] spans = ((Spanned) stars.getText()).getSpans(0, 5, ForegroundColorSpan.class);
        assertEquals(stars.onColor, spans[3].getForegroundColor());
        assertEquals(stars.offColor, spans[4].getForegroundColor());
        assertEquals("点赞 120", text(activity, R.id.details_like));
        assertEquals("关注", text(activity, R.id.details_follow));
        assertEquals(2, activity.chatsAdapter.getItemCount());

        RecyclerView chapters = activity.findViewById(R.id.details_chapters);
        // Three chapter rows, of which the first is free and the second paid.
        assertEquals(3, chapters.getChildCount());
        // Paid chapters (free "0") carry the status icon.
        assertEquals(View.GONE, chapters.getChildAt(0).findViewById(R.id.item_status).getVisibility());
        assertEquals(View.VISIBLE, chapters.getChildAt(1).findViewById(R.id.item_status).getVisibility());
        // The third row opens its chapter, 103, while the read button below opens the first
        // chapter, 101.
        chapters.getChildAt(2).performClick();
        assertOpensReader(activity, "103");
        activity.findViewById(R.id.details_read).performClick();
        assertOpensReader(activity, "101");
    }

    @Test
    public void unknownBookShowsTheServerMessageAndATapAsksAgain() throws Exception {
        // The server's error message for an unknown id is shown as is in the loading view; a tap
        // starts the request again, so the loading text shows at once, before any answer.
        DetailsBaseActivity activity = open("99");
        assertEquals("漫画不存在：99", activity.loadingView.textView.getText().toString());
        activity.loadingView.textView.performClick();
        assertEquals("加载中...", activity.loadingView.textView.getText().toString());
    }

    @Test
    public void likeAndFollowShowTheirStateOrTheError() throws Exception {
        DetailsBaseActivity activity = open("1");
        // No user yet: the server refuses, and the like keeps its count.
        activity.likeView.performClick();
        // No login has run since the base class reset the singletons, so the user id is null and
        // the server's message names it.
        waitFor(() -> !activity.presenter.isLoading());
        // ToastUtils.toast is cleared before each test, so this reads the toast raised by this
        // click.
        assertEquals("用户不存在：null", ((TextView) ToastUtils.toast.getView().findViewById(R.id.view_toast_text)).getText().toString());
        assertEquals("点赞 120", activity.likeView.getText().toString());

        login();
        // The follow asked while the like is under way is dropped: the server never gets it.
        activity.likeView.performClick();
        activity.followView.performClick();
        waitFor(() -> "已赞 121".equals(activity.likeView.getText().toString()));
        CartoonDetails first = activity.details;
        // A refresh reloads the details from the server, so the texts below show what the server
        // stored: the like but not the follow.
        activity.onRefresh();
        // Waits for a new details object, not for a text, since the texts may not change.
        waitFor(() -> activity.details != first);
        assertEquals("关注", activity.followView.getText().toString());
        assertEquals("已赞 121", activity.likeView.getText().toString());

        // Follow, then unfollow, each waiting for its answer before the next click.
        activity.followView.performClick();
        waitFor(() -> "已关注".equals(activity.followView.getText().toString()));
        activity.followView.performClick();
        waitFor(() -> "关注".equals(activity.followView.getText().toString()));
    }

    @Test
    public void chapterDialogOpensTheReaderOrTheUnlockThatRefreshesTheDetails() throws Exception {
        // Signs in before opening, so the dialog's requests carry a user.
        login();
        DetailsBaseActivity activity = open("1");
        activity.findViewById(R.id.details_catalog).performClick();
        ChapterListDialog dialog = (ChapterListDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView rows = dialog.findViewById(R.id.dialog_chapters);
        // The dialog fills its list from a request, so its rows are waited for, not counted at
        // once.
        waitFor(() -> rows.getChildCount() == 4);
        rows.getChildAt(1).performClick();
        assertOpensReader(activity, "102");

        // Two videos seen unlock book 1, so the unlock dialog finds it unlocked at once.
        UserManager.getInstance().submitUnlock("1", COUNT);
        UserManager.getInstance().submitUnlock("1", COUNT);
        // One login answer plus the two unlock answers make 3.
        waitFor(() -> answers == 3);
        activity.findViewById(R.id.details_catalog).performClick();
        ChapterListDialog again = (ChapterListDialog) ShadowDialog.getLatestDialog();
        // A new dialog instance; its footer, which holds the more-chapters button, is waited for
        // until shown.
        waitFor(() -> again.footerView.isShown());
        again.footerView.findViewById(R.id.btn_more_chapters).performClick();
        UnlockDialog unlock = (UnlockDialog) ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        CartoonDetails first = activity.details;
        // The unlock leads to a details reload, marked by a new details object; by then the unlock
        // dialog has closed.
        waitFor(() -> activity.details != first);
        assertFalse(unlock.isShowing());
    }
}
