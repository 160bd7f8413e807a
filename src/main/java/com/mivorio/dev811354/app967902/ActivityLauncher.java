/*
 * Opens a screen by handing the start over to the interstitial instead of starting it at once.
 */
package com.mivorio.dev811354.app967902;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * Starts the screen around the interstitial, at the moment its ActionTiming chooses.
     */
    public static void start(final Activity activity, final Intent intent) {
        // The intent starts only when the interstitial runs this runnable, so the activity and
        // intent are held until then; this method itself starts nothing.
        AdNetwork.INTERSTITIAL.showWithCallback(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
