/*
 * Builds share texts by formatting a string resource with the running app's package name, so each
 * text carries the link of whichever package calls it.
 */
package com.mineto.adwindow;

import android.content.Context;

/**
 * Share texts, one per audience; each carries this app's store link.
 */
public class Constants {

	public static String ON_LINE_PARA_FB_CLICK_LINK(Context context) {
		return context.getString(R.string.share_text_facebook, context.getPackageName());
	}

	public static String ON_LINE_PARA_WX_CLICK_LINK(Context context) {
		return context.getString(R.string.share_text_wechat, context.getPackageName());
	}

	public static String ON_LINE_PARA_OTHER_SHARE_LINK(Context context) {
		return context.getString(R.string.share_text_other, context.getPackageName());
	}
}
