/*
 * Stand-in for the ad SDK core's asset callback (the SDK is not served).
 */
package com.chartboost.sdk.util;

import android.graphics.Bitmap;
import android.os.Bundle;

public interface AssetCallback {
    /** image is null when the asset could not be loaded; data is what load was given. */
    void execute(Bitmap image, Bundle data);
}
