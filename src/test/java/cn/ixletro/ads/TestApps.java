package cn.ixletro.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Helpers for the tests: installed packages and PosterDialog's per-process state. */
public class TestApps {

	public static void install(String packageName, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** PosterDialog's state as a new process has it. */
	public static void newProcess() throws Exception {
		setPosterField("lastShownTime", 0L);
		setPosterField("currentIndex", -1);
	}

	/** Makes a poster due at once, as if the last one was shown just over the interval ago. */
	static void posterDue() throws Exception {
		setPosterField("lastShownTime", System.currentTimeMillis() - 600001L);
	}

	/** PosterDialog reads the wall clock, so time passes for it by moving its last showing back. */
	static void elapse(long millis) throws Exception {
		setPosterField("lastShownTime", (Long) posterField("lastShownTime").get(null) - millis);
	}

	private static Field posterField(String name) throws Exception {
		Field field = PosterDialog.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static void setPosterField(String name, Object value) throws Exception {
		posterField(name).set(null, value);
	}

	/** The poster on screen, or null. */
	public static PosterDialog shownPoster() {
		Dialog latest = ShadowDialog.getLatestDialog();
		return latest instanceof PosterDialog && latest.isShowing() ? (PosterDialog) latest : null;
	}
}
