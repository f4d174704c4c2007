// Stand-in for MobclickAgent of the Umeng analytics SDK (not served): keeps each event in memory and
// logs it instead of sending it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Every event sent, as (event id, values). */
    public static final List<Map.Entry<String, Map<String, Object>>> events = Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, Object>>>());

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(new AbstractMap.SimpleEntry<String, Map<String, Object>>(eventId, map));
        Log.d("MobclickAgent", eventId + " " + map);
    }
}
