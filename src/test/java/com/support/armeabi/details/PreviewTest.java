package com.support.armeabi.details;

import android.DensityUtils;
import android.Navigator;
import android.SuperUserDialog;
import android.UserManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.support.armeabi.AppTestBase;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.activity.PreviewBaseActivity;
import com.support.armeabi.mob.photo.ExpressAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreviewTest extends AppTestBase {

    /**
     * Book 1 is fixed; the page request starts during setup, so callers wait for pages or for the
     * dialog to close.
     */
    private PreviewBaseActivity open(String chapterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewBaseActivity.class)
                .putExtra("book_id", "1").putExtra("chapter_id", chapterId);
        return Robolectric.buildActivity(PreviewBaseActivity.class, intent).setup().get();
    }

    /**
     * The first page's image path tells which chapter is shown, since next replaces the adapter
     * data in place.
     */
    private static String firstPage(PreviewBaseActivity activity) {
        return activity.adapter.getData().get(0).getImg_path();
    }

    @Test
    public void linkOpensTheChapterPagesSizedToTheScreenWithItsAdRow() throws Exception {
        Navigator.openUrl("comic://jump?type=46&book_id=1&chapter_id=101");
        // The link's type 46 routes to the reader; Navigator starts it from the application, so
        // the intent is read from the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PreviewBaseActivity activity = Robolectric.buildActivity(PreviewBaseActivity.class, intent).setup().get();
        // Shown for the request, whose answer may already have come.
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.loadingDialog));

        RecyclerView pages = activity.findViewById(R.id.preview_pages);
        waitFor(() -> pages.getChildCount() > 0);
        // The dialog closes once the answer is in.
        assertFalse(activity.loadingDialog.isShowing());
        // Three pages plus the ad row at position 3.
        assertEquals(4, activity.adapter.getItemCount());
        // Page 1 is 720 x 1280.
        assertEquals(DensityUtils.getInstance().getScreenWidth() * 1280 / 720, pages.getChildAt(0).getLayoutParams().height);
        // The ad row may be off screen, so it is scrolled to and its holder waited for.
        pages.scrollToPosition(3);
        waitFor(() -> pages.findViewHolderForAdapterPosition(3) != null);
        View ad = pages.findViewHolderForAdapterPosition(3).itemView;
        assertTrue(ad instanceof ExpressAdView);
        assertEquals(1, ((ViewGroup) ad).getChildCount());
        assertEquals(View.VISIBLE, activity.nextView.getVisibility());
    }

    @Test
    public void nextLoadsInPlaceUnlessTheChapterNeedsASuperUser() throws Exception {
        DetailsTest.login();
        PreviewBaseActivity activity = open("101");
        waitFor(() -> !activity.adapter.getData().isEmpty());
        // 102 is paid and the user has no unlock: the server answers 3002.
        activity.nextView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuperUserDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(firstPage(activity).endsWith("p101_1.png"));

        // Marks this user as VIP on the server, so the same click for 102 now succeeds without a
        // new login.
        server.setVip(UserManager.getInstance().getUserId(), true);
        activity.nextView.performClick();
        // Each click loads the next chapter in place: 101 to 102, then 102 to 103.
        waitFor(() -> firstPage(activity).endsWith("p102_1.png"));
        activity.nextView.performClick();
        waitFor(() -> firstPage(activity).endsWith("p103_1.png"));
        // 103 is the last chapter.
        assertEquals(View.GONE, activity.nextView.getVisibility());
    }

    @Test
    public void unknownChapterShowsTheServerMessage() throws Exception {
        PreviewBaseActivity activity = open("999");
        // The dialog closing marks the end of the request, failed or not.
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertEquals("章节不存在：999", activity.messageView.getText().toString());
        assertEquals(View.VISIBLE, activity.messageView.getVisibility());
    }
}
