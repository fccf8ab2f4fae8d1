package com.chartboost.sdk.View;

import android.view.animation.Animation;

/**
 * Reports the end of the whole set to the callback, which may be null. Start and repeat events are
 * ignored.
 */
class c implements Animation.AnimationListener {
	private final d a;
	private final com.chartboost.sdk.b.a_2 b;
	
	c(d callback, com.chartboost.sdk.b.a_2 impression) {
		this.a = callback;
		this.b = impression;
	}

    @Override
    public void onAnimationEnd(Animation animation) {
        if(null != a) {
        	a.a(b);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {     
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
