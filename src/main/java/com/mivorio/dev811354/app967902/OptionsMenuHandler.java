/*
 * Handles the options items every screen shares; at present only home, which closes the screen.
 */
package com.mivorio.dev811354.app967902;

import android.app.Activity;
import android.view.MenuItem;

public final class OptionsMenuHandler {

    private OptionsMenuHandler() {
    }

    /**
     * The home button closes the screen. Returns false for every item it does not handle.
     */
    public static boolean onOptionsItemSelected(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        // False lets the caller try its own items or fall back to the framework's default.
        return false;
    }
}
