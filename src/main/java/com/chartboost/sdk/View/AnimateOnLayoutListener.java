/*
 * Defers a ViewAnimator animation until the animated view's next global layout, keeping each
 * argument runAnimation needs and handing them on unchanged.
 */
package com.chartboost.sdk.View;

import android.view.View;
import android.view.ViewTreeObserver;

import com.chartboost.sdk.impression.Impression;

/**
 * One-shot listener. It removes itself before starting the animation, so later layouts do not
 * restart it.
 */
class AnimateOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View view;
	private final AnimationType type;
	private final Impression impression;
	private final AnimationCallback callback;
	/**
	 * Must be non-null, because runAnimation unboxes it.
	 */
	private final Boolean reverse;
	
	AnimateOnLayoutListener(View view, AnimationType type, Impression impression, AnimationCallback callback, Boolean reverse) {
		this.view = view;
		this.type = type;
		this.impression = impression;
		this.callback = callback;
		this.reverse = reverse;
	}
	
	@Override
	public void onGlobalLayout() {
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// runAnimation reads the view's size now, after layout, so its offsets use the real width
		// and height.
		ViewAnimator.runAnimation(type, impression, callback, reverse);
	}

}
