/*
 * Stand-in for the ad SDK core's orientation type (the SDK is not served): a display rotation in
 * steps of 90 degrees.
 */
package com.chartboost.sdk.util;

public enum Orientation {
    ANGLE_0(0),
    ANGLE_90(90),
    ANGLE_180(180),
    ANGLE_270(270);

    private final int angle;

    Orientation(int angle) {
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }

    /** True where width and height trade places: 90 and 270. */
    public boolean swapsDimensions() {
        return this == ANGLE_90 || this == ANGLE_270;
    }
}
