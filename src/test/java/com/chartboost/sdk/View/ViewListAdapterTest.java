/*
 * Checks that ViewListAdapter turns a BaseAdapter's items into the children of a LinearLayout, one
 * view per item, and rebuilds them when the data changes. Items gives two view types by a leading
 * '#'. The test first fills two items and inspects the layout params, then swaps in three items
 * and checks that existing views are handed back by view type rather than by position, with the
 * adapter's text rebound to them.
 */
package com.chartboost.sdk.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewListAdapterTest {

    /** Items starting with '#' are buttons (view type 1), the rest plain texts (type 0). */
    static class Items extends BaseAdapter {
        /**
         * Changed in place by the test, which then calls notifyDataSetChanged.
         */
        final List<String> items = new ArrayList<String>();

        @Override public int getCount() { return items.size(); }
        @Override public Object getItem(int position) { return items.get(position); }
        @Override public long getItemId(int position) { return position; }
        @Override public int getViewTypeCount() { return 2; }
        @Override public int getItemViewType(int position) { return items.get(position).startsWith("#") ? 1 : 0; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused views can be cast here because Button is itself a TextView.
            TextView view = (TextView) convertView;
            if (view == null) {
                // A view is built only when none is offered for reuse; the kind follows the item's
                // type.
                view = getItemViewType(position) == 1 ? new Button(parent.getContext()) : new TextView(parent.getContext());
            }
            view.setText(items.get(position));
            return view;
        }
    }

    @Test
    public void showsOneViewPerItemAndReusesViewsOfTheSameTypeOnChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.HORIZONTAL);
        Items adapter = new Items();
        adapter.items.addAll(Arrays.asList("a", "#b"));

        // The adapter is not kept: the constructor fills the container at once, and the later
        // notifyDataSetChanged still updates it.
        new ViewListAdapter(container, adapter);
        assertEquals(2, container.getChildCount());
        View text = container.getChildAt(0);
        View button = container.getChildAt(1);
        LinearLayout.LayoutParams first = (LinearLayout.LayoutParams) text.getLayoutParams();
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, first.width);
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, first.height);
        // The first child gets a bottom margin of 1 while the second, the button, gets 0.
        assertEquals(1, first.bottomMargin);
        assertEquals(0, ((LinearLayout.LayoutParams) button.getLayoutParams()).bottomMargin);

        adapter.items.clear();
        adapter.items.addAll(Arrays.asList("#c", "d", "e"));
        // The container is checked right after this call, so the rebuild happens synchronously.
        adapter.notifyDataSetChanged();
        assertEquals(3, container.getChildCount());
        // "#c" is type 1, so the old button moves to slot 0; "d" is type 0 and takes the old text
        // view; "e" gets a new TextView.
        assertSame(button, container.getChildAt(0));
        assertSame(text, container.getChildAt(1));
        assertEquals("#c", ((TextView) button).getText().toString());
        assertEquals("e", ((TextView) container.getChildAt(2)).getText().toString());
    }
}
