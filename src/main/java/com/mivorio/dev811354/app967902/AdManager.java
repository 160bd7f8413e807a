/*
 * Serves asset images as drawables. A cache hit is returned directly; a miss is decoded on one
 * background thread, cached, then handed to a ThumbnailCallback on the main thread. One shared
 * instance, built from the application context, owns the cache, the worker thread and the
 * main-thread handler. It also starts the interstitial load for newly created screens.
 */
package com.mivorio.dev811354.app967902;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the assets off the main thread and keeps the recent ones. Also holds the ad
 * hook that dashboard screens call once created.
 */
public final class AdManager {

    private static AdManager instance;

    private final AssetManager assets;
    private final Resources resources;
    /**
     * Counts entries, so up to 32 drawables stay; the least recently used goes first.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);
    /**
     * One worker, so loads run one at a time in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdManager(Context context) {
        assets = context.getAssets();
        resources = context.getResources();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the shared instance from holding on to an activity.
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the drawable at once when it is cached. Otherwise returns null and hands it to the
     * callback on the main thread once loaded; an asset that cannot be read is not handed on.
     */
    public BitmapDrawable loadDrawable(final String path, final ThumbnailCallback callback) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        // Two calls for the same path before it is cached each queue their own load.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable;
                try (InputStream in = assets.open(path)) {
                    drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    // Nothing is cached and the callback never runs, so a later call for this path
                    // tries again.
                    return;
                }
                cache.put(path, drawable);
                // The callback touches views, so it is posted to the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDrawableLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    /**
     * Starts loading the interstitial for the next screen change.
     */
    public static void onActivityCreated() {
        AdNetwork.INTERSTITIAL.loadAd();
    }
}
