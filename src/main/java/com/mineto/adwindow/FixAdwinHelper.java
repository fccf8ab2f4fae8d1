package com.mineto.adwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chartboost.sdk.View.ViewListAdapter;

import cn.ixletro.ads.AppCatalog;
import cn.ixletro.ads.AppIconAdapter;

/**
 * The ad window: a row of house-ad icons in the activity's container. A tap on an icon opens that
 * app's store page.
 */
public class FixAdwinHelper {
	private static FixAdwinHelper instance;
	private Activity activity;

	/**
	 * One helper serves every activity; each call makes the given one current.
	 */
	public static synchronized FixAdwinHelper getInstance(Context context) {
		if (instance == null) {
			instance = new FixAdwinHelper();
		}
		instance.activity = (Activity) context;
		return instance;
	}

	/**
	 * Fills the container anew with the icons of promoted apps that are not installed, in
	 * shuffled order. Each icon's tag is its app id.
	 */
	public void freshAdWindow(LinearLayout container) {
		AppIconAdapter adapter = new AppIconAdapter(activity);
		adapter.shuffle(activity);
		new ViewListAdapter(container, adapter);
		final AppCatalog catalog = new AppCatalog();
		for (int i = 0; i < container.getChildCount(); i++) {
			container.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// buildReferrerParams reads this static field, so it must be set before openApp.
					AppCatalog.medium = "adwindow";
					catalog.openApp(v.getContext(), (Integer) v.getTag());
				}
			});
		}
	}

	/**
	 * Drops the activity, so a destroyed activity is not kept.
	 */
	public void onDestory() {
		activity = null;
	}
}
