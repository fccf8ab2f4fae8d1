/*
 * Checks the store links AppCatalog opens and how the URL scheme follows the MARKET_NAME entry in
 * the manifest's metadata. Also checks that an unknown app id starts nothing. Links are read back
 * from the activity's record of started intents.
 */
package cn.ixletro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppCatalogTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ShadowActivity started = shadowOf(activity);
	private final AppCatalog catalog = new AppCatalog();

	/**
	 * The developer page opens last, so next() returns it first.
	 */
	private void openAll() {
		catalog.openApp(activity, AppCatalog.GroupID.KidsDoodle);
		catalog.openSelfPage(activity);
		AppCatalog.openDeveloperPage(activity);
	}

	/** The latest store page opened, which is then forgotten. */
	private String next() {
		// Removes the intent as it returns it, so each call moves one page further back.
		return started.getNextStartedActivity().getDataString();
	}

	@Test
	public void storeLinksFollowTheMarketNamedInTheManifest() {
		openAll();
		// The first three links use the market scheme, and app pages add a referrer query.
		assertEquals("market://search?q=pub:HugeTech", next());
		assertTrue(next().startsWith("market://details?id=cn.ixletro.studio&referrer="));
		assertTrue(next().startsWith("market://details?id=cn.bejoy.doodlekids&referrer=utm_source%3Dpreface"));

		// Edits the metadata in the package manager's own record, so the next openAll reads the
		// new market name.
		ApplicationInfo app = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
		app.metaData.putString("MARKET_NAME", "AMAZON_MARKET");
		openAll();
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=cn.bejoy.doodlekids&showAll=1", next());
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=cn.ixletro.studio", next());
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=cn.bejoy.doodlekids", next());

		// With the key removed, and then with no metadata at all, the developer page falls back to
		// the market scheme.
		app.metaData.remove("MARKET_NAME");
		AppCatalog.openDeveloperPage(activity);
		assertEquals("market://search?q=pub:HugeTech", next());

		app.metaData = null;
		AppCatalog.openDeveloperPage(activity);
		assertEquals("market://search?q=pub:HugeTech", next());
	}

	@Test
	public void anIdOutsideTheCatalogOpensNothing() {
		// 999 matches no catalog entry, so no intent is recorded.
		catalog.openApp(activity, 999);
		assertNull(started.getNextStartedActivity());
	}
}
