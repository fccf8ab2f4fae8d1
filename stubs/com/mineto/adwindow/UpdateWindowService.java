/*
 * Stand-in for the ad library's push service (an ad service): it starts, logs and stops itself.
 * isMiuiInstalled is real.
 */
package com.mineto.adwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

public class UpdateWindowService extends Service {

    public static void startService(Context context) {
        context.startService(new Intent(context, UpdateWindowService.class));
    }

    /** True when MIUI's system property ro.miui.ui.version.name is set. */
    public static boolean isMiuiInstalled(Context context) {
        try {
            Object version = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return !TextUtils.isEmpty((String) version);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("UpdateWindowService", "no ad push server here; stopping");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
