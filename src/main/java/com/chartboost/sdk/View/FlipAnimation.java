/*
 * Per-frame 3D flip for a view. The angle moves linearly with interpolated time, so going from 0
 * to 90 degrees gives 45 at time 0.5. A Camera turns that angle into the transformation matrix.
 * The Camera exists only after initialize, which the animation framework calls before any frame is
 * applied.
 */
package com.chartboost.sdk.View;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view around the Y or X axis between two specified angles,
 * about the given pivot point.
 */
public class FlipAnimation extends Animation
{
    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotY;
    private final float pivotX;
    private Camera camera;
    private boolean rotateAroundY = true;

    public FlipAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, boolean rotateAroundY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.rotateAroundY = rotateAroundY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Rotation angle at the given time, in degrees
        final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final Camera camera = this.camera;
        final Matrix matrix = transformation.getMatrix();

        // Saving and restoring keeps each frame's rotation from stacking on top of the Camera's
        // earlier state.
        camera.save();
        if (rotateAroundY)
            camera.rotateY(degrees);
        else
            camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin first and back afterwards makes the rotation happen about
        // the pivot, not about the view's top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
}
