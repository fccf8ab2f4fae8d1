/*
 * Checks how MainActivity launches. On a fresh install it opens GuideActivity and finishes. On a
 * later launch it stays, updates the online config, checks once for updates, starts
 * UpdateWindowService and fills the ad window.
 */
package cn.ixletro.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.mineto.adwindow.UpdateWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void freshInstallOpensTheGuideAndLaterLaunchesStay() {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent guide = shadowOf(first).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		// The flags must be exactly NEW_TASK, with nothing else set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, guide.getFlags());
		assertTrue(first.isFinishing());

		// Setting the started flag is what makes the next launch count as a later one.
		RuntimeEnvironment.getApplication().getSharedPreferences("log", Context.MODE_PRIVATE)
				.edit().putBoolean("started", true).commit();
		MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(later.isFinishing());
		assertNull(shadowOf(later).getNextStartedActivity());
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("updateOnlineConfig"));
		// Exactly one update check is logged.
		assertEquals(1, ShadowLog.getLogsForTag("UmengUpdateAgent").size());
		assertEquals(UpdateWindowService.class.getName(),
				shadowOf(later).getNextStartedService().getComponent().getClassName());
		ViewGroup adWindow = later.findViewById(R.id.ad_container);
		// Four icons, the adapter's cap, land in the ad container.
		assertEquals(4, adWindow.getChildCount());
	}
}
