/*
 * Stand-in for the ad SDK core's impression record (the SDK is not served): one ad to show, with
 * the view that presents it and the container it is shown in.
 */
package com.chartboost.sdk.impression;

import com.chartboost.sdk.View.ImpressionView;
import com.chartboost.sdk.View.RotatingContainer;

import org.json.JSONObject;

public class Impression {
    public ImpressionState state = ImpressionState.CBImpressionStateOther;
    public ImpressionView view;
    public boolean showByDefault;
    public ImpressionType type;
    public JSONObject json;
    public RotatingContainer containerView;

    public Impression(ImpressionType type, JSONObject json) {
        this.type = type;
        this.json = json;
    }

    public void reset() {
        if (view != null) {
            view.reset();
        }
    }

    public void onDetached() {
        if (view != null) {
            view.releasePresentedView();
        }
    }
}
