package com.chartboost.sdk.View;

import com.chartboost.sdk.impression.Impression;

/**
 * Called with the impression whose animation set has just finished.
 */
public interface AnimationCallback {
	void onAnimationFinished(Impression impression);
}
