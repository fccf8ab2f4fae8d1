/*
 * Stand-in for the ad SDK's core (an ad service that is not served). It keeps only what the
 * view package asks of it: the host activity and that activity's display rotation.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;
import android.view.Surface;

import com.chartboost.sdk.impression.Impression;
import com.chartboost.sdk.util.Orientation;

public class Chartboost {
    private static Chartboost instance;
    private Activity hostActivity;

    public static synchronized Chartboost getInstance() {
        if (instance == null) {
            instance = new Chartboost();
        }
        return instance;
    }

    /** Called from the host activity's onStart; the activity is remembered as the host. */
    public void onStart(Activity activity) {
        hostActivity = activity;
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    /** The host's display rotation; ANGLE_0 without a host. */
    public Orientation getOrientation() {
        if (hostActivity == null) {
            return Orientation.ANGLE_0;
        }
        switch (hostActivity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return Orientation.ANGLE_90;
            case Surface.ROTATION_180:
                return Orientation.ANGLE_180;
            case Surface.ROTATION_270:
                return Orientation.ANGLE_270;
            default:
                return Orientation.ANGLE_0;
        }
    }

    public void onImpressionShowing(Impression impression) {
        Log.i("Chartboost", "showing impression " + impression.type);
    }
}
