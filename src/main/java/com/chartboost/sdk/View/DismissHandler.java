/*
 * Animation-finished callback that hands the impression to the manager's detachDefaultView,
 * posting the work instead of running it inside the callback.
 */
package com.chartboost.sdk.View;

import android.content.Context;
import android.os.Handler;

import com.chartboost.sdk.impression.Impression;

class DismissHandler implements AnimationCallback
{
    final DefaultViewManager outer;
    private final Context context;

    DismissHandler(DefaultViewManager outer, Context context)
    {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void onAnimationFinished(final Impression impression)
    {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                outer.detachDefaultView(impression, context);
            }
        });
    }
}
