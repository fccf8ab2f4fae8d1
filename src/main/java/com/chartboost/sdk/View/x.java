package com.chartboost.sdk.View;

import android.content.Context;

import org.json.JSONObject;

/**
 * Holds the ad's html from the latest assets and builds the container that shows it.
 */
public class x extends t
{
	
	/** The ad's html. */
	private String a = null;
	
	public x(com.chartboost.sdk.b.a_2 closeListener)
	{
		super(closeListener);
	}

	/**
	 * Creates a new ad container for the ad's content.
	 */
	@Override
	protected v a(Context context)
	{
		// Passes the html last stored by a(JSONObject); it is null if no assets have arrived yet.
		return new y(this, context, a);
	}
	
	@Override
	public void a(JSONObject assets)
	{
		String newHtml = assets.optString("html");
		if(newHtml != null)
		{
			a = newHtml;
			e();
		}
	}
}
