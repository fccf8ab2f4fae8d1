/*
 * Checks ShareActivity2 through two small launchers. CompatMain supplies the guide intent;
 * MiuiCompatMain turns off the automatic prompt and supplies an intent for the MIUI permission
 * screen. A launch before the guide is seen opens the guide and finishes. Once it is seen, the
 * fourth resume brings up the prompt, whose rate and share buttons are used in turn. prompt() and
 * sharedText() come from ShareActivityTest.
 */
package com.mineto.activity;

import static com.mineto.activity.ShareActivityTest.prompt;
import static com.mineto.activity.ShareActivityTest.sharedText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mineto.adwindow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;

import cn.ixletro.studio.GuideActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareActivity2Test {

	/** An AppCompat launcher built on ShareActivity2. */
	public static class CompatMain extends ShareActivity2 {
		@Override
		protected Intent getGuideIntent() {
			// Returned to the base class when the guide has not been seen yet.
			return new Intent(this, GuideActivity.class);
		}
	}

	/** An AppCompat launcher without the automatic prompt, with an intent for MIUI's permission screen. */
	public static class MiuiCompatMain extends ShareActivity2 {
		{
			// An instance initializer runs as the object is built, before onCreate, so the prompt
			// is off for the whole lifecycle.
			autoCheckShare = false;
		}

		@Override
		protected Intent getXiaoMiIntent() {
			// Only the action is checked, so nothing has to resolve it.
			return new Intent("miui.intent.action.APP_PERM_EDITOR");
		}
	}

	@Test
	public void opensTheGuideFirstThenPromptsOnTheFourthResumeToRateAndShare() {
		CompatMain first = Robolectric.buildActivity(CompatMain.class).setup().get();
		Intent guide = shadowOf(first).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		// The guide is started with NEW_TASK as its only flag.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, guide.getFlags());
		assertTrue(first.isFinishing());

		Context app = RuntimeEnvironment.getApplication();
		// Marking the guide seen keeps the next launch from redirecting.
		app.getSharedPreferences("log", Context.MODE_PRIVATE).edit().putBoolean("started", true).commit();
		SharedPreferences userInfo = app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// The resume in setup() raises the count to 4, which brings the prompt.
		userInfo.edit().putInt("times", 3).commit();
		CompatMain activity = Robolectric.buildActivity(CompatMain.class).setup().get();

		// Rate opens the store page and moves the count from 4 to 5.
		prompt().findViewById(R.id.dialog_confirm_rate).performClick();
		assertEquals("market://details?id=cn.ixletro.studio", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(5, userInfo.getInt("times", 0));

		// The prompt is still showing after rate, so share can be tapped; share then dismisses it.
		prompt().findViewById(R.id.dialog_confirm).performClick();
		assertTrue(sharedText(activity).contains("details?id=cn.ixletro.studio"));
		assertNull(prompt());
	}

	@Test
	public void onMiuiTheMiuiScreenOpensOnlyOnTheFirstResumeEvenWithoutThePrompt() {
		// The MIUI check reads this system property.
		ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
		ActivityController<MiuiCompatMain> app = Robolectric.buildActivity(MiuiCompatMain.class).setup();
		assertEquals("miui.intent.action.APP_PERM_EDITOR", shadowOf(app.get()).getNextStartedActivity().getAction());

		// A later resume starts nothing, though the prompt is off.
		app.pause().resume();
		assertNull(shadowOf(app.get()).getNextStartedActivity());
	}
}
