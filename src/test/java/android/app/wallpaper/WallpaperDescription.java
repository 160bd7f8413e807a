package android.app.wallpaper;

/**
 * Test-only placeholder for a class of Android 16 that Robolectric 4.18.1's ShadowWallpaperManager
 * names in its methods: without it, WallpaperManager cannot load under SDK 35.
 */
public final class WallpaperDescription {
}
