package com.chartboost.sdk.View;

/**
 * Implement this on views which require updating on orientation change.
 */
public interface OrientationRefreshable {
    /**
     * Called when the reported orientation changes, so the implementation can rebuild its layout.
     */
    void updateOrientation();
}
