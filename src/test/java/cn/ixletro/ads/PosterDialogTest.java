/*
 * Checks when PosterDialog shows and what it does: the two-minute wait in a new process, the
 * rotation across restarts, skipping installed apps, the delayed tap that opens the store, and
 * closing. TestApps moves the dialog's static last-shown time and index, since the dialog reads
 * the wall clock.
 */
package cn.ixletro.ads;

import static cn.ixletro.ads.TestApps.elapse;
import static cn.ixletro.ads.TestApps.install;
import static cn.ixletro.ads.TestApps.newProcess;
import static cn.ixletro.ads.TestApps.posterDue;
import static cn.ixletro.ads.TestApps.shownPoster;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cn.ixletro.studio.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PosterDialogTest {

	@Before
	public void setUp() throws Exception {
		// Gives each test a new process's poster state; the started flag makes MainActivity skip
		// the guide it opens on a fresh install.
		newProcess();
		RuntimeEnvironment.getApplication().getSharedPreferences("log", Context.MODE_PRIVATE).edit()
				.putBoolean("started", true).commit();
	}

	private static int posterImage(PosterDialog poster) {
		ImageView image = poster.findViewById(R.id.interstitialDefaultImageView);
		// The drawable's source resource id tells which app's poster is shown.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static PosterDialog showDue(Activity activity) throws Exception {
		posterDue();
		assertTrue(PosterDialog.showIfDue(activity));
		return shownPoster();
	}

	private static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).toString();
	}

	@Test
	public void aPosterIsDueTwoMinutesIntoAProcessAndTheRotationGoesOnAfterARestart() throws Exception {
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(shownPoster());
		// At 118 s in, a resume finds nothing due; 2.5 s more makes 120.5 s, past two minutes, so
		// the next resume shows the first poster.
		elapse(118000);
		app.pause().resume();
		assertNull(shownPoster());
		elapse(2500);
		app.pause().resume();
		assertEquals(R.drawable.kaleidomagic_poster, posterImage(shownPoster()));
		shownPoster().dismiss();
		app.pause().stop().destroy();

		// After a new process the rotation does not start over: the next poster is the second
		// app's.
		newProcess();
		app = Robolectric.buildActivity(MainActivity.class).setup();
		elapse(121000);
		app.pause().resume();
		assertEquals(R.drawable.kidsdoodle_poster, posterImage(shownPoster()));
	}

	@Test
	public void installedAppsAreSkippedForGoodAndNothingShowsOnceAllAreMarked() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		install("cn.ixletro.studio.kaleidomagic", 0);
		// With KaleidoMagic installed, the rotation passes it over.
		assertEquals(R.drawable.kidsdoodle_poster, posterImage(showDue(activity)));

		// Uninstalling it and starting a new process still skips it, so the skip is remembered
		// beyond the package check.
		shadowOf(activity.getPackageManager()).removePackage("cn.ixletro.studio.kaleidomagic");
		newProcess();
		assertEquals(R.drawable.kidsdoodle_poster, posterImage(showDue(activity)));

		// Marking the App_ flag of every poster app in the activity's preferences leaves nothing
		// to show, even though a poster is due.
		SharedPreferences.Editor flags = activity.getPreferences(Context.MODE_PRIVATE).edit();
		for (int id : PosterDialog.appIds) {
			flags.putBoolean("App_" + id, true);
		}
		flags.commit();
		posterDue();
		assertFalse(PosterDialog.showIfDue(activity));
	}

	@Test
	public void aTapAfterTheFirstSecondOpensTheStoreAndReportsTheClick() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PosterDialog poster = showDue(activity);
		ImageView image = poster.findViewById(R.id.interstitialDefaultImageView);

		// A tap within the first second is ignored: the poster stays and no store page opens.
		image.performClick();
		assertTrue(poster.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A real sleep, because the one-second gate is measured on the wall clock.
		Thread.sleep(1001);
		image.performClick();
		// The referrer names poster as the medium, and the click is logged under the EasyTracker
		// tag with the app's name.
		assertEquals("market://details?id=cn.ixletro.studio.kaleidomagic&referrer=utm_source%3Dpreface"
				+ "%26utm_medium%3Dposter%26utm_term%3Dcross%26utm_content%3Ddjs%26utm_campaign%3Dhouse_ads",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(poster.isShowing());
		assertTrue(logs("EasyTracker").contains("poster/Kaleido Magic/click/0"));
	}

	@Test
	public void theCloseButtonAndBackClose() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PosterDialog poster = showDue(activity);
		poster.findViewById(R.id.defaultCloseButton).performClick();
		assertFalse(poster.isShowing());

		poster = showDue(activity);
		assertTrue(poster.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(poster.isShowing());
	}
}
