/*
 * Full-screen holder for an ad or loading view, with a GradientLayout background under the given
 * view and both filling the layout. It caches the SDK orientation at construction and enables a
 * ContainerOrientationListener. That listener compares the current orientation against the cached
 * value and refreshes the view on a change, until disableOrientationListener stops it.
 */
package com.chartboost.sdk.View;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.util.Orientation;

public class RotatingContainer extends RelativeLayout {
    private GradientLayout backgroundView;
    View animatedView;
    Orientation orientation = null;
    protected OrientationEventListener orientationListener;

    public RotatingContainer(Context context, OrientationRefreshable mView) {
        super(context);
        // The cast relies on each OrientationRefreshable passed in also being a View.
        animatedView = (View)mView;
        backgroundView = new GradientLayout(context);
        addView(backgroundView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(animatedView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        orientation = Chartboost.getInstance().getOrientation();
        orientationListener = new ContainerOrientationListener(this, context, SensorManager.SENSOR_DELAY_NORMAL);
        orientationListener.enable();
    }

    public void disableOrientationListener() {
        if (orientationListener != null)
            orientationListener.disable();
        orientationListener = null;
    }

    public View getAnimatedView() {
        return this.animatedView;
    }

    public GradientLayout getBackgroundView() {
        return backgroundView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true claims touches that no child handled, so they do not pass to views
        // underneath.
        return true;
    }
}
