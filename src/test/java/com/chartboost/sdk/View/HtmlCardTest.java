/*
 * Checks how HtmlImpressionView reports to its listeners. Receiving assets reports ready, and the
 * created view loads the stored HTML from the asset base URL. The page's URL schemes, load events
 * and back key are turned into close, click, ready and complete calls.
 */
package com.chartboost.sdk.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.chartboost.sdk.impression.Impression;
import com.chartboost.sdk.impression.ImpressionType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HtmlCardTest {
    private final List<String> told = new ArrayList<String>();
    private Activity activity;
    private HtmlImpressionView card;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        card = new HtmlImpressionView(new Impression(ImpressionType.CBImpressionTypeInterstitial, new JSONObject()));
        // Each listener appends a word to told, so a test checks both which listeners were called
        // and in what order.
        card.readyListener = () -> told.add("ready");
        card.completionListener = () -> told.add("complete");
        card.closeListener = () -> told.add("close");
        card.clickListener = (path, extra) -> told.add("click " + path + " " + extra);
    }

    @Test
    public void assetsKeepTheHtmlThatTheCreatedViewLoads() throws Exception {
        card.onAssetsReceived(new JSONObject("{\"html\": \"<b>Hi</b>\"}"));
        // Ready is reported as soon as assets arrive, before any view exists.
        assertEquals("[ready]", told.toString());

        HtmlContainerView view = (HtmlContainerView) card.createView(activity);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(view.webView).getLastLoadDataWithBaseURL();
        // The HTML is loaded with the app's asset folder as its base, so relative links in it
        // resolve to bundled files.
        assertEquals("file:///android_asset/", loaded.baseUrl);
        assertEquals("<b>Hi</b>", loaded.data);
    }

    @Test
    public void thePageTellsTheListeners() throws Exception {
        card.onAssetsReceived(new JSONObject("{\"html\": \"\"}"));
        // Clears the ready from asset delivery so that only page events are counted.
        told.clear();
        HtmlContainerView view = (HtmlContainerView) card.createView(activity);
        WebViewClient client = shadowOf(view.webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(view.webView, "chartboost://close"));
        // A link URL carries two percent-encoded segments, decoded into the click's path and
        // extra.
        assertTrue(client.shouldOverrideUrlLoading(view.webView,
                "chartboost://link/market%3A%2F%2Fdetails%3Fid%3Da.b/%7B%22to%22%3A%22store%22%7D"));
        // A string that is not a URL is not handled by the card, so false is returned.
        assertFalse(client.shouldOverrideUrlLoading(view.webView, "not a url"));
        client.onPageFinished(view.webView, "file:///android_asset/");
        client.onReceivedError(view.webView, -2, "offline", "file:///android_asset/");
        view.webView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // The list holds every call in order: close from the close URL, then the link's click,
        // then the calls made for the unparseable string, the page finish, the load error and the
        // back key.
        assertEquals("[close, click market://details?id=a.b {\"to\":\"store\"}, close, ready, complete, close]",
                told.toString());
    }
}
