// Stand-in for KsFeedAd of the Kuaishou ad SDK (not served): a feed ad whose view is a plain
// placeholder labelled "AD".
package com.kwad.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class KsFeedAd {
    public String adCode;

    public KsFeedAd(String adCode) {
        this.adCode = adCode;
    }

    public View getFeedView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText("AD");
        return view;
    }
}
