package com.chartboost.sdk.View;

import android.view.View;
import android.view.ViewTreeObserver;

import com.chartboost.sdk.impression.Impression;

/**
 * One-shot listener. It removes itself before starting the animation, so later layouts do not
 * restart it.
 */
class b implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View a;
	private final AnimationType b;
	private final Impression c;
	private final AnimationCallback d;
	private final Boolean e;
	
	b(View view, AnimationType type, Impression impression, AnimationCallback callback, Boolean reverse) {
		this.a = view;
		this.b = type;
		this.c = impression;
		this.d = callback;
		this.e = reverse;
	}
	
	@Override
	public void onGlobalLayout() {
		a.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		ViewAnimator.c(b, c, d, e);
	}

}
