/*
 * Maps numeric route codes, held as strings, to the fully qualified class names of activities, and
 * hands the whole table to Navigator in a single call. The static initializer fills routeMap when
 * the class first loads, so the nine entries are already there by the time registerRoutes runs.
 * The codes are sparse: "1", "2", "7", then "45" to "50" without "47", and "102".
 */
package android;

import com.support.armeabi.cartoon.activity.CategoryBaseActivity;
import com.support.armeabi.cartoon.activity.ChargeActivity;
import com.support.armeabi.cartoon.activity.ChargeListBaseActivity;
import com.support.armeabi.cartoon.activity.DetailsBaseActivity;
import com.support.armeabi.cartoon.activity.PreviewBaseActivity;
import com.support.armeabi.cartoon.activity.RecommendsBaseActivity;
import com.support.armeabi.game.WebActivity;
import com.support.armeabi.index.view.MainActivity;
import com.support.armeabi.mob.RewardActivity;

import java.util.HashMap;

public class ActivityRoutes {

    /**
     * The names come from Class.getName, so moving or renaming an activity class updates its route
     * by itself. A lookup yields a name string, not a Class object.
     */
    public static final String mainActivityName = MainActivity.class.getName();
    public static final String webActivityName = WebActivity.class.getName();
    public static final String rewardActivityName = RewardActivity.class.getName();
    public static final String detailsActivityName = DetailsBaseActivity.class.getName();
    public static final String previewActivityName = PreviewBaseActivity.class.getName();
    public static final String recommendsActivityName = RecommendsBaseActivity.class.getName();
    public static final String categoryActivityName = CategoryBaseActivity.class.getName();
    public static final String chargeListActivityName = ChargeListBaseActivity.class.getName();
    public static final String chargeActivityName = ChargeActivity.class.getName();

    /**
     * Keyed by the code string, so a lookup of "45" yields the details activity's class name.
     * Putting the same key twice keeps only the last value.
     */
    public static HashMap<String, String> routeMap = new HashMap<>();

    static {
        routeMap.put("1", mainActivityName);
        routeMap.put("2", webActivityName);
        routeMap.put("7", rewardActivityName);
        routeMap.put("45", detailsActivityName);
        routeMap.put("46", previewActivityName);
        routeMap.put("48", recommendsActivityName);
        routeMap.put("49", categoryActivityName);
        routeMap.put("50", chargeListActivityName);
        routeMap.put("102", chargeActivityName);
    }

    /**
     * Passes this map instance itself to Navigator, not a copy made here.
     */
    public static void registerRoutes() {
        Navigator.setRoutes(routeMap);
    }
}
