/*
 * Exercises DefaultViewManager and the views it lays over an activity. It covers the card inside a
 * RotatingContainer, the entry animation chosen by type or JSON, showing at once, the no-host
 * case, dismissal with an exit animation, hiding, and the loading view. It also checks how
 * LoadingView and RotatableContainer lay out under a display rotation set on the shadow display.
 * Looper time moves only when idle is called, so layout and animations run then.
 */
package com.chartboost.sdk.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.impression.Impression;
import com.chartboost.sdk.impression.ImpressionState;
import com.chartboost.sdk.impression.ImpressionType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DefaultViewManagerTest {
    /**
     * The manager is one shared instance; tearDown calls its hide methods after each test.
     */
    private final DefaultViewManager manager = DefaultViewManager.getInstance();
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // Registers the activity as the host the manager attaches to; the no-host test passes null
        // here instead.
        Chartboost.getInstance().onStart(activity);
    }

    @After
    public void tearDown() {
        manager.hideDefaultView(card(ImpressionType.CBImpressionTypeInterstitial, "{}"), activity);
        manager.hideLoadingView(activity);
    }

    /**
     * Builds an impression of the given type and JSON with an HTML view that has already received
     * its assets, and turns checked JSON errors into assertion failures.
     */
    private static Impression card(ImpressionType type, String json) {
        try {
            Impression impression = new Impression(type, new JSONObject(json));
            impression.view = new HtmlImpressionView(impression);
            impression.view.onAssetsReceived(new JSONObject("{\"html\": \"<p>ad</p>\"}"));
            return impression;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Advances the paused main looper's clock, running the layout passes, animations and delayed
     * tasks that fall due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Rotation is read from the default display, which LoadingView and RotatableContainer consult
     * when built or measured.
     */
    private static void rotate(Activity activity, int rotation) {
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotation);
    }

    /** Lets the card be laid out and returns the animation that was started on it then. */
    private static AnimationSet entryAnimation(Impression impression) {
        final View card = impression.containerView.getAnimatedView();
        final AnimationSet[] started = new AnimationSet[1];
        // The animation is read in a global-layout listener because the manager starts it only
        // once the card is laid out; the first one seen is kept.
        card.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (started[0] == null) {
                started[0] = (AnimationSet) card.getAnimation();
            }
        });
        // 50 ms lets the layout pass run; the result stays null if no animation was started.
        idle(50);
        return started[0];
    }

    /** The entry animation's horizontal start offset, as a share of the card's width. */
    private static float entryStartX(Impression impression) {
        View card = impression.containerView.getAnimatedView();
        for (Animation child : entryAnimation(impression).getAnimations()) {
            if (child instanceof TranslateAnimation) {
                Transformation t = new Transformation();
                // Using the card's own size as the parent size makes relative offsets resolve
                // against its width.
                child.initialize(card.getWidth(), card.getHeight(), card.getWidth(), card.getHeight());
                child.setStartTime(0);
                // At time zero the transform holds the start offset, so dividing by the width
                // gives, for example, -0.4 for a card starting 40% of its width to the left.
                child.getTransformation(0, t);
                float[] values = new float[9];
                t.getMatrix().getValues(values);
                return values[Matrix.MTRANS_X] / card.getWidth();
            }
        }
        throw new AssertionError("no translation");
    }

    @Test
    public void displayLaysTheCardOverTheActivityAndAnimatesItInAfterLayout() {
        int before = content.getChildCount();
        Impression impression = card(ImpressionType.CBImpressionTypeInterstitial, "{}");
        manager.display(impression, activity);

        assertEquals(before + 1, content.getChildCount());
        RotatingContainer container = (RotatingContainer) content.getChildAt(before);
        assertSame(container, impression.containerView);
        assertSame(container.getBackgroundView(), container.getChildAt(0));
        assertTrue(container.getAnimatedView() instanceof HtmlContainerView);
        assertEquals(ImpressionState.CBImpressionStateDisplayedByDefaultController, impression.state);
        // Before layout no animation is set yet.
        assertNull(container.getAnimatedView().getAnimation());
        // An interstitial enters from 0.4 of its width to the left.
        assertEquals(-0.4f, entryStartX(impression), 0.001f);

        // A second display while a card is up adds no second container.
        manager.display(card(ImpressionType.CBImpressionTypeInterstitial, "{}"), activity);
        assertEquals(before + 1, content.getChildCount());
    }

    @Test
    public void theEntryAnimationFollowsTheTypeUnlessTheJsonNamesOne() {
        Impression moreApps = card(ImpressionType.CBImpressionTypeMoreApps, "{}");
        manager.display(moreApps, activity);
        // MoreApps enters from 0.3 of its width to the right.
        assertEquals(0.3f, entryStartX(moreApps), 0.001f);
        manager.hideDefaultView(moreApps, activity);

        // An animation key in the JSON overrides the type's default; this one gives a two-part set
        // whose second part is a translation.
        Impression slide = card(ImpressionType.CBImpressionTypeMoreApps, "{\"animation\": 4}");
        manager.display(slide, activity);
        AnimationSet set = entryAnimation(slide);
        assertEquals(2, set.getAnimations().size());
        assertTrue(set.getAnimations().get(1) instanceof TranslateAnimation);
    }

    @Test
    public void showByDefaultAttachesWithoutAnimationOnce() {
        Impression impression = card(ImpressionType.CBImpressionTypeInterstitial, "{}");
        impression.showByDefault = true;
        manager.display(impression, activity);

        // showByDefault is used once and reset, and the card is attached with no entry animation
        // but in the same displayed state.
        assertFalse(impression.showByDefault);
        assertSame(content, impression.containerView.getParent());
        assertNull(entryAnimation(impression));
        assertEquals(ImpressionState.CBImpressionStateDisplayedByDefaultController, impression.state);
    }

    @Test
    public void withoutAHostNothingIsAddedAndCompletionIsTold() {
        // With no host, display attaches nothing and still calls the view's completion listener.
        Chartboost.getInstance().onStart(null);
        int before = content.getChildCount();
        Impression impression = card(ImpressionType.CBImpressionTypeInterstitial, "{}");
        final boolean[] completed = {false};
        impression.view.completionListener = () -> completed[0] = true;

        manager.display(impression, activity);

        assertEquals(before, content.getChildCount());
        assertTrue(completed[0]);
    }

    @Test
    public void dismissPlaysTheExitThenDetaches() {
        Impression impression = card(ImpressionType.CBImpressionTypeInterstitial, "{}");
        manager.display(impression, activity);
        // Lets the entry animation finish before dismissing.
        idle(1000);
        RotatingContainer container = impression.containerView;

        manager.dismissImpression(impression, activity);
        // During the exit animation the container stays attached and the state waits for
        // dismissal; one more second of looper time ends the animation and detaches both the
        // container and the presented view.
        assertEquals(ImpressionState.CBImpressionStateWaitingForDismissal, impression.state);
        assertSame(content, container.getParent());
        assertNotNull(container.getAnimatedView().getAnimation());

        idle(1000);
        assertNull(container.getParent());
        assertNull(impression.view.getPresentedView());
    }

    @Test
    public void hideRemovesAtOnceAndResetsTheState() {
        Impression impression = card(ImpressionType.CBImpressionTypeInterstitial, "{}");
        manager.display(impression, activity);
        RotatingContainer container = impression.containerView;

        // Hiding detaches at once and sets the impression back to waiting for display; a second
        // hide of the detached impression sets the Other state instead.
        manager.hideDefaultView(impression, activity);
        assertNull(container.getParent());
        assertEquals(ImpressionState.CBImpressionStateWaitingForDisplay, impression.state);

        manager.hideDefaultView(impression, activity);
        assertEquals(ImpressionState.CBImpressionStateOther, impression.state);
    }

    @Test
    public void loadingViewShowsOverTheActivityUntilHidden() {
        int before = content.getChildCount();
        // The loading container holds a LoadingView whose first child wraps the Loading... text
        // and whose second child is the spinner at the default rotation.
        manager.showLoadingView(activity);
        RotatingContainer container = (RotatingContainer) content.getChildAt(before);
        LoadingView loading = (LoadingView) container.getAnimatedView();
        TextView message = (TextView) ((RotatableContainer) loading.getChildAt(0)).getContentView();
        assertEquals("Loading...", message.getText().toString());
        assertTrue(loading.getChildAt(1) instanceof Spinner);

        manager.hideLoadingView(activity);
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void loadingViewOrdersItsChildrenByOrientation() {
        // LoadingView takes its orientation from the display rotation when built: vertical at 0
        // and 180 degrees, horizontal at 90 and 270, with the spinner first at 90 and 180.
        int[][] expected = {
                // rotation, orientation, index of the spinner
                {Surface.ROTATION_0, LinearLayout.VERTICAL, 1},
                {Surface.ROTATION_90, LinearLayout.HORIZONTAL, 0},
                {Surface.ROTATION_180, LinearLayout.VERTICAL, 0},
                {Surface.ROTATION_270, LinearLayout.HORIZONTAL, 1}};
        for (int[] row : expected) {
            rotate(activity, row[0]);
            LoadingView loading = new LoadingView(activity);
            assertEquals(row[1], loading.getOrientation());
            assertTrue(loading.getChildAt(row[2]) instanceof Spinner);
        }
    }

    @Test
    public void aRotationOfTheHostRefreshesTheContent() {
        manager.showLoadingView(activity);
        RotatingContainer container = (RotatingContainer) content.getChildAt(content.getChildCount() - 1);
        LoadingView loading = (LoadingView) container.getAnimatedView();

        rotate(activity, Surface.ROTATION_90);
        // The orientation listener is called directly, since no sensor events arrive in tests, and
        // the existing LoadingView switches to horizontal.
        container.orientationListener.onOrientationChanged(90);
        assertEquals(LinearLayout.HORIZONTAL, loading.getOrientation());
    }

    @Test
    public void rotatableContainerMeasuresSwappedAtNinetyAndTwoSeventy() {
        View inner = new View(activity);
        RotatableContainer rotatable = new RotatableContainer(activity, inner);
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);

        rotatable.measure(width, height);
        assertEquals(300, inner.getMeasuredWidth());

        // At 270 degrees the child is measured with width and height swapped, 500 by 300, while
        // the container keeps the 300 by 500 it was given.
        rotate(activity, Surface.ROTATION_270);
        rotatable.measure(width, height);
        assertEquals(500, inner.getMeasuredWidth());
        assertEquals(300, inner.getMeasuredHeight());
        assertEquals(300, rotatable.getMeasuredWidth());
        assertEquals(500, rotatable.getMeasuredHeight());
    }
}
