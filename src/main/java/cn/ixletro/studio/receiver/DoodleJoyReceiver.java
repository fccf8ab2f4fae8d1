/*
 * Hands every broadcast it receives to a newly created Google Analytics TrackingReceiver, with the
 * same context and intent.
 */
package cn.ixletro.studio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.analytics.tracking.android.TrackingReceiver;

public class DoodleJoyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new TrackingReceiver().onReceive(context, intent);
	}
}
