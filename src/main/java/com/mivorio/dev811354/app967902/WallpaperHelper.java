/*
 * Offers the system wallpaper screen as a fallback and states the preference for the set-as
 * chooser.
 */
package com.mivorio.dev811354.app967902;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's own wallpaper picker, the alternative when no app takes a "set as" request.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * The "set as" chooser is preferred over setting the wallpaper directly.
     */
    public static boolean prefersChooser() {
        return true;
    }

    public static boolean hasAlternative() {
        // resolveActivity is null when no installed activity handles ACTION_SET_WALLPAPER.
        // MivorioApplication.onCreate must have run first.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void openAlternative(Activity activity) {
        // Check hasAlternative first: with no handler, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
