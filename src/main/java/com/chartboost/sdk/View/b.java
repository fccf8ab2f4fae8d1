package com.chartboost.sdk.View;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot listener. It removes itself before starting the animation, so later layouts do not
 * restart it.
 */
class b implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View a;
	private final e b;
	private final com.chartboost.sdk.b.a_2 c;
	private final d d;
	private final Boolean e;
	
	b(View view, e type, com.chartboost.sdk.b.a_2 impression, d callback, Boolean reverse) {
		this.a = view;
		this.b = type;
		this.c = impression;
		this.d = callback;
		this.e = reverse;
	}
	
	@Override
	public void onGlobalLayout() {
		a.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		a_2.c(b, c, d, e);
	}

}
