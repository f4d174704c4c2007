package com.support.armeabi.lists;

import android.Navigator;
import android.content.Intent;

import com.support.armeabi.AppTestBase;
import com.support.armeabi.cartoon.activity.CategoryBaseActivity;
import com.support.armeabi.game.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoutesTest extends AppTestBase {

    /**
     * The application's shadow records the activities Navigator starts.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void jumpLinkOpensTheScreenOfItsRouteWithTheQueryAsExtras() {
        // The percent-encoded title arrives decoded as an extra, and the type is also passed on as
        // a string extra.
        Navigator.openUrl("comic://jump?type=49&title=%E7%A7%91%E5%B9%BB");
        Intent intent = app.getNextStartedActivity();
        assertEquals(CategoryBaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("科幻", intent.getStringExtra("title"));
        assertEquals("49", intent.getStringExtra("type"));

        // Neither a type with no route nor an empty link starts anything, so nothing is left to
        // read.
        Navigator.openUrl("comic://jump?type=999&id=1");
        Navigator.openUrl("");
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void webLinkOpensAPageTitledByItThatBackLeavesThroughItsHistory() {
        Navigator.openUrl("https://example.com/help");
        Intent intent = app.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("https://example.com/help", web.getLastLoadedUrl());
        // The chrome client's title callback sets the tool bar title.
        web.getWebChromeClient().onReceivedTitle(activity.webView, "帮助");
        assertEquals("帮助", activity.toolBar.titleView.getText().toString());

        // A link followed in the page: back returns to the first page, then closes the screen.
        web.pushEntryToHistory("https://example.com/help");
        web.pushEntryToHistory("https://example.com/help/2");
        // With a second entry in the history, back calls goBack once and keeps the screen; the
        // next back closes it.
        activity.toolBar.backView.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.toolBar.backView.performClick();
        assertTrue(activity.isFinishing());
    }
}
