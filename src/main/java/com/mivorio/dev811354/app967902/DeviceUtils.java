/*
 * Answers whether the app may change the wallpaper on this device.
 */
package com.mivorio.dev811354.app967902;

import android.app.WallpaperManager;
import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * True when the device has no wallpaper, or its policy forbids setting one.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Below Android N this is always false, because the && stops before isWallpaperSupported
        // and isSetWallpaperAllowed are called. MivorioApplication.onCreate must have run first.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !(wallpaperManager.isWallpaperSupported() && wallpaperManager.isSetWallpaperAllowed());
    }
}
