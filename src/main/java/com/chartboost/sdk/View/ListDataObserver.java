/*
 * Rebuilds a ViewListAdapter's LinearLayout container whenever the adapter reports a data change,
 * recycling child views by view type. Existing children move from in-use to recycled under the
 * type recorded for their position. Each adapter item then gets a view, reusing a recycled view of
 * its type if one exists, and is appended with layout params that match the owner's orientation.
 */
package com.chartboost.sdk.View;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

class ListDataObserver extends DataSetObserver
{
    final ViewListAdapter owner;

    ListDataObserver(ViewListAdapter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onChanged()
    {
        int count = owner.container.getChildCount();
        for(int i = 0; i < count; i++)
        {
            // viewTypes must hold each current child's type by index, and both maps need a list
            // for every type, or get returns null here.
            List inUse = owner.inUseViews.get((Integer) owner.viewTypes.get(i));
            List recycled = owner.recycledViews.get((Integer) owner.viewTypes.get(i));
            View child = owner.container.getChildAt(i);
            inUse.remove(child);
            recycled.add(child);
        }

        // Cleared before refilling so each recorded type lines up with the child re-added at that
        // position.
        owner.viewTypes.clear();
        owner.container.removeAllViews();

        count = owner.adapter.getCount();
        for(int i = 0; i < count; i++)
        {
            int viewType = owner.adapter.getItemViewType(i);
            List inUse = owner.inUseViews.get(viewType);
            List recycled = owner.recycledViews.get(viewType);
            owner.viewTypes.add(viewType);
            View convertView = null;
            if(!recycled.isEmpty())
            {
                convertView = (View)recycled.get(0);
                recycled.remove(0);
            }
            View view = owner.adapter.getView(i, convertView, owner.container);
            inUse.add(view);
            LinearLayout.LayoutParams layoutparams;
            // A horizontal container wraps width and fills height. Otherwise width fills and
            // height wraps.
            if(owner.orientation == LinearLayout.HORIZONTAL)
                layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            else
                layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every child except the last gets a 1-pixel bottom margin, so with 3 items only the
            // first two get one.
            if(i < count - 1)
                layoutparams.setMargins(0, 0, 0, 1);
            owner.container.addView(view, layoutparams);
        }

        owner.container.requestLayout();
    }
}
