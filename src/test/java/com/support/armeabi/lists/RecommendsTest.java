/*
 * Drives the list screen for more of home section type 11 against the local API server: paging by
 * page number until an empty page ends it, pull-to-refresh starting again at page 1, a click that
 * follows a book's jump URL to details, a failed first page that rolls the page counter back and
 * retries from its error text, and the reward tip shown again on resume and stopped on pause.
 */
package com.support.armeabi.lists;

import android.AdConstants;
import android.ConfigManager;
import android.ServerConfig;
import android.TipToastManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.support.armeabi.AppTestBase;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.activity.DetailsBaseActivity;
import com.support.armeabi.cartoon.activity.RecommendsBaseActivity;
import com.support.armeabi.index.entity.AppConfig;
import com.support.armeabi.mob.photo.ExpressAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileReader;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecommendsTest extends AppTestBase {

    private ActivityController<RecommendsBaseActivity> open() {
        // Type 11 is the home section "热门推荐" of 4 books, with an ad row after the third: its page 2
        // (12 a page) is empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendsBaseActivity.class)
                .putExtra("type", "11").putExtra("title", "热门推荐");
        // Returns the controller, so a test can drive later lifecycle steps such as pause.
        return Robolectric.buildActivity(RecommendsBaseActivity.class, intent).setup();
    }

    @Test
    public void moreOfASectionPagesToTheEndRefreshesAndATapFollowsTheJumpUrl() throws Exception {
        RecommendsBaseActivity activity = open().get();
        RecyclerView list = activity.findViewById(R.id.cat_recycler_view);
        // Five items: the four books and the ad row.
        waitFor(() -> activity.adapter.getData().size() == 5);
        list.scrollToPosition(3);
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        ExpressAdView ad = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.express_ad);
        assertEquals("AD", ((TextView) ad.getChildAt(0)).getText().toString());
        // The ad row reports its request (1) and then its display (3).
        waitFor(() -> "13".equals(adStatuses()));
        // Scrolling to the last book of page 1 asks for page 2, whose empty answer ends paging.
        list.scrollToPosition(4);
        // loadMoreEnd is set by the empty page 2: page stays 2, the list keeps its five items, and
        // the loading view shows the empty text.
        waitFor(() -> activity.adapter.loadMoreEnd);
        assertEquals(2, activity.page);
        assertEquals(5, activity.adapter.getData().size());
        assertEquals("暂无数据", activity.loadingView.textView.getText().toString());

        // Pull-to-refresh replaces the list, and paging starts again.
        activity.onRefresh();
        // The page number goes back to 1 at once, before the answer; loadMoreEnd clears when page
        // 1 is back.
        assertEquals(1, activity.page);
        waitFor(() -> !activity.adapter.loadMoreEnd);
        assertEquals(5, activity.adapter.getData().size());

        list.scrollToPosition(0);
        // Waits until child 0 is adapter position 0, so child 2 is the third book.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAdapterPosition(list.getChildAt(0)) == 0);
        list.getChildAt(2).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsBaseActivity.class.getName(), details.getComponent().getClassName());
        // The third book's jump URL leads to details for id 3.
        assertEquals("3", details.getStringExtra("id"));
    }

    @Test
    public void failedFirstPageRollsBackAndItsErrorRetries() throws Exception {
        server.stop();
        RecommendsBaseActivity activity = open().get();
        waitFor(() -> "请求失败".equals(activity.loadingView.textView.getText().toString()));
        // The counter went back to 0 after the failed first page, so the retry asks for page 1
        // again.
        assertEquals(0, activity.page);

        server = new ApiServer(new File("stubs/server/catalogue.json"));
        server.start(0);
        // The new server is on a new port, so the app is pointed at it before the retry.
        ServerConfig.getServerConfig().setCustomHost(server.host());
        activity.loadingView.textView.performClick();
        assertEquals("加载中...", activity.loadingView.textView.getText().toString());
        // The retry loads page 1 in full, starting with the first book.
        waitFor(() -> activity.adapter.getData().size() == 5);
        assertEquals("星海旅人", activity.adapter.getData().get(0).getTitle());
    }

    @Test
    public void resumeShowsTheLastRewardTipAgainAndPauseStopsItsRepeat() throws Exception {
        // The catalogue's config block becomes the app config, which the tip text below comes
        // from.
        ConfigManager.getInstance().setAppConfig(new Gson().fromJson(JsonParser.parseReader(
                new FileReader("stubs/server/catalogue.json")).getAsJsonObject().get("config"), AppConfig.class));
        TipToastManager tips = TipToastManager.getInstance();
        // A task tip is pending before the screen opens, so resuming it shows the tip.
        tips.tipType = AdConstants.TYPE_TASK;
        ActivityController<RecommendsBaseActivity> controller = open();
        assertEquals("看完视频即可完成任务", tips.tipView.getText().toString());
        // While the tip shows, its hide task waits on the main handler; pausing removes it.
        assertTrue(tips.mainHandler.hasCallbacks(tips.hideTask));
        controller.pause();
        assertFalse(tips.mainHandler.hasCallbacks(tips.hideTask));
    }
}
