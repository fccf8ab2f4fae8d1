/*
 * Builds and starts a card animation on the container view of an impression. Both animate
 * overloads wait for the next layout pass and run with reverse true, which moves the view from an
 * offset, scaled or rotated state back to its rest position. animateForward runs at once with
 * reverse false, which moves the view away from rest. runAnimation puts every piece into one
 * AnimationSet, sizes the offsets from the width and height of the view and from Chartboost's
 * current orientation, and attaches an AnimationEndListener so the callback receives the
 * impression when the set ends.
 */
package com.chartboost.sdk.View;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.impression.Impression;
import com.chartboost.sdk.util.Orientation;

/**
 * A class to hanle all the view animations required by Chartboost.
 */
public class ViewAnimator {

    /**
     * Plays a predefined animation on the specified card once it has been laid out.
     *
     * @param animationType The animation Type
     * @param impression                 contains the {@link View} that you want to animate.
     */
    public static void animate(AnimationType animationType, Impression impression) {
    	// The callback is null here. The AnimationEndListener checks for null before calling it.
    	animate(animationType, impression, null);
    }
    
    /**
     * This defers the work until layout, when the view has a real width and height. runAnimation
     * reads both to size its offsets, and both are 0 before the first layout.
     */
    public static void animate(AnimationType animationType, Impression impression, AnimationCallback callback) {
    	animateAfterLayout(animationType, impression, callback, true);
    }
    
    /**
     * Runs at once with the current size. With reverse false each animation ends away from rest,
     * so SlideFromBottom at ANGLE_0 moves the view down by one full height.
     */
    public static void animateForward(AnimationType animationType, Impression impression, AnimationCallback callback) {
    	runAnimation(animationType, impression, callback, false);
    }
    
