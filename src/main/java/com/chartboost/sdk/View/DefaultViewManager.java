/*
 * Process-wide singleton that puts impression views and a loading indicator on screen by adding
 * full-screen RotatingContainers to the host Activity's content. display and redisplay go through
 * showDefaultView, which prepares the impression's view and wraps it. It then either shows the
 * view directly or fades in the gradient and runs an entry animation. The dismiss calls run a
 * forward animation with a DismissHandler that later detaches the container. The defaultViewActive
 * flag blocks a second show until a dismiss or hide clears it, and impression.state moves through
 * waiting, displayed and dismissal states along the way.
 */
package com.chartboost.sdk.View;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.sdk.impression.Impression;
import com.chartboost.sdk.impression.ImpressionState;
import com.chartboost.sdk.impression.ImpressionType;

public class DefaultViewManager {
    private boolean defaultViewActive;
    private RotatingContainer defaultContainer;
    private static DefaultViewManager instance;
    private LoadingView loadingView;
    private RotatingContainer loadingContainer;
    public boolean isShowing;

    private DefaultViewManager() {

    }

    public static synchronized DefaultViewManager getInstance() {
        if (instance == null) {
            instance = new DefaultViewManager();
        }
        return instance;
    }

    /**
     * Does nothing while another default view is active. The Context must be an Activity, because
     * it is cast to one.
     */
    private void showDefaultView(final Impression impression, final Context mContext) {
        if (defaultViewActive == false) {
            // The state is set first because prepareToShow only builds the view when the
            // impression is waiting for display.
            impression.state = ImpressionState.CBImpressionStateWaitingForDisplay;
            if (impression.view.prepareToShow() == false) {
                // The view could not be shown; report completion.
                if (impression.view.completionListener != null) {
                    impression.view.completionListener.onComplete();
                }
                return;
            }

            onContentAttached(impression.view.getPresentedView());
            Activity mActivity = ((Activity) mContext);
            // showByDefault is a one-shot flag: it is cleared here, and that show adds the
            // container with no gradient fade and no animation.
            if (impression.showByDefault) {
                impression.showByDefault = false;
                defaultContainer = new RotatingContainer(mContext, impression.view.getPresentedView());
                mActivity.addContentView(defaultContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                impression.state = ImpressionState.CBImpressionStateDisplayedByDefaultController;
                impression.containerView = defaultContainer;
                defaultViewActive = true;
            } else {
                defaultContainer = new RotatingContainer(mContext, impression.view.getPresentedView());
                mActivity.addContentView(defaultContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                defaultContainer.getBackgroundView().fadeInGradient();

                AnimationType animType = AnimationType.CBAnimationTypePerspectiveRotate;
                if (impression.type == ImpressionType.CBImpressionTypeMoreApps)
                    animType = AnimationType.CBAnimationTypePerspectiveZoom;
                // A nonzero "animation" value picks the AnimationType at that index. A missing key
                // reads as 0 and keeps the default, so a MoreApps impression stays on
                // PerspectiveZoom.
                int animInt = impression.json.optInt("animation");
                if (animInt != 0)
                    animType = AnimationType.values()[animInt];
                impression.state = ImpressionState.CBImpressionStateDisplayedByDefaultController;
                impression.containerView = defaultContainer;

                ViewAnimator.animate(animType, impression);
                defaultViewActive = true;
            }
        }
    }

    /**
     * Each call returns a new DismissHandler bound to this manager and the given context.
     */
    private AnimationCallback createDismissCallback(final Impression impression, final Context mContext) {
        return new DismissHandler(this, mContext);
    }

    public void showLoadingView(final Context context) {
        loadingView = new LoadingView(context);
        onContentAttached(loadingView);
        Activity activity = (Activity) context;
        loadingContainer = new RotatingContainer(context, loadingView);
        loadingContainer.getBackgroundView().setGradientReversed(true);
        activity.addContentView(loadingContainer,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        loadingContainer.getBackgroundView().fadeInGradient();
        // loadingView's parent is loadingContainer, because the RotatingContainer constructor
        // added it as a child.
        loadingContainer.getBackgroundView().fadeIn((View) loadingView.getParent());

        isShowing = true;
    }

    public void hideLoadingView(Context context) {
        // Does nothing unless showLoadingView ran since the last hide. If the container is already
        // detached, removeView fails and the error is logged, but the references are still
        // cleared.
        if (isShowing) {
            try {
                ViewGroup parent = ((ViewGroup) loadingContainer.getParent());
                parent.removeView(loadingContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingView = null;
            loadingContainer = null;
            isShowing = false;
        }
    }

    public void onContentAttached(View contentView) {
    }

    public void display(Impression impression, Context mContext) {
        showDefaultView(impression, mContext);
    }

    /**
     * Same path as display, so showDefaultView still refuses while a default view is active.
     */
    public void redisplay(Impression impression, Context mContext) {
        showDefaultView(impression, mContext);
    }

    public void dismissImpression(Impression impression, Context mContext) {
        animateDismiss(impression, mContext);
    }

    public void onImpressionDismissed(Impression impression, Context mContext) {
        animateDismiss(impression, mContext);
    }

    public void animateDismiss(Impression impression, Context mContext) {
        // Cleared at the start, so showDefaultView is unblocked as soon as the dismiss animation
        // begins.
        defaultViewActive = false;
        impression.state = ImpressionState.CBImpressionStateWaitingForDismissal;
        AnimationType animType = AnimationType.CBAnimationTypePerspectiveRotate;
        if (impression.type == ImpressionType.CBImpressionTypeMoreApps)
            animType = AnimationType.CBAnimationTypePerspectiveZoom;
        int animInt = impression.json.optInt("animation");
        if (animInt != 0)
            animType = AnimationType.values()[animInt];
        // The callback's onAnimationFinished posts detachDefaultView, which removes the container
        // and calls impression.onDetached.
        ViewAnimator.animateForward(animType, impression, createDismissCallback(impression, mContext));
    }

    public void hideDefaultView(Impression impression, Context mContext) {
        defaultViewActive = false;
        // The dismiss callback is invoked directly, so a detach is posted even though no animation
        // runs.
        createDismissCallback(impression, mContext).onAnimationFinished(impression);
        // A view shown by this manager goes back to waiting for display; an impression in any
        // other state becomes Other.
        if (impression.state == ImpressionState.CBImpressionStateDisplayedByDefaultController) {
            impression.state = ImpressionState.CBImpressionStateWaitingForDisplay;
        } else {
            impression.state = ImpressionState.CBImpressionStateOther;
        }
        impression.reset();
        try {
            ((ViewGroup) defaultContainer.getParent()).removeView(defaultContainer); // A missing parent throws here and is ignored
        } catch (Exception e) {
        }
    }

    /**
     * The null check makes a repeated detach harmless once the container is cleared, and
     * impression.onDetached runs only when a container was present.
     */
    public void detachDefaultView(Impression impression, Context mContext) {
        if (defaultContainer != null) {
            try {
                ViewGroup parent = ((ViewGroup) defaultContainer.getParent());
                parent.removeView(defaultContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            impression.onDetached();
            defaultContainer = null;
        }
    }
}
