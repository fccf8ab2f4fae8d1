package com.chartboost.sdk.View;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

class g extends View {
	final GradientLayout a;
	
	public g(GradientLayout parent, Context context) {
		super(context);
		this.a = parent;
		
		setFocusable(false);
	}
	
	public void a() {
		// The first colour is the centre and the second the edge. When b is false, alpha 0x88 sits
		// at the centre and 0xCC at the edge. When b is true, they swap.
		int primaryColor = a.b ? 0x88000000 : 0xCC000000;
		int secondaryColor = !a.b ? 0x88000000 : 0xCC000000;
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
		a();
	}

}
