/*
 * Checks the ad window. FixAdwinHelper.freshAdWindow fills a container with one icon per listed
 * app that is not installed, each tagged with its app id, and a tap opens that app's store page
 * with a referrer marking the ad window. One test shows an icon still opens its link after a
 * second MainActivity is destroyed. Another shows UpdateWindowService is declared and tells MIUI
 * by a system property.
 */
package com.mineto.adwindow;

import static cn.ixletro.ads.TestApps.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;
import java.util.HashSet;

import cn.ixletro.ads.AppCatalog;
import cn.ixletro.ads.PosterDialog;
import cn.ixletro.studio.MainActivity;
import cn.ixletro.studio.R;

@RunWith(RobolectricTestRunner.class)
public class AdWindowTest {

	@Test
	public void theAdWindowShowsAppsNotInstalledAndOpensTheirStorePages() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout container = new LinearLayout(activity);
		// Icons are built in this activity, and the store intent is recorded on it.
		FixAdwinHelper helper = FixAdwinHelper.getInstance(activity);
		helper.freshAdWindow(container);
		// With nothing installed the window shows four icons.
		assertEquals(4, container.getChildCount());

		AppCatalog catalog = new AppCatalog();
		// Installing every listed app except two leaves only those two to show.
		for (int id : PosterDialog.allAppIds) {
			if (id != AppCatalog.GroupID.KidsDoodle && id != AppCatalog.GroupID.DoodleJoy) {
				install(catalog.getPackageById(id), 0);
			}
		}
		helper.freshAdWindow(container);
		assertEquals(2, container.getChildCount());
		// Tags hold app ids; they are compared as a set because their order is not fixed.
		int first = (Integer) container.getChildAt(0).getTag();
		assertEquals(new HashSet<Object>(Arrays.asList(AppCatalog.GroupID.KidsDoodle, AppCatalog.GroupID.DoodleJoy)),
				new HashSet<Object>(Arrays.asList(first, container.getChildAt(1).getTag())));

		container.getChildAt(0).performClick();
		String link = shadowOf(activity).getNextStartedActivity().getDataString();
		assertTrue(link.startsWith("market://details?id=" + catalog.getPackageById(first) + "&referrer="));
		// "%3D" is an encoded '=', so the referrer carries utm_medium=adwindow.
		assertTrue(link.contains("utm_medium%3Dadwindow"));
	}

	@Test
	public void anIconStillOpensItsStorePageAfterASecondWindowIsDestroyed() {
		// With "started" set, MainActivity stays open instead of opening the guide.
		RuntimeEnvironment.getApplication().getSharedPreferences("log", 0).edit().putBoolean("started", true).commit();
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout container = (LinearLayout) first.findViewById(R.id.ad_container);
		// A second window is built and fully destroyed before the first window's icon is tapped;
		// the store link must still start from the first activity.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();

		container.getChildAt(0).performClick();
		assertTrue(shadowOf(first).getNextStartedActivity().getDataString().startsWith("market://details?id="));
	}

	@Test
	public void theServiceIsDeclaredAndMiuiIsToldByItsProperty() {
		Application app = RuntimeEnvironment.getApplication();
		UpdateWindowService.startService(app);
		Intent started = shadowOf(app).getNextStartedService();
		// A non-null result shows the manifest declares the service the helper starts.
		assertNotNull(app.getPackageManager().resolveService(started, 0));

		// Without the property MIUI is not reported; once it is set, it is.
		assertFalse(UpdateWindowService.isMiuiInstalled(app));
		ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
		assertTrue(UpdateWindowService.isMiuiInstalled(app));
	}
}
