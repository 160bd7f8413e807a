/*
 * Keeps the running Application reachable statically. At start it hands InterstitialHelperBase its
 * context, broadcast manager and audio receiver.
 */
package com.mivorio.dev811354.app967902;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        // Null until onCreate has run; DeviceUtils and WallpaperHelper rely on it.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The audio receiver hears the action it compares against in onReceive.
        InterstitialHelperBase.appContext = this;
        // The manager is stored before the receiver is registered through it.
        InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
    }
}
