/*
 * Checks that the referrer string of an install-referrer broadcast is stored unchanged in the
 * install_campaign preferences.
 */
package cn.ixletro.studio.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoodleJoyReceiverTest {

	@Test
	public void anInstallReferrerBroadcastRecordsItsCampaign() {
		Context app = RuntimeEnvironment.getApplication();
		// setPackage limits delivery to this app's receivers.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=friend&utm_campaign=spring"));
		// Delivery is posted to the main looper, so the looper must be idled before the preference
		// is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("utm_source=friend&utm_campaign=spring",
				app.getSharedPreferences("install_campaign", Context.MODE_PRIVATE).getString("referrer", null));
	}
}
