package com.chartboost.sdk.View;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;
import java.net.URLDecoder;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Routes chartboost: URLs from the page to the handlers held by adView.
 */
class HtmlWebViewClient extends WebViewClient {
    public HtmlWebViewClient(final HtmlImpressionView owner, HtmlImpressionView adView) {
        super();
        this.owner = owner;
        this.adView = adView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (adView != null && adView.readyListener != null) {
            adView.readyListener.onComplete();
        }
    }
    
    @Override
    public void onReceivedError(WebView view, final int codeAsInt, final String description, final String failingUrl) {
        if (adView.completionListener != null) {
            adView.completionListener.onComplete();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme;
        // When a URL cannot be parsed, closeListener is called and the WebView is allowed to load the URL.
        try {
            scheme = new URI(url).getScheme();
        } catch (Exception e) {
            if (adView.closeListener != null) {
                adView.closeListener.onComplete();
            }
            return false;
        }
        if (scheme.equals("chartboost")) {
            String[] components = url.split("/");

            if (components.length < 3) {
                if (adView.closeListener != null) {
                    adView.closeListener.onComplete();
                }
                return false;
            }

            String destination = components[2];
            if (destination.equals("close")) {
                if (adView.closeListener != null) {
                    adView.closeListener.onComplete();
                }
            } else if (destination.equals("link")) {
                if (components.length < 4) {
                    if (adView.closeListener != null) {
                        adView.closeListener.onComplete();
                    }
                    return false;
                }

                String path = null;
                JSONObject extra = null;
                try {
                    // A decoding or JSON failure is only printed, and clickListener still runs
                    // with whatever was set, for example a valid path with extra left null.
                    path = URLDecoder.decode(components[3], "UTF-8");

                    if (components.length > 4) {
                        JSONTokener tokener = new JSONTokener(URLDecoder.decode(components[4], "UTF-8"));
                        extra = new JSONObject(tokener);
                    }
                    
                } catch (Exception e) {
                	e.printStackTrace();
                }

                if (adView.clickListener != null) {
                    adView.clickListener.onEvent(path, extra);
                }
            }
        }
        // Any URL that parsed returns true, so the WebView does not load it. This includes a
        // chartboost action other than close or link, and URLs with any other scheme.
        return true;
    }
    
    final HtmlImpressionView owner;
    private HtmlImpressionView adView;
}
