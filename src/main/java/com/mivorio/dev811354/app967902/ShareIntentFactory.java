/*
 * Builds a plain-text share of the app, wrapped in a system chooser.
 */
package com.mivorio.dev811354.app967902;

import android.app.Activity;
import android.content.Intent;

public final class ShareIntentFactory {

    private ShareIntentFactory() {
    }

    /**
     * A chooser that shares the app's name and store page as text.
     */
    public static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The text is the app name, a space, then the store page address built from
        // getPackageName, so it always contains the package name.
        intent.putExtra(Intent.EXTRA_TEXT, appName + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // Wrapped in a chooser, so the user picks a target each time and the send intent travels
        // as the chooser's EXTRA_INTENT.
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
