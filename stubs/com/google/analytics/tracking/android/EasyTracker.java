/*
 * Stand-in for the analytics tracker (an analytics service): logs each event under the tag
 * "EasyTracker".
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();

    public static EasyTracker getTracker() {
        return instance;
    }

    /** Sends an event: category, action, label and value. */
    public void sendEvent(String category, String action, String label, Long value) {
        Log.i("EasyTracker", category + "/" + action + "/" + label + "/" + value);
    }
}
