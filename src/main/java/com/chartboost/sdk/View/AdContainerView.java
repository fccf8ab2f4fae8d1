package com.chartboost.sdk.View;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;

/**
 * The view an ImpressionView presents. Subclasses lay their content out in
 * layoutContent(width, height), which runs again whenever the reported orientation changes.
 */
public abstract class AdContainerView extends RelativeLayout implements OrientationRefreshable {
    protected final ImpressionView owner;

    public AdContainerView(ImpressionView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * Lays the content out for the host; false when the host is already finishing.
     */
    public boolean prepare(Activity activity) {
        if (activity.isFinishing()) {
            return false;
        }
        updateOrientation();
        return true;
    }

    public void release() {
        removeAllViews();
    }

    /**
     * Passes the screen size as the content sees it: swapped at 90 and 270 degrees.
     */
    @Override
    public void updateOrientation() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (Chartboost.getInstance().getOrientation().swapsDimensions()) {
            layoutContent(metrics.heightPixels, metrics.widthPixels);
        } else {
            layoutContent(metrics.widthPixels, metrics.heightPixels);
        }
    }

    protected abstract void layoutContent(int width, int height);
}
