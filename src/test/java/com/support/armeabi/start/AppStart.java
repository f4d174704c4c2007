/*
 * Drives a full start from the launcher to the home screen. startFromLauncher builds the launcher
 * activity named in the manifest, waits for it to start the next activity and returns that intent,
 * and the test builds MainActivity from it. The test then waits for the feed, the tabs and the
 * cover images, collects the visible texts with collectTexts, writes a PNG of the decor view, and
 * checks the texts against stubs/server/catalogue.json. The qualifiers fix a 360 by 720 dp screen
 * at xhdpi, and native graphics mode makes draw produce real pixels.
 */
package com.support.armeabi.start;

import android.ImageLoader;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.support.armeabi.AppTestBase;
import com.support.armeabi.BookApplication;
import com.support.armeabi.index.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program: boots the app through its launcher against the stand-in server, follows the splash
 * screen to the home screen, prints the texts the home shows and draws it to target/home.png.
 * Run it with `mvn -B test -Dtest=AppStart`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void homeShowsTheHeaderAndFeedTheServerSent() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, startFromLauncher()).setup().get();
        // Both adapters must hold data before the screen is worth reading.
        waitFor(() -> home.adapter.getData().size() > 0 && home.tabsAdapter.getData().size() > 0);
        // Covers load after the rows; give them a moment so the picture has them.
        waitFor(() -> {
            // Every URL requested from ImageLoader must have a cached bitmap. An empty request map
            // passes at once.
            for (String url : ImageLoader.getInstance().requested.values()) {
                if (ImageLoader.getInstance().cache.get(url) == null) {
                    return false;
                }
            }
            return true;
        });

        List<String> texts = new ArrayList<>();
        collectTexts(home.getWindow().getDecorView(), texts);
        System.out.println("Home screen:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // draw uses the decor view's laid-out width and height.
        Bitmap bitmap = draw(home.getWindow().getDecorView());
        File png = new File("target/home.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to " + png.getAbsolutePath());

        JsonObject catalogue = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/catalogue.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement tab : catalogue.getAsJsonArray("class_tabs")) {
            assertTrue(texts.contains(tab.getAsJsonObject().get("title").getAsString()));
        }
        // Rows 1 to 4 are the titled book sections; 6 is the ad and 8 the untitled jump block.
        for (JsonElement section : catalogue.getAsJsonArray("sections")) {
            JsonObject row = section.getAsJsonObject();
            // Checks both directions: a row whose item_category is in "1234" must show its title,
            // and a row of any other category must not.
            assertTrue("1234".contains(row.get("item_category").getAsString()) == texts.contains(row.get("title").getAsString()));
        }
        assertTrue(texts.contains(catalogue.get("notice").getAsString()));
    }

    /**
     * Starts the manifest's launcher activity and returns the intent of the home screen it opens.
     */
    @SuppressWarnings("unchecked")
    public static Intent startFromLauncher() throws Exception {
        BookApplication app = BookApplication.getInstance();
        // Resolves the manifest's launcher activity and loads its class by name, so the test does
        // not name the splash class itself.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()),
                launcher).setup().get();
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local variable, so each poll stores its result in next[0].
        // Polling continues until the splash has started an activity.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    public static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped. Texts are gathered depth-first in child-index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static Bitmap draw(View view) {
        // createBitmap throws for a width or height of zero, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
