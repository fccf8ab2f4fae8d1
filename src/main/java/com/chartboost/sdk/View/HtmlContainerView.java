/*
 * Shows an HTML ad: a non-focusable container holding one web view that loads the given markup,
 * with layoutContent left empty.
 */
package com.chartboost.sdk.View;

import android.content.Context;
import android.webkit.WebView;

public class HtmlContainerView extends AdContainerView
{
  /** HTML ad view that this container belongs to. */
  final HtmlImpressionView adView;

  /** The web view. */
  public WebView webView;

	public HtmlContainerView(HtmlImpressionView owner, Context context, String html)
	{
		super(owner, context);
		
		this.adView = owner;
		
		setFocusable(false);
		
		webView = new HtmlWebView(owner, context);
		webView.setWebViewClient(new HtmlWebViewClient(owner, owner));
		addView(webView);

        // Relative paths in the markup resolve against the app's assets folder, and no history URL
        // is passed.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
	}

   @Override
   protected void layoutContent(int width, int height) {
   }
}
