package com.chartboost.sdk.View;

import android.content.Context;

import com.chartboost.sdk.impression.Impression;

import org.json.JSONObject;

/**
 * Holds the ad's html from the latest assets and builds the container that shows it.
 */
public class HtmlImpressionView extends ImpressionView
{
	
	/** The ad's html. */
	private String html = null;
	
	public HtmlImpressionView(Impression impression)
	{
		super(impression);
	}

	/**
	 * Creates a new ad container for the ad's content.
	 */
	@Override
	protected AdContainerView createView(Context context)
	{
		// Passes the html last stored by onAssetsReceived; it is null if no assets have arrived yet.
		return new HtmlContainerView(this, context, html);
	}
	
	@Override
	public void onAssetsReceived(JSONObject assets)
	{
		String newHtml = assets.optString("html", null);
		if(newHtml != null)
		{
			html = newHtml;
			allAssetsLoaded();
		}
	}
}
