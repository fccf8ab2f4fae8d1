package com.chartboost.sdk.View;

import android.content.Context;
import android.webkit.WebView;

public class y extends AdContainerView
{
  /** HTML ad view that this container belongs to. */
  final x b;

  /** The web view. */
  public WebView a;

	public y(x owner, Context context, String html)
	{
		super(owner, context);
		
		this.b = owner;
		
		setFocusable(false);
		
		a = new z(owner, context);
		a.setWebViewClient(new aa(owner, owner));
		addView(a);

        // Relative paths in the html resolve against the app's asset folder, and the string is
        // read as UTF-8.
        a.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
	}

   @Override
   protected void a(int width, int height) {
   }
}
