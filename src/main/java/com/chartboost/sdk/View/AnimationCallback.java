/*
 * Callback told when an impression's animation finishes, given that impression.
 */
package com.chartboost.sdk.View;

public interface AnimationCallback {
	void onAnimationFinished(com.chartboost.sdk.impression.Impression impression);
}
