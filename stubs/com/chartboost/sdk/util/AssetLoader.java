/*
 * Stand-in for the ad SDK core's asset loader (the SDK is not served): reads an image from its
 * URL off the main thread, checks it against its checksum (hex SHA-1) and decodes it.
 */
package com.chartboost.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AssetLoader {
    private static AssetLoader instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized AssetLoader getInstance() {
        if (instance == null) {
            instance = new AssetLoader();
        }
        return instance;
    }

    /**
     * Hands the decoded image, or null when it could not be read, did not match a given checksum
     * or did not decode, to callback on the main thread; a given imageView shows it too.
     */
    public void load(final String url, final String checksum, final AssetCallback callback,
            final ImageView imageView, final Bundle data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap image = read(url, checksum);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView != null && image != null) {
                            imageView.setImageBitmap(image);
                        }
                        if (callback != null) {
                            callback.execute(image, data);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap read(String url, String checksum) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = new URL(url).openStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            byte[] bytes = body.toByteArray();
            if (checksum != null && checksum.length() > 0) {
                String actual = String.format("%040x",
                        new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)));
                if (!actual.equalsIgnoreCase(checksum)) {
                    Log.w("AssetLoader", "checksum differs for " + url);
                    return null;
                }
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            Log.w("AssetLoader", "cannot read " + url + ": " + e);
            return null;
        }
    }
}
