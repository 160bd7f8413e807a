/*
 * Reads screen facts from resources: whether grids adapt their columns, and the screen width in
 * pixels.
 */
package com.mivorio.dev811354.app967902;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Whether grids adapt their column count to their width, as the resources set it.
     */
    public static boolean useAdaptiveColumns(Context context) {
        // A boolean resource, so resource qualifiers can change it per configuration.
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }

    public static int getScreenWidth(Context context) {
        // Pixels in the current orientation, not dp.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
