/*
 * Checks MainActivity's rate-and-share prompt, which is driven by a resume count kept as "times"
 * in the "user_info" preferences. The prompt appears on the fourth resume, but only with a
 * network, and its buttons move the count: share and rate set it to 5, and "next time" pushes it
 * back. Tests also cover the share text per locale, rate when no store app exists, one-shot
 * notification events and the MIUI first resume. setUp marks the guide seen so the launcher does
 * not redirect to it. prompt() and sharedText() are shared with ShareActivity2Test.
 */
package com.mineto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.mineto.adwindow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixletro.studio.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	/**
	 * The preferences that hold the resume count.
	 */
	private final SharedPreferences userInfo =
			RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);

	/** The app's launcher, with an intent for MIUI's permission screen. */
	public static class MiuiMain extends MainActivity {
		@Override
		protected Intent getXiaoMiIntent() {
			return new Intent("miui.intent.action.APP_PERM_EDITOR");
		}
	}

	@Before
	public void setUp() {
		// With "started" set, MainActivity opens no guide and finishes nothing.
		RuntimeEnvironment.getApplication().getSharedPreferences("log", Context.MODE_PRIVATE).edit()
				.putBoolean("started", true).commit();
	}

	/**
	 * A count never written reads as 0.
	 */
	private int times() {
		return userInfo.getInt("times", 0);
	}

	/** The share prompt on screen, or null. */
	static Dialog prompt() {
		// Every dialog shown so far is listed, so only one still showing and holding the confirm
		// button counts; a dismissed prompt yields null.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.dialog_confirm) != null) {
				return dialog;
			}
		}
		return null;
	}

	/** The launcher on its fourth resume, with the prompt on screen. */
	private MainActivity prompted() {
		// Preset to 3 so the resume in setup() makes 4 and shows the prompt.
		userInfo.edit().putInt("times", 3).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(prompt());
		return activity;
	}

	/** The text of the share started last. */
	static String sharedText(android.app.Activity activity) {
		// The share goes out as a chooser titled "Share <title>" that wraps an ACTION_SEND intent
		// carrying the text.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share " + activity.getTitle(),
				chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void theFourthResumeShowsThePromptOnlyWhenOnline() {
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		// The resume in setup() and two more give a count of 3.
		app.pause().resume().pause().resume();
		assertEquals(3, times());

		// The current network info is kept so it can be put back.
		ConnectivityManager connectivity = (ConnectivityManager) app.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Offline, the fourth resume raises the count to 4 and the fifth leaves it there, with no
		// prompt.
		app.pause().resume().pause().resume();
		assertEquals(4, times());
		assertNull(prompt());

		// Once online again, the held count of 4 brings the prompt on the next resume without
		// raising it.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		app.pause().resume();
		assertNotNull(prompt());
		assertEquals(4, times());
	}

	@Test
	public void shareSendsTheTextForTheCountry() {
		MainActivity activity = prompted();
		prompt().findViewById(R.id.dialog_confirm).performClick();
		// Share sends the default text and the store link, logs the shares event, sets the count
		// to 5 and closes the prompt.
		assertTrue(sharedText(activity).startsWith("Come and draw with me: https://play.google.com/store/apps/details?id=cn.ixletro.studio"));
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("onEvent eventid_shares"));
		assertEquals(5, times());
		assertNull(prompt());

		// Taiwan and Hong Kong get traditional characters, mainland China simplified ones.
		String[][] expected = {{"zh-rTW", "我在用這個"}, {"zh-rHK", "我在用這個"}, {"zh-rCN", "我在用这个"}};
		for (String[] row : expected) {
			// The qualifiers apply to activities built after this call.
			RuntimeEnvironment.setQualifiers(row[0]);
			activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// easyShare starts the share directly, without the prompt.
			activity.easyShare();
			assertTrue(sharedText(activity).startsWith(row[1]));
		}
	}

	@Test
	public void rateOpensTheStorePageOrSaysThereIsNoStore() {
		MainActivity activity = prompted();
		ImageView icon = prompt().findViewById(R.id.dialogICon);
		// The prompt shows the app's launcher icon.
		assertEquals(cn.ixletro.studio.R.drawable.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());

		prompt().findViewById(R.id.dialog_confirm_rate).performClick();
		assertEquals("market://details?id=cn.ixletro.studio", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(5, times());

		// prompted() resets the count to 3 and shows a fresh prompt on a new activity.
		activity = prompted();
		// With activity checking on, an intent that nothing resolves makes startActivity throw
		// ActivityNotFoundException; here the store intent does, so a toast appears and the count
		// stays at 4.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		prompt().findViewById(R.id.dialog_confirm_rate).performClick();
		assertEquals(activity.getString(R.string.playstore_not_found), ShadowToast.getTextOfLatestToast());
		assertEquals(4, times());
	}

	@Test
	public void rateIsHiddenInChinaOnly() {
		// Under the zh-rCN locale the rate button is hidden.
		RuntimeEnvironment.setQualifiers("zh-rCN");
		prompted();
		assertEquals(View.GONE, prompt().findViewById(R.id.dialog_confirm_rate).getVisibility());
	}

	@Test
	public void nextTimeWaitsNineteenResumesOnceThenStops() {
		prompted();
		prompt().findViewById(R.id.next_time_btn).performClick();
		// "Next time" sets the count to -15, so 19 more resumes bring it back to 4.
		assertEquals(-15, times());
		assertNull(prompt());

		prompted();
		prompt().findViewById(R.id.next_time_btn).performClick();
		// Though prompted() reset the count to 3, the second "next time" gives 5 rather than -15,
		// so the earlier press is kept apart from the count.
		assertEquals(5, times());
	}

	@Test
	public void notificationEventsAreReportedOnce() {
		// Both flags are set; the launch and a second resume must report each event only once and
		// then clear it.
		userInfo.edit().putBoolean("eventid_noti", true).putBoolean("eventid_noti_enter", true).commit();
		Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
		List<String> events = new ArrayList<String>();
		// Only the onEvent messages logged under the MobclickAgent tag are collected.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			if (item.msg.startsWith("onEvent")) {
				events.add(item.msg);
			}
		}
		assertEquals(Arrays.asList("onEvent eventid_noti", "onEvent eventid_noti_enter"), events);
		assertFalse(userInfo.getBoolean("eventid_noti", true));
		assertFalse(userInfo.getBoolean("eventid_noti_enter", true));
	}

	@Test
	public void onMiuiTheFirstResumeSeedsTheCountAndOpensTheMiuiScreen() {
		// The MIUI check reads this property; the first resume sets the count to 1 and opens the
		// MIUI screen, and the second opens nothing.
		ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
		ActivityController<MiuiMain> app = Robolectric.buildActivity(MiuiMain.class).setup();
		assertEquals("miui.intent.action.APP_PERM_EDITOR", shadowOf(app.get()).getNextStartedActivity().getAction());
		assertEquals(1, times());

		app.pause().resume();
		assertNull(shadowOf(app.get()).getNextStartedActivity());
	}
}
