/*
 * Stand-in for Umeng's update service (its server can't be reached from here): reports that no
 * update server is reachable, so the app stays as it is.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "no update server is reachable; " + context.getPackageName() + " is not updated");
    }
}
