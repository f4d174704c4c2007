// Stand-in for UMCrash of the Umeng crash SDK (not served): keeps each custom log in memory and logs it
// instead of sending it.
package com.umeng.umcrash;

import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UMCrash {
    /** Every custom log sent, as (type, log). */
    public static final List<Map.Entry<String, String>> logs = Collections.synchronizedList(new ArrayList<Map.Entry<String, String>>());

    public static void generateCustomLog(String log, String type) {
        logs.add(new AbstractMap.SimpleEntry<String, String>(type, log));
        Log.d("UMCrash", type + " " + log);
    }
}
