/*
 * A progress bar made indeterminate at construction, so it animates without any progress value.
 */
package com.chartboost.sdk.View;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * LoadingView's busy indicator.
 */
class Spinner extends ProgressBar {
    Spinner(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
