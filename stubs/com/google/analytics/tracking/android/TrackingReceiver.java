/*
 * Stand-in for the analytics install-campaign receiver (an analytics service): records the
 * campaign of an install, the intent's "referrer" extra, in the "install_campaign" preferences.
 */
package com.google.analytics.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) {
            return;
        }
        Log.i("TrackingReceiver", "install campaign " + referrer);
        context.getSharedPreferences("install_campaign", Context.MODE_PRIVATE).edit()
                .putString("referrer", referrer).commit();
    }
}
