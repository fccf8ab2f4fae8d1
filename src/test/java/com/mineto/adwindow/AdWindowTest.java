package com.mineto.adwindow;

import static cn.ixletro.ads.TestApps.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

@RunWith(RobolectricTestRunner.class)
public class AdWindowTest {

	@Test
	public void theAdWindowShowsAppsNotInstalledAndOpensTheirStorePages() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout container = new LinearLayout(activity);
		FixAdwinHelper helper = FixAdwinHelper.getInstance(activity);
		helper.freshAdWindow(container);
		assertEquals(4, container.getChildCount());

		AppCatalog catalog = new AppCatalog();
		for (int id : PosterDialog.allAppIds) {
			if (id != AppCatalog.GroupID.KidsDoodle && id != AppCatalog.GroupID.DoodleJoy) {
				install(catalog.getPackageById(id), 0);
			}
		}
		helper.freshAdWindow(container);
		assertEquals(2, container.getChildCount());
		int first = (Integer) container.getChildAt(0).getTag();
		assertEquals(new HashSet<Object>(Arrays.asList(AppCatalog.GroupID.KidsDoodle, AppCatalog.GroupID.DoodleJoy)),
				new HashSet<Object>(Arrays.asList(first, container.getChildAt(1).getTag())));

		container.getChildAt(0).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
				.startsWith("market://details?id=" + catalog.getPackageById(first) + "&referrer="));

		helper.onDestory();
		container.getChildAt(0).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theServiceIsDeclaredAndMiuiIsToldByItsProperty() {
		Application app = RuntimeEnvironment.getApplication();
		UpdateWindowService.startService(app);
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(app.getPackageManager().resolveService(started, 0));

		assertFalse(UpdateWindowService.isMiuiInstalled(app));
		ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
		assertTrue(UpdateWindowService.isMiuiInstalled(app));
	}
}
