package com.support.armeabi.hook;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * The ApplicationInfo handed out by the proxied package manager: a copy of the original whose
 * metaData is never null.
 */
public class ApplicatoinInfoHook extends ApplicationInfo {

    public ApplicatoinInfoHook(ApplicationInfo orig) {
        super(orig);
        if (metaData == null) {
            metaData = new Bundle();
        }
    }
}