    private static void animateAfterLayout(final AnimationType animationType, final Impression cardObject, final AnimationCallback callback, final Boolean reverse) {
    	View viewToAnimate = cardObject.containerView.getAnimatedView();
        ViewTreeObserver observer = viewToAnimate.getViewTreeObserver();
        // If the observer is no longer alive, no listener is added, so no animation runs and the
        // callback is never called.
        if (observer.isAlive()) {
        	observer.addOnGlobalLayoutListener(new AnimateOnLayoutListener(viewToAnimate, animationType, cardObject, callback, reverse));
        }
    }
    /**
     * The width and height of the view at this moment drive every offset and pivot below.
     */
    static void runAnimation(final AnimationType animationType, final Impression cardObject, final AnimationCallback callback, final Boolean reverse) {
        AnimationSet animationSet = new AnimationSet(true);
        // Opacity stays at 1, so this child changes nothing visible. It gives the set a child for
        // every type, including the types the switch leaves untouched.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 1f);
        animationSet.addAnimation(alphaAnimation);
        
        View viewToAnimate = cardObject.containerView.getAnimatedView();
        float viewWidth = viewToAnimate.getWidth();
        float viewHeight = viewToAnimate.getHeight();
        
        final float kVerticalScaleFactor = 0.4f;
        // At scale 0.4, (1 - 0.4) / 2 = 0.3 of the size is left on each side, so a 1000-pixel-wide
        // view shrunk to 400 pixels is centred by a shift of 300.
        final float kVerticalOffsetFactor = (1 - kVerticalScaleFactor) / 2.0f;
        
        final int kDuration = 600;
        final float kFlipAngle = 60.0f;
        
        // The orientation decides which axis and sign each slide or flip uses, so the same type
        // moves along a different screen edge when the device is rotated.
        Orientation orientation = Chartboost.getInstance().getOrientation();
        Animation animation;
        switch(animationType) {
            case CBAnimationTypeSlideFromBottom:
            {
            	float startX = 0;
            	float endX = 0;
            	float startY = 0;
            	float endY = 0;
            	// At ANGLE_0 with reverse true, an 800-pixel-tall view starts at Y = 800 and
            	// slides up to 0. At ANGLE_90 the same motion runs along X with a negative width.
            	// Any other value leaves all four at 0.
            	switch (orientation) {
	            	case ANGLE_90: 
	            		startX = reverse ? -viewWidth : 0;
	            		endX = reverse ? 0 : -viewWidth;
	            		break;
	            	case ANGLE_180: 
	            		startY = reverse ? -viewHeight : 0; 
	            		endY = reverse ? 0 : -viewHeight; 
	            		break;
	            	case ANGLE_270: 
	            		startX = reverse ? viewWidth : 0;
	            		endX = reverse ? 0 : viewWidth;
	            		break;
	            	case ANGLE_0:
	            		startY = reverse ? viewHeight : 0; 
	            		endY = reverse ? 0 : viewHeight; 
	            		break;
	            	default:
	            		break;
            	}
                animation = new TranslateAnimation(startX, endX, startY, endY);
                animation.setDuration(kDuration);
                animation.setFillAfter(true);
                animationSet.addAnimation(animation);
                break;
            }
            case CBAnimationTypeSlideFromTop:
            {
            	float startX = 0;
            	float endX = 0;
            	float startY = 0;
            	float endY = 0;
            	// This mirrors SlideFromBottom with every sign flipped, so at ANGLE_0 with reverse
            	// true the view starts one height above, at Y = -viewHeight.
            	switch (orientation) {
	            	case ANGLE_90: 
	            		startX = reverse ? viewWidth : 0;
	            		endX = reverse ? 0 : viewWidth;
	            		break;
	            	case ANGLE_180:
	            		startY = reverse ? viewHeight : 0;
	            		endY = reverse ? 0 : viewHeight;
	            		break;
	            	case ANGLE_270:
	            		startX = reverse ? -viewWidth : 0;
	            		endX = reverse ? 0 : -viewWidth;
	            		break;
	            	case ANGLE_0:
	            		startY = reverse ? -viewHeight : 0;
	            		endY = reverse ? 0 : -viewHeight;
	            		break;
	            	default:
	            		break;
            	}
                animation = new TranslateAnimation(startX, endX, startY, endY);
                animation.setDuration(kDuration);
                animation.setFillAfter(true);
                animationSet.addAnimation(animation);
                break;
            }
            case CBAnimationTypeBounce:
            {
            	if (reverse) {
            		// Each phase scales relative to the result of the previous one.
            		float phase1ScaleX = 1.1f;
            		float phase1ScaleY = 1.1f;
            		float phase2ScaleX = 0.81818175f;
            		float phase2ScaleY = 0.81818175f;
            		float phase3ScaleX = 1.1111112f;
            		float phase3ScaleY = 1.1111112f;
            		
                	// With kDuration 600, the phases last 360, 120 and 60 ms and start at 0, 360
                	// and 480 ms, so the bounce is over at 540 ms.
                	float phase1Duration = kDuration * 0.6f;
                	float phase2Duration = kDuration * 0.2f;
                	float phase3Duration = kDuration * 0.1f;
                	float phase1StartTime = 0 * kDuration;
                	float phase2StartTime = 0.6f * kDuration;
                	float phase3StartTime = 0.8f * kDuration;
                	
                	// Phase 1 grows from 0.6 to 1.1 about the centre. The later phases multiply
                	// onto it, 1.1 × 0.81818175 ≈ 0.9 and 0.9 × 1.1111112 ≈ 1.0, so the card
                	// overshoots, dips and settles at full size.
                	animation = new ScaleAnimation(0.6f, phase1ScaleX, 0.6f, phase1ScaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                	animation.setDuration(Math.round(phase1Duration)); 
                    animation.setStartOffset((long)phase1StartTime);
                    animation.setFillAfter(true);
                    animationSet.addAnimation(animation);
                    
                    // fillAfter keeps the end scale of each phase applied while the later phases
                    // run, and the products above depend on that.
                    animation = new ScaleAnimation(1, phase2ScaleX, 1, phase2ScaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(Math.round(phase2Duration)); 
                    animation.setStartOffset((long)phase2StartTime);
                    animation.setFillAfter(true);
                    animationSet.addAnimation(animation);
                    
                    animation = new ScaleAnimation(1, phase3ScaleX, 1, phase3ScaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(Math.round(phase3Duration)); 
                    animation.setStartOffset((long)phase3StartTime);
                    animation.setFillAfter(true);
                    animationSet.addAnimation(animation);
                    
            	} else {
            		float endScaleX = 0;
            		float endScaleY = 0;
            		// The forward bounce shrinks from full size to nothing around the centre over
            		// the whole 600 ms.
            		animation = new ScaleAnimation(1, endScaleX, 1, endScaleY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                	animation.setDuration(kDuration); 
                    animation.setStartOffset(0);
                    animation.setFillAfter(true);
                    animationSet.addAnimation(animation);
            	}
            	
                break;
            }
            case CBAnimationTypePerspectiveRotate:
            case CBAnimationTypePerspectiveZoom:
            {
            	float startRotation = 0;
            	float endRotation = 0;
            	// reverseFlip starts false, so PerspectiveZoom passes false unless ANGLE_90 or
            	// ANGLE_270 inverts it below.
            	boolean reverseFlip = false;
            	
            	switch (animationType) {
            		case CBAnimationTypePerspectiveRotate:
            			reverseFlip = true;
            			// Fall through: the rotate animation starts with the flip direction reversed.
            		case CBAnimationTypePerspectiveZoom:
                    	switch (orientation) {
		            		case ANGLE_90: 
		                		// For ANGLE_90 and ANGLE_270, the flag is inverted after it
		                		// chooses the angles, so FlipAnimation receives the opposite value. ANGLE_0
		                		// and ANGLE_180 pass it unchanged.
		                		startRotation = reverse ? (reverseFlip ? kFlipAngle : -kFlipAngle) : 0; 
		                		endRotation = reverse ? 0 : (reverseFlip ? -kFlipAngle : kFlipAngle);
		                		reverseFlip = !reverseFlip;
		                		break;
		                	case ANGLE_180:
		                		// ANGLE_180 ignores reverseFlip when it picks the angles. With
		                		// reverse true the view turns from 60 degrees back to 0, and with
		                		// reverse false from 0 to -60.
		                		startRotation = reverse ? kFlipAngle : 0; 
		                		endRotation = reverse ? 0 : -kFlipAngle;
		                		break;
		                	case ANGLE_270:
		                		startRotation = reverse ? (reverseFlip ? -kFlipAngle : kFlipAngle) : 0;
		                		endRotation = reverse ? 0 : (reverseFlip ? kFlipAngle : -kFlipAngle);
		                		reverseFlip = !reverseFlip;
		                		break;
		                	case ANGLE_0: 
		                	default: 
		                		// For Rotate at ANGLE_0 with reverse true, the view turns from -60
		                		// to 0 degrees and FlipAnimation receives true. Zoom gets the same
		                		// angles with false.
		                		startRotation = reverse ? -kFlipAngle : 0;
		                		endRotation = reverse ? 0 : kFlipAngle; 
		                		break;
                    	}
	            		// The pivot is the centre of the view, for example (200, 300) for a
	            		// 400×600 view. The final argument is reverseFlip as adjusted above.
	            		animation = new FlipAnimation(startRotation, endRotation, viewWidth/2.0f, viewHeight/2.0f, reverseFlip);
		                animation.setDuration(kDuration);
		                animation.setFillAfter(true);
		                animationSet.addAnimation(animation);
		                
		                // Without pivot arguments this scale works about the top-left corner, so
		                // the translation below has to place the card while it is at 0.4 scale.
		                if (reverse) {
		                	animation = new ScaleAnimation(kVerticalScaleFactor, 1, kVerticalScaleFactor, 1);
		                } else {
		                	animation = new ScaleAnimation(1, kVerticalScaleFactor, 1, kVerticalScaleFactor);
		                }
		                animation.setDuration(kDuration); 
		                animation.setFillAfter(true);
		                animationSet.addAnimation(animation);
		                
		                float startX = 0;
		                float endX = 0;
		                float startY = 0;
		                float endY = 0;
		                
		                // Each case sets one axis to a centring shift of 0.3 of the size and the
		                // other axis to travel. For example, Rotate at ANGLE_0 with reverse true
		                // moves X from -0.4 × width to 0 and Y from 0.3 × height to 0.
		                switch (animationType) {
	                		case CBAnimationTypePerspectiveRotate:
					        	switch (orientation) {
			            			case ANGLE_90: 
			            				// ANGLE_90 and ANGLE_270 put the centring shift on X and
			            				// the travel on Y, with opposite signs for the two.
			            				// ANGLE_180 mirrors ANGLE_0 along X.
			            				startX = reverse ? viewWidth * kVerticalOffsetFactor : 0;
			            				endX = reverse ? 0 : viewWidth * kVerticalOffsetFactor;
			            				startY = reverse ? -viewHeight * kVerticalScaleFactor : 0;
			            				endY = reverse ? 0 : viewHeight;
			            				break;
			            			case ANGLE_180:
			            				startX = reverse ? viewWidth : 0;
			            				endX = reverse ? 0 : -viewWidth * kVerticalScaleFactor;
			            				startY = reverse ? viewHeight * kVerticalOffsetFactor : 0;
			            				endY = reverse ? 0 : viewHeight * kVerticalOffsetFactor;
			            				break;
			            			case ANGLE_270:
			            				startX = reverse ? viewWidth * kVerticalOffsetFactor : 0;
			            				endX = reverse ? 0 : viewWidth * kVerticalOffsetFactor;
			            				startY = reverse ? viewHeight : 0;
			            				endY = reverse ? 0 : -viewHeight * kVerticalScaleFactor;
			            				break;
			            			case ANGLE_0:
			            			default:
			            				startX = reverse ? -viewWidth * kVerticalScaleFactor : 0;
			            				endX = reverse ? 0 : viewWidth;
			            				startY = reverse ? viewHeight * kVerticalOffsetFactor : 0;
			            				endY = reverse ? 0 : viewHeight * kVerticalOffsetFactor;
			            				break;
					        	}
	                		break;
	                		case CBAnimationTypePerspectiveZoom:
					        	// Zoom uses the Rotate table shifted by a quarter turn. Zoom at
					        	// ANGLE_0 matches Rotate at ANGLE_90, ANGLE_90 matches ANGLE_180,
					        	// ANGLE_180 matches ANGLE_270, and ANGLE_270 matches ANGLE_0.
					        	switch (orientation) {
			            			case ANGLE_90: 
			            				startX = reverse ? viewWidth : 0;
			            				endX = reverse ? 0 : -viewWidth * kVerticalScaleFactor;
			            				startY = reverse ? viewHeight * kVerticalOffsetFactor : 0;
			            				endY = reverse ? 0 : viewHeight * kVerticalOffsetFactor;
			            				break;
			            			case ANGLE_180:
			            				startX = reverse ? viewWidth * kVerticalOffsetFactor : 0;
			            				endX = reverse ? 0 : viewWidth * kVerticalOffsetFactor;
			            				startY = reverse ? viewHeight : 0;
			            				endY = reverse ? 0 : -viewHeight * kVerticalScaleFactor;
			            				break;
			            			case ANGLE_270:
			            				startX = reverse ? -viewWidth * kVerticalScaleFactor : 0;
			            				endX = reverse ? 0 : viewWidth;
			            				startY = reverse ? viewHeight * kVerticalOffsetFactor : 0;
			            				endY = reverse ? 0 : viewHeight * kVerticalOffsetFactor;
			            				break;
			            			case ANGLE_0:
			            			default:
			            				startX = reverse ? viewWidth * kVerticalOffsetFactor : 0;
			            				endX = reverse ? 0 : viewWidth * kVerticalOffsetFactor;
			            				startY = reverse ? -viewHeight * kVerticalScaleFactor : 0;
			            				endY = reverse ? 0 : viewHeight;
			            				break;
					        	}
		                	break;
	                	}
		                
		                // This has the same duration and fill as the flip and the scale, so all
		                // three move together over 600 ms and hold their end state.
		                animation = new TranslateAnimation(startX, endX,
		                		startY, endY);
		                animation.setDuration(kDuration);
		                animation.setFillAfter(true);
		                animationSet.addAnimation(animation);
                    
            		// This break leaves only the inner switch. Control then falls into the
            		// CBAnimationTypeNone case, whose break ends the outer switch without adding
            		// anything.
            		break;
            	}  
            }
            case CBAnimationTypeNone:
            default:
                break;
                
        }
        // The listener reports the end of the whole set, not of any one phase, and passes
        // cardObject to the callback.
        animationSet.setAnimationListener(new AnimationEndListener(callback, cardObject));
        // startAnimation replaces any animation already set on this view.
        viewToAnimate.startAnimation(animationSet);
    }
}
