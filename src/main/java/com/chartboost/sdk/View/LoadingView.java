/*
 * Loading indicator made of a bold white "Loading..." label inside a RotatableContainer plus a
 * Spinner, arranged in a LinearLayout whose direction and child order follow the SDK's current
 * orientation. The constructor builds both children once. updateOrientation, which is also reached
 * through OrientationRefreshable from orientation listeners, detaches both children and re-adds
 * them with fresh layout params.
 */
package com.chartboost.sdk.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.util.Orientation;

/**
 * View that is used to show a loading indicator to the user.
 */
public class LoadingView extends LinearLayout implements OrientationRefreshable {
    private TextView messageView;
    private RotatableContainer rotatableContainer;
    private Spinner m_spinner;

    public LoadingView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        setGravity(Gravity.CENTER);
        messageView = new TextView(getContext());
        messageView.setTextColor(0xFFFFFFFF);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A null base typeface with the BOLD style selects the default bold face.
        messageView.setTypeface(null, Typeface.BOLD);
        messageView.setText("Loading...");
        messageView.setGravity(Gravity.CENTER);
        rotatableContainer = new RotatableContainer(context, messageView);

        m_spinner = new Spinner(getContext());
        // These plain adds are undone at once by updateOrientation, which removes both views and
        // re-adds them with orientation-specific params.
        addView(rotatableContainer);
        addView(m_spinner);

        updateOrientation();
    }

    @Override
    public void updateOrientation() {
        // Both children are removed first because addView throws for a child that already has a
        // parent, and because their order changes between orientations.
        removeView(rotatableContainer);
        removeView(m_spinner);

        int padding;
        Orientation orientation = Chartboost.getInstance().getOrientation();
        float densityScale = getContext().getResources().getDisplayMetrics().density;
        // Sizes are density-independent values scaled to pixels, so at density 2.0 the padding is
        // 40 px and the spinner's fixed dimension is 64 px.
        padding = Math.round(20 * densityScale);

        switch(orientation) {
            // For 180 the layout is a vertical stack with the spinner above the label, the reverse
            // of the 0 layout; the spinner has no bottom margin.
            case ANGLE_180:
                setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams m_spinnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(32 * densityScale));
                m_spinnerParams.setMargins(padding, padding, padding, 0);
                addView(m_spinner, m_spinnerParams);

                LinearLayout.LayoutParams m_rotatableContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                m_rotatableContainerParams.setMargins(padding, padding, padding, padding);
                addView(rotatableContainer, m_rotatableContainerParams);
                break;

            // For 90 the layout is a horizontal row with the spinner on the left at a fixed 32 dp
            // width and the label after it. The spinner's right margin is 0, so only the label's
            // left margin separates them.
            case ANGLE_90:
                setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams spinnerParams1 = new LinearLayout.LayoutParams(Math.round(32 * densityScale), LinearLayout.LayoutParams.MATCH_PARENT);
                spinnerParams1.setMargins(padding, padding, 0, padding);
                addView(m_spinner, spinnerParams1);

                LinearLayout.LayoutParams rotatableContainerParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                rotatableContainerParams1.setMargins(padding, padding, padding, padding);
                addView(rotatableContainer, rotatableContainerParams1);
                break;

            // For 270 the row is mirrored: text first, then the spinner.
            case ANGLE_270:
                setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rotatableContainerParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                rotatableContainerParams2.setMargins(padding, padding, 0, padding);
                addView(rotatableContainer, rotatableContainerParams2);

                LinearLayout.LayoutParams spinnerParams2 = new LinearLayout.LayoutParams(Math.round(32 * densityScale), LinearLayout.LayoutParams.MATCH_PARENT);
                spinnerParams2.setMargins(padding, padding, padding, padding);
                addView(m_spinner, spinnerParams2);
                break;

            // For 0 and any unlisted orientation, the label sits on top and the spinner is 32 dp
            // tall below it. The label has no bottom margin, so the gap between them is one
            // padding.
            case ANGLE_0:
            default:
                setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams rotatableContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rotatableContainerParams.setMargins(padding, padding, padding, 0);
                addView(rotatableContainer, rotatableContainerParams);

                LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(32 * densityScale));
                spinnerParams.setMargins(padding, padding, padding, padding);
                addView(m_spinner, spinnerParams);
        }
    }
}
