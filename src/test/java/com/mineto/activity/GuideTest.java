/*
 * Checks GuideActivity, a three-page pager with a circle indicator. Tapping a page before the last
 * does nothing, while tapping the last page sets "started" in the "log" preferences, starts
 * MainActivity and finishes the guide. A second test recreates the activity and checks that
 * restored pages still show their backgrounds and the last page still leads out. page() reaches a
 * page's view through the fragment the pager created for that position.
 */
package com.mineto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mineto.adwindow.R;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.ixletro.studio.GuideActivity;
import cn.ixletro.studio.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/**
	 * Finds the page fragment by the tag a FragmentPagerAdapter gives it, "android:switcher:<pager
	 * id>:<position>", so the page must already have been created.
	 */
	private static View page(GuideActivity guide, int position) {
		return guide.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager_avater + ":" + position)
				.getView().findViewById(R.id.full_layout);
	}

	@Test
	public void theLastPageMarksTheGuideSeenAndATapOnItOpensTheMainScreen() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.pager_avater);
		assertEquals(3, pager.getAdapter().getCount());
		SharedPreferences log = guide.getSharedPreferences("log", Context.MODE_PRIVATE);
		// Nothing is marked seen before the last page is tapped.
		assertFalse(log.getBoolean("started", false));

		// A tap on the first page neither starts an activity nor finishes the guide.
		page(guide, 0).performClick();
		assertNull(shadowOf(guide).getNextStartedActivity());
		assertFalse(guide.isFinishing());

		((CirclePageIndicator) guide.findViewById(R.id.indicator_va)).setCurrentItem(1);
		// Idling lets the pager settle on page 1; with the default of one page kept on each side,
		// pages 0 and 2 both exist then.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertFalse(log.getBoolean("started", false));

		// Tapping page 2 both stores the flag and leaves for the main screen.
		page(guide, 2).performClick();
		assertTrue(log.getBoolean("started", false));
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void aRecreatedGuideKeepsItsPagesAndItsWayOut() {
		// The controller is kept so the same activity can be recreated.
		ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
		((CirclePageIndicator) controller.get().findViewById(R.id.indicator_va)).setCurrentItem(1);
		// The move to page 1 lets page 2 be created before recreation.
		shadowOf(Looper.getMainLooper()).idle();

		// Recreation restores the page fragments from saved state, and idling lets them attach.
		GuideActivity guide = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The restored first page still has its background set.
		assertNotNull(page(guide, 0).getBackground());
		page(guide, 2).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
