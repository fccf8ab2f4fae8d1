package com.chartboost.sdk.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.impression.Impression;
import com.chartboost.sdk.impression.ImpressionState;
import com.chartboost.sdk.util.AssetCallback;
import com.chartboost.sdk.util.AssetLoader;

import org.json.JSONObject;

/**
 * Holds one impression's presented view, asset counters and listeners.
 */
public abstract class ImpressionView {
    private AdContainerView presentedView;
    public JSONObject assets;
    protected int expectedAssetCount = 0;
    private int loadedAssets;
    private int processedAssets;
    private int requestedAssets;

    protected Impression impression;
    protected abstract AdContainerView createView(Context activity);

    public EventListener clickListener = null;
    public CompletionListener readyListener = null;
    public CompletionListener completionListener = null;
    public CompletionListener closeListener = null;

    public ImpressionView(Impression parent) {
        impression = parent;
        presentedView = null;
    }

    /**
     * Releases the view and drops the listeners and assets. The asset counters are reset only by
     * onAssetsReceived.
     */
    public void reset() {
        releasePresentedView();
        readyListener = null;
        completionListener = null;
        clickListener = null;
        closeListener = null;
        assets = null;
    }

    /**
     * Counts a finished asset load; a null image counts as not loaded.
     */
    public void onAssetLoaded(Bitmap image) {
        if (image != null) {
            loadedAssets++;
        }
        processedAssets++;

        // Once all expected assets are processed and not all of them loaded, report completion.
        if (processedAssets == expectedAssetCount && !allAssetsLoaded()) {
            if (completionListener != null) {
                completionListener.onComplete();
            }
        }
    }

    /**
     * Helper function to load assets into the impression.
     */
    protected void loadAsset(String name, AssetCallback callback) {
        loadAssetFrom(assets, name, callback, null);
    }

    /**
     * Resets the asset counters and reads the "assets" object from the given JSON.
     */
    public void onAssetsReceived(JSONObject json) {
        // expectedAssetCount is not reset here, so it keeps whatever value is set elsewhere.
        processedAssets = 0;
        requestedAssets = 0;
        loadedAssets = 0;

        // A missing or non-object "assets" reports completion at once. assets stays null, and
        // loadAsset needs it to be non-null.
        assets = json.optJSONObject("assets");
        if (assets == null) {
            if (completionListener != null) {
                completionListener.onComplete(); // Nothing to download
            }
        }
    }

    /**
     * Loads an asset from the given JSONObject (ex. "assets"), with name containing the asset name
     */
    protected void loadAssetFrom(JSONObject source, String name, AssetCallback callback, Bundle callbackData) {
        JSONObject asset = source.optJSONObject(name);

        // A missing entry counts as processed but neither requested nor loaded. A present one
        // counts as requested before the load starts.
        if (asset != null) {
            requestedAssets++;
            // optString gives an empty string when "url" or "checksum" is absent.
            String url = asset.optString("url");
            String checksum = asset.optString("checksum");
            AssetLoader.getInstance().load(url, checksum, callback, null, callbackData);
        } else {
            onAssetLoaded((Bitmap)null);
        }
    }

    /**
     * Checks whether every requested asset has loaded and notifies the ready listener if so.
     *
     * @return whether or not all assets have been fully loaded
     */
    public boolean allAssetsLoaded() {
        // This is true when nothing was requested, since 0 equals 0. Every call that finds it true
        // notifies readyListener again.
        boolean allOK = (loadedAssets == requestedAssets);
        if (allOK) {
            if (readyListener != null) {
                readyListener.onComplete(); // All assets are downloaded.
            }
        }

        return allOK;
    }

    /**
     * Proceeds only in WaitingForDisplay and notifies Chartboost before creating the view. It
     * returns false with presentedView null when there is no host activity or prepare fails.
     */
    public boolean prepareToShow() {
        boolean success = false;
        if (impression.state == ImpressionState.CBImpressionStateWaitingForDisplay) {
            Chartboost.getInstance().onImpressionShowing(impression);

            final Activity activity = Chartboost.getInstance().getHostActivity();
            if (activity == null) {
                presentedView = null;
            } else {
                // Create the view for this activity.
                presentedView = createView(activity);
                if (presentedView.prepare(activity)) {
                    success = true;
                } else {
                    presentedView = null;
                }
            }
        }
        return success;
    }

    public AdContainerView getPresentedView() {
        return presentedView;
    }

    /**
     * Calling this again is a no-op once presentedView is null.
     */
    public void releasePresentedView() {
        if (presentedView != null) {
            presentedView.release();
        }

        presentedView = null;
    }
}
