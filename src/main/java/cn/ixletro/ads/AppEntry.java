/*
 * Pairs a catalog app id with its icon drawable for AppIconAdapter.
 */
package cn.ixletro.ads;

public class AppEntry{	
	final AppIconAdapter adapter;
	public int appId;
	public int iconRes;

	AppEntry(AppIconAdapter adapter, int id, int iconResid) {
		this.adapter = adapter;
		appId = id;
		this.iconRes = iconResid;
	}
}
