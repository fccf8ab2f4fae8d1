package com.chartboost.sdk.View;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

class GradientView extends View {
	final GradientLayout parent;
	
	public GradientView(GradientLayout parent, Context context) {
		super(context);
		this.parent = parent;
		
		setFocusable(false);
	}
	
	public void updateGradient() {
		// The first colour is the centre and the second the edge. When reversed is false, alpha 0x88
		// sits at the centre and 0xCC at the edge. When reversed is true, they swap.
		int primaryColor = parent.reversed ? 0x88000000 : 0xCC000000;
		int secondaryColor = !parent.reversed ? 0x88000000 : 0xCC000000;
		GradientDrawable gradient = new GradientDrawable(
				GradientDrawable.Orientation.TL_BR,
				new int[] {secondaryColor, primaryColor});
		gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		// Radius is half the shorter side. Before layout both sides are 0, so onSizeChanged
		// rebuilds the drawable with the real size.
		gradient.setGradientRadius((float)Math.min(getWidth(), getHeight())/2);
		gradient.setGradientCenter((float)getWidth()/2, (float)getHeight()/2);
		setBackgroundDrawable(gradient);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateGradient();
	}

}
