package com.chartboost.sdk.View;

import android.view.animation.Animation;

import com.chartboost.sdk.impression.Impression;

/**
 * Reports the end of the whole set to the callback, which may be null. Start and repeat events are
 * ignored.
 */
class c implements Animation.AnimationListener {
	private final AnimationCallback a;
	private final Impression b;
	
	c(AnimationCallback callback, Impression impression) {
		this.a = callback;
		this.b = impression;
	}

    @Override
    public void onAnimationEnd(Animation animation) {
        if(null != a) {
        	a.onAnimationFinished(b);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {     
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
