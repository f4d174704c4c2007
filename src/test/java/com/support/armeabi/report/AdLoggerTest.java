/*
 * Checks the ad logger's reports as the local API server receives them: status events posted with
 * a JSON data field and a timestamp in seconds, the user-visit report, events passed on to the
 * analytics agent, and a shutdown that drops queued reports while a later report still gets sent.
 */
package com.support.armeabi.report;

import android.AdLogger;
import android.UserManager;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.support.armeabi.AppTestBase;
import com.support.armeabi.BookApplication;
import com.support.armeabi.mob.bean.Event;
import com.support.armeabi.mob.photo.ExpressAdView;
import com.support.armeabi.user.entity.UserInfo;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Executors;

import server.ApiServer;

import static org.junit.Assert.assertEquals;

public class AdLoggerTest extends AppTestBase {

    /**
     * Reads report number index as an ad event, after checking it went to the event path.
     */
    private Event event(int index) {
        ApiServer.Report report = server.reports.get(index);
        assertEquals("/pmuplogs.json", report.path);
        return new Gson().fromJson(report.params.get("data"), Event.class);
    }

    @Test
    public void adStatusesGoToTheEventUrl() throws Exception {
        // The app's clock (Robolectric's) at 1700000000123 ms: the timestamp is in seconds.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1700000000123L - SystemClock.uptimeMillis()));
        // A feed ad reports its request (1) and display (3); a reward video reports 2 and 4 with an error
        // (whose event names need the URL encoding).
        ExpressAdView adView = new ExpressAdView(BookApplication.getInstance().getContext());
        // Source, type and post are set before loadAd; the reports take the post as ad_code and
        // the type as ad_position.
        adView.setAdSource("ks");
        adView.setAdType("feed");
        adView.setAdPost("feed01");
        adView.loadAd();
        AdLogger.getInstance().reportAdStatus2("1", "super_user", "reward", "rw01", "4001", "no fill #3");
        AdLogger.getInstance().reportAdStatus4("1", "super_user", "reward", "rw01", "4002", "play+fail");
        // Reports are sent in the background, so all four are waited for.
        waitFor(() -> server.reports.size() == 4);
        // Columns: status, ad code, error code, event; the feed ad's reports carry error code "0"
        // and an empty event.
        String[][] expected = {{"1", "feed01", "0", ""}, {"3", "feed01", "0", ""},
                {"2", "rw01", "4001", "no fill #3"}, {"4", "rw01", "4002", "play+fail"}};
        for (int i = 0; i < 4; i++) {
            Event event = event(i);
            assertEquals(expected[i][0], event.getAd_status());
            assertEquals(expected[i][1], event.getAd_code());
            assertEquals(expected[i][2], event.getError_code());
            assertEquals(expected[i][3], event.getEvent());
            assertEquals(UserManager.getInstance().getDeviceId(), event.getDevice_id());
            assertEquals("10000", event.getSite_id());
            assertEquals("0", event.getSoft_id());
            // 1700000000123 ms divided by 1000, remainder dropped, gives 1700000000 s.
            assertEquals("1700000000", server.reports.get(i).params.get("timestamp"));
        }
        assertEquals("feed", event(0).getAd_position());
        assertEquals("reward", event(2).getAd_type());
    }

    @Test
    public void userVisitSendsTheUvReport() throws Exception {
        // A saved user whose id goes into the visit report.
        UserInfo user = new UserInfo();
        user.userid = "10001";
        UserManager.getInstance().saveUser(user);
        AdLogger.getInstance().reportUserVisit("index");
        waitFor(() -> server.reports.size() == 1);
        ApiServer.Report report = server.reports.get(0);
        assertEquals("/uv.json", report.path);
        // The data holds the type and the user id; site_id and soft_id are sent as request
        // parameters.
        assertEquals("{\"type\":\"index\",\"userid\":\"10001\"}", report.params.get("data"));
        assertEquals("10000", report.params.get("site_id"));
        assertEquals("10000", report.params.get("soft_id"));
    }

    @Test
    public void onEventReachesAnalytics() {
        // MobclickAgent.events is static, so it is cleared for index 0 to be this event.
        MobclickAgent.events.clear();
        AdLogger.getInstance().onEvent("share", "book_id", "12");
        assertEquals("share", MobclickAgent.events.get(0).getKey());
        assertEquals(Collections.singletonMap("book_id", "12"), MobclickAgent.events.get(0).getValue());
    }

    @Test
    public void shutdownDropsQueuedReportsAndTheNextReportStartsAnew() throws Exception {
        AdLogger logger = AdLogger.getInstance();
        // A new single-thread executor kept busy for ten seconds, so the next report waits in its
        // queue.
        logger.executor = Executors.newSingleThreadExecutor();
        logger.executor.execute(() -> {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                // stopped by the shutdown
            }
        });
        logger.reportAdStatus1("ks", "feed", "feed", "queued");
        // The shutdown interrupts the sleeping task and drops the queued report.
        logger.shutdownExecutor();
        // Reported after the shutdown, this one must still reach the server.
        logger.reportAdStatus1("ks", "feed", "feed", "after");
        waitFor(() -> server.reports.size() == 1);
        // Gives a dropped report time to arrive; the count must still be 1, and that one report is
        // the later one.
        Thread.sleep(200);
        assertEquals(1, server.reports.size());
        assertEquals("after", event(0).getAd_code());
    }
}
