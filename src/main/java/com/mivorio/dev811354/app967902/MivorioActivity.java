/*
 * Gives every screen the same start. The manifest theme is applied before the window exists, then
 * initActivity sets a subclass's content view, title and home button. Subclasses steer this by
 * overriding the title, ad and home hooks, and they must implement initContentView.
 */
package com.mivorio.dev811354.app967902;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. Subclasses call initActivity() right after super.onCreate, which sets
 * their content view, title and home button.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Ads are on for every network but "none".
     */
    public static class AdConfig {
        public boolean isEnabled(Context context, String network) {
            // Case-sensitive and null-tolerant: a null network counts as enabled, and only exactly
            // "none" turns ads off.
            return !"none".equals(network);
        }
    }

    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    protected boolean isAdEnabled() {
        return true;
    }

    protected boolean isAdSupported() {
        return true;
    }

    protected boolean isHomeEnabled() {
        return true;
    }

    protected abstract void initContentView();

    /**
     * The theme the manifest gives this activity, or else the application's. Public, as the
     * framework's own hidden method of this name is.
     */
    public int getThemeResId() {
        try {
            // getThemeResource gives the activity's own theme, or the application's theme when the
            // activity sets none.
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return getApplicationInfo().theme;
        }
    }

    public void refreshAds() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, so the window is made with the theme a subclass chooses.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    protected final void initActivity() {
        // Content comes first, so the title and action bar apply to the view the subclass set.
        initContentView();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // A theme without an action bar leaves this null, and the home button is skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
        }
    }
}
