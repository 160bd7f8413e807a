/*
 * Makes dashboard screens build their content at the end of onCreate.
 */
package com.mivorio.dev811354.app967902;

import android.os.Bundle;

/**
 * Base of the dashboard screens: their content is in place by the end of onCreate, before
 * DashboardActivity looks up its views.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the theme set there is already in place when the content
        // view is set.
        initActivity();
    }
}
