package com.chartboost.sdk.View;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * A full-size container whose g child paints a radial dim layer. b chooses which end of it is
 * darker.
 */
public class GradientLayout extends RelativeLayout {
	
	public g a;
	boolean b;

	public GradientLayout(Context context) {
		super(context);
		
		a = new g(this, context);
		a.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(a);
		
		setFocusable(false);
	}

	public void fadeInGradient() {
		fadeIn(a);
	}
	
	public void fadeIn(View view) {
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		// 510 ms fade-in. fillAfter keeps alpha at 1 after it ends.
		anim.setDuration(510);
		anim.setFillAfter(true);
		view.startAnimation(anim);
	}
	
	public boolean getGradientReversed() {
		return this.b;
	}
	
	public void setGradientReversed(boolean gradientReversed) {
		this.b = gradientReversed;
		// Rebuilds the drawable, because g reads the flag only when it builds it.
		a.a();
	}
}
