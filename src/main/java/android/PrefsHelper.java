/*
 * Reads and writes ints and strings in one private preferences file, app_prefs, fetched from the
 * application context on each call.
 */
package android;

import android.content.Context;
import android.content.SharedPreferences;

import com.support.armeabi.BookApplication;

public class PrefsHelper {

    public static volatile PrefsHelper instance;

    public SharedPreferences prefs() {
        return BookApplication.getInstance().getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance() {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
