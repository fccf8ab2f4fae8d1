/*
 * Lists installed non-system packages and answers whether a catalog id or a package name is among
 * them. Every query clears and refills one shared static list and returns that same list, so a
 * list held from an earlier call changes on the next call.
 */
package cn.ixletro.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InstalledApps {
	private static List installedPackages = new ArrayList();
	
	
	public static List getInstalledPackages(Context cx) {
		installedPackages.clear();
		List pkgs = cx.getPackageManager().getInstalledApplications(0);
		if (pkgs != null && pkgs.size() > 0) {
			for (Iterator i = pkgs.iterator(); i.hasNext();) {
				ApplicationInfo info = (ApplicationInfo) i.next();
				// System apps and updates to system apps are left out, so a preinstalled app
				// counts as not installed.
				if (info.packageName == null
						|| (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
						|| (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
					continue;
				}
					
				installedPackages.add(info.packageName);
			}
		}

		return installedPackages;
	}

	public static boolean isAppInstalled(Context cx, int id) {
		AppCatalog appCatalog = new AppCatalog();
		String packageName = appCatalog.getPackageById(id);
		List installed = getInstalledPackages(cx);
		if (installed.contains(packageName)) {
			return true;
		}

		return false;
	}
	
	public static boolean isPackageInstalled(Context cx, String packageName) {
		List installed = getInstalledPackages(cx);
		if (installed.contains(packageName)) {
			return true;
		}

		return false;
	}	
}
