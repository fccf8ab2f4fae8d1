/*
 * Stand-in for the ad SDK core's impression states (the SDK is not served).
 */
package com.chartboost.sdk.impression;

public enum ImpressionState {
    CBImpressionStateOther,
    CBImpressionStateWaitingForDisplay,
    CBImpressionStateDisplayedByDefaultController,
    CBImpressionStateWaitingForDismissal
}
