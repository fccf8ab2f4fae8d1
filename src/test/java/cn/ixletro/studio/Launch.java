/*
 * Walks the app's screens in a test run, starting from the launch intent and building each
 * activity from the intent the previous one started. It prints each screen's view tree with ids,
 * texts, backgrounds and pager positions. The walk stops when no activity is started or when the
 * started intent names no component.
 */
package cn.ixletro.studio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the host does: launches the manifest's launcher activity, follows each
 * activity it starts, and prints what every screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Runs posted work so that views and follow-up starts exist before printing.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
			print(activity.findViewById(android.R.id.content), "  ");
			intent = shadowOf(activity).getNextStartedActivity();
			// An implicit intent, such as a store link, can't be built as an activity here, so it
			// is printed and the walk ends.
			if (intent != null && intent.getComponent() == null) {
				System.out.println("-> " + intent);
				intent = null;
			}
		}
	}

	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Only positive ids are named; a view without one has NO_ID.
		if (view.getId() > 0) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Exception e) {
				// Ids made at runtime have no resource entry, so the number is printed instead.
				line.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		// The background is named only when it was inflated from a drawable resource, which gives
		// a positive id.
		int background = view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
		if (background > 0) {
			line.append(" background @drawable/").append(view.getResources().getResourceEntryName(background));
		}
		if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
			// Pages are counted from one.
			line.append(" page ").append(((ViewPager) view).getCurrentItem() + 1)
					.append(" of ").append(((ViewPager) view).getAdapter().getCount());
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
