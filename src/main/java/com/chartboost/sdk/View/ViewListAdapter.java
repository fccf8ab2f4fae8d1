package com.chartboost.sdk.View;

import android.widget.Adapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an Adapter's views in a LinearLayout, one child per item. ListDataObserver rebuilds the
 * children whenever the adapter's data changes.
 */
public class ViewListAdapter {
    final LinearLayout container;
    final Adapter adapter;
    final int orientation;
    /** One list per item view type, indexed by that type. */
    final List<List> inUseViews = new ArrayList<List>();
    final List<List> recycledViews = new ArrayList<List>();
    /** The view type of each of the container's children, in child order. */
    final List viewTypes = new ArrayList();

    /**
     * Takes the container over: its former children are removed before the adapter's are added.
     */
    public ViewListAdapter(LinearLayout container, Adapter adapter) {
        this.container = container;
        this.adapter = adapter;
        this.orientation = container.getOrientation();
        for (int i = 0; i < adapter.getViewTypeCount(); i++) {
            inUseViews.add(new ArrayList());
            recycledViews.add(new ArrayList());
        }
        container.removeAllViews();
        ListDataObserver observer = new ListDataObserver(this);
        adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }
}
