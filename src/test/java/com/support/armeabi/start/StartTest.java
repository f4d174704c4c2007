/*
 * Runs start-up flows end to end against the HTTP server from AppTestBase: a failing server and
 * then an empty one, a second start after the singletons are reset, the home screen's follows and
 * its clicks into other screens, and the package manager hook. Each flow begins with
 * AppStart.startFromLauncher so the splash screen's requests go first, then builds MainActivity
 * from the intent it returned. waitFor polls until presenters and adapters settle. State held in
 * singletons and in PrefsHelper carries across the steps of a test, and the second-start test
 * depends on that.
 */
package com.support.armeabi.start;

import android.AdConfigHelper;
import android.PrefsHelper;
import android.RewardManager;
import android.ServerConfig;
import android.UserManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.support.armeabi.AppTestBase;
import com.support.armeabi.BookApplication;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.activity.CategoryBaseActivity;
import com.support.armeabi.cartoon.activity.ChargeActivity;
import com.support.armeabi.cartoon.activity.DetailsBaseActivity;
import com.support.armeabi.hook.ApplicatoinInfoHook;
import com.support.armeabi.index.view.MainActivity;
import com.support.armeabi.mob.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void failingOrEmptyAnswersShowThePresentersError() throws Exception {
        // The splash screen still talks to the stand-in server, so the config host is not switched.
        Intent main = AppStart.startFromLauncher();
        // The server stops only after the splash has finished, so just the home screen's requests
        // fail.
        server.stop();
        MainActivity failed = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Waits for both the error text and the end of header loading, so no late reply changes
        // the screen after the check.
        waitFor(() -> "请求失败".equals(failed.loadingView.textView.getText().toString()) && !failed.headerPresenter.isLoading());

        // A server that answers every request with success but no data.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // Code 1 with null data means a success status with nothing to show.
            byte[] body = "{\"code\":1,\"message\":\"\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            // The length is sent before the body is written, and closing the exchange ends the
            // response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        try {
            // From here on, requests go to this server.
            ServerConfig.getServerConfig().setCustomHost("127.0.0.1:" + empty.getAddress().getPort());
            MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            waitFor(() -> "暂无数据".equals(home.loadingView.textView.getText().toString())
                    && !home.headerPresenter.isLoading() && !home.presenter.isLoading());
            assertEquals(0, home.tabsAdapter.getData().size());
            assertEquals(View.GONE, home.followsGroup.getVisibility());
        } finally {
            // stop(0) shuts down without waiting. It sits in finally so the server stops even when
            // an assertion fails.
            empty.stop(0);
        }
    }

    @Test
    public void aSecondStartKeepsTheUserCountsTheLaunchAndShowsTheSplashAd() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class, AppStart.startFromLauncher()).setup().get();
        String userid = UserManager.getInstance().getUserId();
        // After the first start, the launch count stored under "first" is 1.
        assertEquals(1, PrefsHelper.getInstance().getInt("first", 0));
        // The UV report and the reward task follow once the user is known.
        waitFor(() -> RewardManager.getInstance().getRewardTask() != null && server.reports.stream()
                .anyMatch(r -> r.path.equals("/uv.json") && r.params.get("data").contains("index")));
        first.finish();

        // A new process; a second guest login would now make another user.
        UserManager.instance = null;
        AdConfigHelper.instance = null;
        PrefsHelper.getInstance().putString("device_id", "another-device");
        boolean[] told = new boolean[1];
        BookApplication app = BookApplication.getInstance();
        // The callback records whether the splash flow reports success.
        RewardManager.getInstance().launchSplashActivity(app, (isSuc, isLoading) -> told[0] = isSuc);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        waitFor(() -> splash.adView.getVisibility() == View.VISIBLE);

        assertEquals("945003", splash.adView.adCode);
        // While the ad is showing, the splash has not yet moved on to the home screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper by SPLASH_AD_MILLIS ends the ad, after which the splash opens
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_AD_MILLIS));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(told[0]);
        // The same user id as before and a launch count of 2 show that the stored user was reused
        // and the launch was counted.
        assertEquals(userid, UserManager.getInstance().getUserId());
        assertEquals(2, PrefsHelper.getInstance().getInt("first", 0));
    }

    @Test
    public void homeShowsFollowsAndOpensBooksAndTabs() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, AppStart.startFromLauncher()).setup();
        MainActivity home = controller.get();
        waitFor(() -> home.titlesAdapter.getData().size() > 0 && !home.followPresenter.isLoading());
        // No follows exist yet, so the group is hidden.
        assertEquals(View.GONE, home.followsGroup.getVisibility());

        // Calls the server's follow endpoint directly to add book 2 for this user outside the app.
        // openStream().close() sends the GET and discards the body.
        new URL("http://" + server.host() + "/api/user/cartoon_follow?book_id=2&userid="
                + UserManager.getInstance().getUserId()).openStream().close();
        // After the pause and resume, the test expects the follows list to pick up the new entry.
        controller.pause().resume();
        waitFor(() -> home.followAdapter.getData().size() == 1);
        assertEquals(View.VISIBLE, home.followsGroup.getVisibility());
        assertEquals("青竹剑歌", home.followAdapter.getData().get(0).getTitle());

        // The tab at position 1 opens CategoryBaseActivity with type "2".
        click(home.findViewById(R.id.main_tabs), 1);
        Intent tab = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryBaseActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("2", tab.getStringExtra("type"));

        // A header title's jump url goes through Navigator to the details route.
        click(home.findViewById(R.id.main_titles), 0);
        // This start is read from the application's shadow, not the activity's, because the
        // details screen is started from the application.
        Intent book = shadowOf(BookApplication.getInstance()).getNextStartedActivity();
        assertEquals(DetailsBaseActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("1", book.getStringExtra("id"));

        // The feed's last row, the type-8 block, shows its word and opens the VIP screen.
        RecyclerView feed = home.findViewById(R.id.main_feed);
        int last = home.adapter.getData().size() - 1;
        assertEquals(8, home.adapter.getData().get(last).getItemType());
        // Scrolling and then idling the main looper lets the RecyclerView lay out and bind the
        // last row. Without that, findViewHolderForAdapterPosition returns null.
        feed.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        View block = feed.findViewHolderForAdapterPosition(last).itemView;
        assertEquals("开通会员", ((TextView) ((ViewGroup) block).getChildAt(0)).getText().toString());
        block.performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(BookApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theApplicationHooksThePackageManager() throws Exception {
        BookApplication app = BookApplication.getInstance();
        // Reads ActivityThread's static package manager by reflection.
        Field sPackageManager = Class.forName("android.app.ActivityThread").getDeclaredField("sPackageManager");
        sPackageManager.setAccessible(true);
        Object hooked = sPackageManager.get(null);
        // mPM is the field inside the app's PackageManager. It must hold the same object as
        // sPackageManager, so the hook has replaced both.
        Field mPM = app.getPackageManager().getClass().getDeclaredField("mPM");
        mPM.setAccessible(true);
        // Proxies answer no toString, so no assertSame.
        assertTrue(hooked == mPM.get(app.getPackageManager()));
        // Robolectric's own IPackageManager answers this process's ApplicationInfo, without meta-data
        // whatever the flags; through the hook it comes wrapped, with a meta-data bundle.
        ApplicationInfo info = (ApplicationInfo) hooked.getClass().getMethod("getApplicationInfo", String.class, long.class, int.class)
                .invoke(hooked, app.getPackageName(), 0L, 0);
        assertTrue(info instanceof ApplicatoinInfoHook);
        assertNull(app.getApplicationInfo().metaData);
        assertTrue(info.metaData != null);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * pass positions already on screen.
     */
    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
