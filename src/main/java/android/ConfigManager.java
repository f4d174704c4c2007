/*
 * A lazily created singleton whose constructor loads the texts from assets and the last saved app
 * config from prefs; the APK config is read from assets on first demand. Screens read these
 * objects and use the conversion helpers, which turn bad or missing input into an empty string,
 * zero or a given default instead of throwing.
 */
package android;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.player.VideoView;
import com.google.gson.Gson;
import com.support.armeabi.BookApplication;
import com.support.armeabi.cartoon.bean.Category;
import com.support.armeabi.index.entity.ApkConfig;
import com.support.armeabi.index.entity.AppConfig;
import com.support.armeabi.index.entity.TextConfig;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * The app's configuration: the server's app config (saved between starts), the texts shipped in
 * assets/texts.json, the APK config (assets/apk_config.json, when the build ships one), and the
 * small text and number helpers the screens use on them.
 */
public class ConfigManager {

    public static volatile ConfigManager instance;
    public Gson gson = new Gson();
    public AppConfig appConfig;
    public TextConfig texts;
    public ApkConfig apkConfig;

    public ConfigManager() {
        Context context = BookApplication.getInstance().getContext();
        texts = readAsset(context, "texts.json", TextConfig.class);
        // With nothing saved, the default "{}" parses to an empty AppConfig, so appConfig starts
        // non-null.
        appConfig = gson.fromJson(PrefsHelper.getInstance().getString("app_config", "{}"), AppConfig.class);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any failure, a missing asset or malformed JSON, yields null instead of an exception.
     */
    private <T> T readAsset(Context context, String name, Class<T> type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8")) {
            return gson.fromJson(reader, type);
        } catch (Exception e) {
            return null;
        }
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * Only writes the JSON to prefs under app_config, which the constructor reads on a later
     * start; the field in memory changes through setAppConfig.
     */
    public void saveAppConfig(Context context, AppConfig config) {
        PrefsHelper.getInstance().putString("app_config", gson.toJson(config));
    }

    public TextConfig getTexts() {
        return texts;
    }

    public ApkConfig getApkConfig(Context context) {
        // Read on the first call and kept; while the asset is missing the result stays null and
        // each call tries again.
        if (apkConfig == null) {
            apkConfig = readAsset(context, "apk_config.json", ApkConfig.class);
        }
        return apkConfig;
    }

    public String getMetaDataValue(Context context, String key) {
        try {
            // A missing metaData bundle or failed lookup ends in the catch and gives null, as does
            // an absent key; other values come back in string form, e.g. an integer 5 as "5".
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Server text as plain text: HTML entities and tags rendered, null as "".
     */
    public String convertText(String text) {
        return TextUtils.isEmpty(text) ? "" : Html.fromHtml(text).toString();
    }

    /**
     * Server text with its HTML styling kept, line breaks included.
     */
    public CharSequence formatText(String text) {
        // Html.fromHtml treats a raw newline as plain whitespace, so each one becomes <br> first.
        return TextUtils.isEmpty(text) ? "" : Html.fromHtml(text.replace("\n", "<br>"));
    }

    public String formatCategories(List<Category> categories) {
        StringBuilder builder = new StringBuilder();
        if (categories != null) {
            for (Category category : categories) {
                // Titles are joined by single spaces with none at the ends, e.g. A and B give "A
                // B"; a null or empty list gives "".
                builder.append(builder.length() > 0 ? " " : "").append(category.getTitle());
            }
        }
        return builder.toString();
    }

    public int toInt(String value) {
        return toIntOrDefault(value, 0);
    }

    public int toIntOrDefault(String value, int defValue) {
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12; null, "1.5" or a value past int
            // range fall back to the default.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The number in the text rounded to the given decimals, or 0 when there is none.
     */
    public double parsePrice(String text, int scale) {
        try {
            // BigDecimal parses the decimal text exactly before rounding, so "2.345" at scale 2
            // gives 2.35, where rounding a double could give 2.34.
            return new BigDecimal(text.trim()).setScale(scale, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A dialog as wide as the screen less the given margin, on a transparent background.
     */
    public void applyDialogStyle(Dialog dialog, int widthOffset) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is in pixels: a 1080-pixel screen with offset 120 gives a 960-pixel dialog; height
        // follows the content.
        window.setLayout(DensityUtils.getInstance().getScreenWidth() - widthOffset, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void removeVideoView(VideoView videoView) {
        // A view can have only one parent, so it is detached here before being added elsewhere;
        // one without a ViewGroup parent is left as is.
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }
}
