package com.chartboost.sdk.View;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

class HtmlWebView extends WebView
{
  /** HTML view that this web view belongs to. */
  final HtmlImpressionView owner;
  
  public HtmlWebView(HtmlImpressionView owner, Context context)
  {
    super(context);
    this.owner = owner;
    
    // Fills the container in both directions.
    setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // The background is transparent, so whatever lies behind the ad shows through its html.
    setBackgroundColor(0x00000000);
    getSettings().setJavaScriptEnabled(true);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back or Home notifies the owner's closeListener when one is set. The key still reaches the
    // WebView afterwards.
    if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && owner.closeListener != null)
    {
      owner.closeListener.onComplete();
    }

    return super.onKeyDown(keyCode, event);
  }
}
