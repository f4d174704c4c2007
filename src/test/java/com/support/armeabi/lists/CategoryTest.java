/*
 * Drives the category grid screen, opened by type and title, against the local API server: a
 * three-column grid of books with a full-width ad row, a click that opens details, and the loading
 * view's failure, retry and empty states. The second test stops the base class's server and starts
 * another on an edited catalogue, repointing the app at it; the base class's teardown then stops
 * the new one, as the field now holds it.
 */
package com.support.armeabi.lists;

import android.AdManager;
import android.ServerConfig;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.support.armeabi.AppTestBase;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.activity.CategoryBaseActivity;
import com.support.armeabi.cartoon.activity.DetailsBaseActivity;
import com.support.armeabi.mob.bean.PostConfig;
import com.support.armeabi.mob.photo.ExpressAdView;
import com.support.armeabi.widgets.ToolBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CategoryTest extends AppTestBase {

    /**
     * Type 1 and the title go in as extras; the list request starts during setup.
     */
    private CategoryBaseActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryBaseActivity.class)
                .putExtra("type", "1").putExtra("title", "科幻");
        return Robolectric.buildActivity(CategoryBaseActivity.class, intent).setup().get();
    }

    private static String text(CategoryBaseActivity activity) {
        return activity.loadingView.textView.getText().toString();
    }

    @Test
    public void classTabShowsTheCategoryGridWithItsAdRowAndACellOpensDetails() throws Exception {
        // The feed ad config the home screen leaves.
        AdManager.getInstance().setPostConfig(new Gson().fromJson(JsonParser.parseReader(new FileReader("stubs/server/catalogue.json"))
                .getAsJsonObject().getAsJsonObject("config").getAsJsonArray("ad_code_config").get(1), PostConfig.class));
        CategoryBaseActivity activity = open();
        assertEquals("科幻", ((ToolBar) activity.findViewById(R.id.title_view)).titleView.getText().toString());
        RecyclerView list = activity.findViewById(R.id.category_recycler_view);
        // Five rows on screen, with the ad row as child 3 and books around it.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("樱花便利店", activity.adapter.getData().get(2).getTitle());
        // After the feed ad's first 3 books, its ad row fills the grid's width.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(3));
        ExpressAdView ad = list.getChildAt(3).findViewById(R.id.express_ad);
        assertEquals("AD", ((TextView) ad.getChildAt(0)).getText().toString());
        // adStatuses joins the statuses in order, so "13" means the request (1) and then the
        // display (3); they are sent in the background, hence the wait.
        waitFor(() -> "13".equals(adStatuses()));

        // Child 1 is the second book, id 2; the details intent carries its id and its cover URL.
        list.getChildAt(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsBaseActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("id"));
        assertEquals(activity.adapter.getData().get(1).getCover(), details.getStringExtra("cover"));
    }

    @Test
    public void failedRequestOffersARetryAndAnEmptyAnswerSaysSo() throws Exception {
        // With the server stopped, the first request fails and the loading view offers a retry.
        server.stop();
        CategoryBaseActivity activity = open();
        waitFor(() -> "请求失败".equals(text(activity)));
        RecyclerView list = activity.findViewById(R.id.category_recycler_view);
        // The loading view's row fills the grid's width, like an ad row.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));

        // The server is back, with no books: the retry answers -2 with the configured text.
        JsonObject catalogue = JsonParser.parseReader(new FileReader("stubs/server/catalogue.json")).getAsJsonObject();
        // A copy of the catalogue with an empty books array, written to a temp file that is
        // deleted when the JVM exits.
        catalogue.add("books", new JsonArray());
        File file = File.createTempFile("catalogue", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
        // The new server listens on a new free port, so the app's host is set again.
        server = new ApiServer(file);
        server.start(0);
        ServerConfig.getServerConfig().setCustomHost(server.host());

        // The retry shows the loading text at once, before the answer.
        activity.loadingView.textView.performClick();
        assertEquals("加载中...", text(activity));
        // With the empty answer the progress bar hides and the text turns to the empty text.
        waitFor(() -> "暂无数据".equals(text(activity)));
        assertEquals(View.GONE, activity.loadingView.progressBar.getVisibility());
        // The end text is no retry.
        activity.loadingView.textView.performClick();
        assertEquals("暂无数据", text(activity));

        // A request cut off by detaching the view leaves the presenter free for the next view.
        activity.presenter.requestCartoonList();
        activity.presenter.detachView();
        activity.presenter.attachView(activity);
        activity.onRefresh();
        waitFor(() -> "暂无数据".equals(text(activity)));
    }
}
