/*
 * Finds where the calling screen sits in the activity_000_classes resource list.
 */
package com.mivorio.dev811354.app967902;

import android.content.Context;

public final class MenuActionHandler {

    private MenuActionHandler() {
    }

    /**
     * Index of the context's class in activity_000_classes, or -1 when it is not listed.
     */
    public static int getIndex(Context context) {
        String[] menuClasses = context.getResources().getStringArray(R.array.activity_000_classes);
        String cls = context.getClass().getName();
        String prefix = context.getPackageName() + ".";
        for (int i = 0, n = menuClasses.length; i < n; i += 1) {
            // Entries are names relative to the app's package name: with entry Gallery201061, a
            // context of class <package>.Gallery201061 matches. Nested classes match in the $ form
            // that Class.getName gives. The first match wins.
            if (cls.equals(prefix + menuClasses[i])) {
                return i;
            }
        }
        return -1;
    }
}
