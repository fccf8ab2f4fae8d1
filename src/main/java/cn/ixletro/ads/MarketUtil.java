package cn.ixletro.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MarketUtil {
	
	public static int version = 1;
	
	public static boolean isAmazonMarket(Context context) {
		return getMarketName(context).compareTo("AMAZON_MARKET") == 0 ? true : false;
	}
	
	public static boolean isGoogleMarket(Context context) {
		return getMarketName(context).compareTo("GOOGLE_MARKET") == 0 ? true : false;
	}
	
	/**
	 * Reads the MARKET_NAME meta-data from this app's manifest. Package not found gives
	 * GOOGLE_MARKET. Missing meta-data, or meta-data without MARKET_NAME, leaves the empty string,
	 * which matches neither market.
	 */
	private static String getMarketName(Context context) {
		String marketName = "";		
		try {
			ApplicationInfo ai;
			try {
				ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;
				marketName = bundle.getString("MARKET_NAME", "");
			} catch (PackageManager.NameNotFoundException e) {
				marketName = "GOOGLE_MARKET";
				e.printStackTrace();
			}
		} catch (Throwable t) {};

		return marketName;
	}
	
}
