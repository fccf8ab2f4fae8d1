/*
 * Checks that AppIconAdapter lists every promoted app except ones installed as user apps and caps
 * its count. Also checks that each view's tag and icon are bound to its item, reusing a view that
 * is passed in.
 */
package cn.ixletro.ads;

import static cn.ixletro.ads.TestApps.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppIconAdapterTest {

	private static int icon(View view) {
		ImageView image = view.findViewById(R.id.app_ads_icon);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsTheAppsNotInstalledAndShowsAtMostTheLimit() {
		// A package carrying FLAG_SYSTEM does not count as installed here, so only KaleidoMagic
		// drops out of the expected list.
		install("cn.ixletro.studio.kaleidomagic", 0);
		install("cn.bejoy.doodlekids", ApplicationInfo.FLAG_SYSTEM);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppIconAdapter adapter = new AppIconAdapter(activity);

		List<Integer> listed = new ArrayList<Integer>();
		for (Object entry : adapter.items) {
			listed.add(((AppEntry) entry).appId);
		}
		List<Integer> expected = new ArrayList<Integer>();
		for (int id : PosterDialog.allAppIds) {
			if (id != AppCatalog.GroupID.KaleidoMagic) {
				expected.add(id);
			}
		}
		assertEquals(expected, listed);
		// getCount stops at four even when more items are listed.
		assertEquals(4, adapter.getCount());

		// The list is shuffled first, so each view is checked against whatever item sits at its
		// position rather than a fixed app.
		adapter.shuffle(activity);
		AppCatalog catalog = new AppCatalog();
		LinearLayout parent = new LinearLayout(activity);
		View view = adapter.getView(0, null, parent);
		assertEquals(adapter.getItem(0), view.getTag());
		assertEquals(catalog.getIconById((Integer) adapter.getItem(0)), icon(view));

		// A convertView is returned as is, with its tag and icon rebound to the new position.
		assertSame(view, adapter.getView(1, view, parent));
		assertEquals(adapter.getItem(1), view.getTag());
		assertEquals(catalog.getIconById((Integer) adapter.getItem(1)), icon(view));
	}
}
