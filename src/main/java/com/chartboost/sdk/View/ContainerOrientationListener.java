/*
 * Orientation sensor callback for one RotatingContainer: when the SDK's reported orientation
 * differs from the container's cached value, it stores the new value, has the animated view lay
 * itself out again and redraws the container.
 */
package com.chartboost.sdk.View;

import android.content.Context;
import android.view.OrientationEventListener;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.util.Orientation;

class ContainerOrientationListener extends OrientationEventListener
    {
        final RotatingContainer container;

        ContainerOrientationListener(RotatingContainer container, Context context, int rate) {
            super(context, rate);
            this.container = container;
        }

        @Override
        public void onOrientationChanged(int degrees) {
            // The degrees argument is not used; the orientation is read from the Chartboost
            // singleton instead.
            Orientation orientation = Chartboost.getInstance().getOrientation();
            if(container.orientation != orientation)
            {
                container.orientation = orientation;
                ((OrientationRefreshable)container.animatedView).updateOrientation();
                container.invalidate();
            }
        }
    }
