package com.chartboost.sdk.View;

/**
 * Constants with no case in ViewAnimator.runAnimation, including CBAnimationTypeNone, play only the invisible alpha
 * animation.
 */
public enum AnimationType {
    /** Perform no animation. */
    CBAnimationTypeNone, 
    
    /** Simulates a card flip. */
    CBAnimationTypePerspectiveRotate, 
    
    
    /** Scales the card with a bounce. */
    CBAnimationTypeBounce,
    
    
    /** Simulates a card flip. */
    CBAnimationTypePerspectiveZoom,
    
    
    /** Cause the card to animate out to the bottom of the screen. */
    CBAnimationTypeSlideFromBottom, 
    
    /** Cause the card to animate away to the top of the screen. */
    CBAnimationTypeSlideFromTop
}
