/*
 * Stand-in for the ad SDK core's impression types (the SDK is not served).
 */
package com.chartboost.sdk.impression;

public enum ImpressionType {
    CBImpressionTypeInterstitial,
    CBImpressionTypeMoreApps
}
