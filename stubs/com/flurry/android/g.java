/*
 * Stand-in for Flurry's analytics event call (an analytics service): logs the event and its
 * parameters under the tag "Flurry".
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public class g {
    public static void a(String event, Map<String, String> parameters) {
        Log.i("Flurry", parameters == null ? event : event + " " + parameters);
    }
}
