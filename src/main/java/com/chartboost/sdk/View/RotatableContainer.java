package com.chartboost.sdk.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.util.Orientation;

/**
 * A container view that can rotate its content (all the text within, etc) in increments of 90 degrees.
 * This is used to support the drawing system used for 90-degree orientations on Android.
 */
public class RotatableContainer extends AbsoluteLayout {
    private View contentView;
    private RelativeLayout rotatedLayout;
    private Matrix forwardMatrix = new Matrix(), inverseMatrix = new Matrix(); // The inverse translates from screen coordinates to our layout
    /**
     * Reused buffer, so that no array is allocated per touch event.
     */
    private float[] touchPoint = new float[2];

    /**
     * This constructor is used to set up the views.
     *
     * @param context the Application or Activity context.
     */
    public RotatableContainer(Context context) {
        super(context);

        // Child views of this container are not attached directly. The RelativeLayout acts as a parent for them
        // and is drawn inside this container.
        rotatedLayout = new RelativeLayout(context);
        addView(rotatedLayout, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
        contentView = rotatedLayout;
    }

    /**
     * With this constructor rotatedLayout stays null, so addViewToContainer throws.
     */
    public RotatableContainer(Context context, View content)
    {
        super(context);
        addView(content, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
        contentView = content;
    }

    public void addViewWithDefaultParams(View child) {
        addViewToContainer(child, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addViewToContainer(View child, RelativeLayout.LayoutParams layoutParams) {
        if (rotatedLayout == null) {
            throw new IllegalStateException("cannot call addViewToContainer() on CBRotatableContainer that was set up with a default view");
        }

        rotatedLayout.addView(child, layoutParams);
    }

    /**
     * At ANGLE_0 drawing is unchanged and inverseMatrix is not updated. Touch mapping uses the
     * matrix from the last rotated draw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        Orientation orientation = Chartboost.getInstance().getOrientation();
        int angle = orientation.getAngle();

        if (orientation == Orientation.ANGLE_0) {
            super.dispatchDraw(canvas);
        } else {
            canvas.save();

            // - create a matrix that performs all the transformations we want
            // - concatenate it to the canvas
            // - call super so our layout is drawn using that matrix

            // so, first, we have to make sure we are confining ourselves to the current bounds
            // the RelativeLayout contents will not flow outside the bounds of the container
            canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);

            // also clip to the visible area of the parent, or of a scrolling grandparent
            try {
                ViewGroup parent = (ViewGroup) this.getParent();
                try {
                    // take it one level higher
                    ViewGroup grandParent = (ViewGroup)parent.getParent();
                    if (grandParent instanceof ScrollView || grandParent instanceof HorizontalScrollView)
                        parent = grandParent;
                } catch (Exception e) {
                    // If there is no ViewGroup option we will just use the original parent.
                }

                // The parent's visible area is expressed in this view's coordinates. For example,
                // with left 100 and scrollX 40, left becomes 60 and the clip spans -60 to
                // parentWidth-60.
                int left = getLeft() - parent.getScrollX();
                int top = getTop() - parent.getScrollY();

                canvas.clipRect(0 - left, 0 - top, parent.getWidth() - left, parent.getHeight() - top, Region.Op.INTERSECT);
            } catch (Exception e) {
                // without a usable parent only the own bounds are clipped
            }

            // The canvas moves to the centre, rotates, then moves back by half the content size.
            // For a 200x100 view at 90 degrees the content is 100x200 and the second shift is
            // (-50, -100).
            canvas.translate(getWidth() / 2.0f, getHeight() / 2.0f);
            canvas.rotate(angle);
            if (orientation.swapsDimensions()) {
                // width and height are swapped for these angles
                canvas.translate(-getHeight() / 2.0f, -getWidth() / 2.0f);
            } else {
                canvas.translate(-getWidth() / 2.0f, -getHeight() / 2.0f);
            }

            // The touch mapping pairs this matrix with raw screen coordinates.
            forwardMatrix = canvas.getMatrix();
            forwardMatrix.invert(inverseMatrix); // We use this in dispatchTouchEvent()

            super.dispatchDraw(canvas);
            canvas.restore();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (Chartboost.getInstance().getOrientation() == Orientation.ANGLE_0) {
            return super.dispatchTouchEvent(event);
        } else {
            // Since the screen is rotated, the user will tap on a non-rotated point and it needs to be transformed
            // to match the layout we're drawing before it can be dispatched to the children.
            float[] touchpos = touchPoint;
            touchpos[0] = event.getRawX();
            touchpos[1] = event.getRawY();
            inverseMatrix.mapPoints(touchpos);
            // The caller's event is changed in place to the rotated layout's coordinates.
            event.setLocation(touchpos[0], touchpos[1]);

            return super.dispatchTouchEvent(event);
        }
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result back so the parent sees its own
        // axes. A 300x500 spec at 90 degrees measures children at 500x300 and reports 300x500.
        if (Chartboost.getInstance().getOrientation().swapsDimensions()) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        Orientation orientation = Chartboost.getInstance().getOrientation();

        // Size the content view to our size, with width and height swapped when the orientation swaps them.

        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = orientation.swapsDimensions() ? height : width;
        params.height = orientation.swapsDimensions() ? width : height;
        contentView.setLayoutParams(params);
        contentView.measure(
                MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
        );

        contentView.layout(0, 0, params.width, params.height);
    }
}
