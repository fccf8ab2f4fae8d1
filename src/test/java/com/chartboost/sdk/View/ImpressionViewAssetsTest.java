/*
 * Checks how ImpressionView reports on its image assets: ready once every requested asset has
 * loaded, and completion when any fails or none are given. ImageCard records which listener fired;
 * its load feeds in the assets object, sets the expected count, requests each name and then pumps
 * the main looper until a listener fires. The images come from a local file URL, so an unreadable
 * path or a checksum the file does not match yields a null image.
 */
package com.chartboost.sdk.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.chartboost.sdk.impression.Impression;
import com.chartboost.sdk.impression.ImpressionType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImpressionViewAssetsTest {
    /**
     * A file: URI to the launcher icon; the relative path resolves against the working directory,
     * so the tests need the module directory as it.
     */
    private static final String IMAGE = new File("src/main/res/drawable/ic_launcher.png").toURI().toString();

    /** Stands for the SDK's native views, which load their images through loadAsset. */
    static class ImageCard extends ImpressionView {
        /**
         * Listener calls in order; load polls until this is non-empty.
         */
        final List<String> told = new ArrayList<String>();

        ImageCard() {
            super(new Impression(ImpressionType.CBImpressionTypeInterstitial, new JSONObject()));
            readyListener = () -> told.add("ready");
            completionListener = () -> told.add("complete");
        }

        @Override
        protected AdContainerView createView(Context activity) {
            return null;
        }

        List<String> load(String json, String... names) throws Exception {
            onAssetsReceived(new JSONObject(json));
            // One onAssetLoaded is expected per requested name, so two names need two callbacks.
            expectedAssetCount = names.length;
            for (String name : names) {
                // The callback hands on the image, which is null when the asset could not be read.
                loadAsset(name, (image, data) -> onAssetLoaded(image));
            }
            // Up to 200 rounds of 10 ms, about 2 s: the sleep lets the loader's background thread
            // read the file, and idling the main looper runs the callback it posted there.
            for (int i = 0; i < 200 && told.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return told;
        }
    }

    private static String asset(String url, String checksum) {
        return "{\"url\": \"" + url + "\", \"checksum\": \"" + checksum + "\"}";
    }

    @Test
    public void readyOnceEveryRequestedAssetLoaded() throws Exception {
        String json = "{\"assets\": {\"logo\": " + asset(IMAGE, "") + "}}";
        // The second name is absent from the assets object, yet the card still reports ready.
        assertEquals("[ready]", new ImageCard().load(json, "logo", "not-in-assets").toString());
    }

    @Test
    public void completionWhenAnAssetFailsToLoad() throws Exception {
        // The appended suffix names no file, so reading fails and the image is null.
        String unreadable = "{\"assets\": {\"logo\": " + asset(IMAGE + ".missing", "") + "}}";
        assertEquals("[complete]", new ImageCard().load(unreadable, "logo").toString());
        // This checksum is not the file's SHA-1, so the loader drops the image.
        String tampered = "{\"assets\": {\"logo\": " + asset(IMAGE, "0123456789abcdef0123456789abcdef01234567") + "}}";
        assertEquals("[complete]", new ImageCard().load(tampered, "logo").toString());
    }

    @Test
    public void completionAtOnceWithoutAssets() throws Exception {
        ImageCard card = new ImageCard();
        // With no assets key, completion fires at once, without any looper idling.
        card.onAssetsReceived(new JSONObject("{}"));
        assertEquals("[complete]", card.told.toString());
    }
}
