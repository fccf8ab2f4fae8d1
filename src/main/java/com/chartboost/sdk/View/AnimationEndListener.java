/*
 * Bridges the end of an Android animation to an AnimationCallback. The listener keeps a callback
 * and an impression, and when the animation ends it hands that impression to the callback.
 */
package com.chartboost.sdk.View;

import android.view.animation.Animation;

import com.chartboost.sdk.impression.Impression;

class AnimationEndListener implements Animation.AnimationListener {
	private final AnimationCallback callback;
	private final Impression impression;
	
	AnimationEndListener(AnimationCallback callback, Impression impression) {
		this.callback = callback;
		this.impression = impression;
	}

    @Override
    public void onAnimationEnd(Animation animation) {
        // The callback may be null, and the end is then ignored.
        if(null != callback) {
        	callback.onAnimationFinished(impression);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {     
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
