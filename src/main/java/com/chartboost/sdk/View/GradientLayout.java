package com.chartboost.sdk.View;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * A full-size container whose gradient child paints a radial dim layer. reversed chooses which
 * end of it is darker.
 */
public class GradientLayout extends RelativeLayout {
	
	public GradientView gradient;
	boolean reversed;

	public GradientLayout(Context context) {
		super(context);
		
		gradient = new GradientView(this, context);
		gradient.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(gradient);
		
		setFocusable(false);
	}

	public void fadeInGradient() {
		fadeIn(gradient);
	}
	
	public void fadeIn(View view) {
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		// 510 ms fade-in. fillAfter keeps alpha at 1 after it ends.
		anim.setDuration(510);
		anim.setFillAfter(true);
		view.startAnimation(anim);
	}
	
	public boolean getGradientReversed() {
		return this.reversed;
	}
	
	public void setGradientReversed(boolean gradientReversed) {
		this.reversed = gradientReversed;
		// Rebuilds the drawable, because GradientView reads the flag only when it builds it.
		gradient.updateGradient();
	}
}
