package com.chartboost.sdk.View;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Rebuilds the container's children from the adapter and reuses views of the same item view type.
 */
class ListDataObserver extends DataSetObserver
{
    final ViewListAdapter owner;

    ListDataObserver(ViewListAdapter viewlistadapter)
    {
        super();
        owner = viewlistadapter;
    }

    @Override
    public void onChanged()
    {
        // viewTypes must stay parallel with the container's children, one type per child index.
        // Every current child is moved from in-use to recycled.
        int j = owner.container.getChildCount();
        for(int k = 0; k < j; k++)
        {
            List inUse = ((List)owner.inUseViews.get((Integer) owner.viewTypes.get(k)));
            List recycled = ((List)owner.recycledViews.get((Integer) owner.viewTypes.get(k)));
            View view1 = owner.container.getChildAt(k);
            inUse.remove(view1);
            recycled.add(view1);
        }

        owner.viewTypes.clear();
        owner.container.removeAllViews();

        j = owner.adapter.getCount();
        for(int i = 0; i < j; i++)
        {
            int l = owner.adapter.getItemViewType(i);
            List inUse = ((List)owner.inUseViews.get(l));
            List recycled = ((List)owner.recycledViews.get(l));
            owner.viewTypes.add(Integer.valueOf(l));
            Object obj = null;
            // The first recycled view of this type is reused. When there is none, null is passed
            // and the adapter creates a new view.
            if(!recycled.isEmpty())
            {
                obj = (View)recycled.get(0);
                recycled.remove(0);
            }
            View view = owner.adapter.getView(i, ((View) (obj)), owner.container);
            inUse.add(view);
            LinearLayout.LayoutParams layoutparams;
            // Orientation 0 (horizontal) wraps width and fills height. Otherwise width fills and
            // height wraps (-1 is MATCH_PARENT, -2 is WRAP_CONTENT).
            if(owner.orientation == 0)
                layoutparams = new LinearLayout.LayoutParams(-2, -1);
            else
                layoutparams = new LinearLayout.LayoutParams(-1, -2);
            // Leaves a 1-pixel bottom gap between items and none after the last one.
            if(i < j - 1)
                layoutparams.setMargins(0, 0, 0, 1);
            owner.container.addView(view, layoutparams);
        }

        owner.container.requestLayout();
    }
}
