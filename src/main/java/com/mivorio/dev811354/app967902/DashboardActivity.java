/*
 * Base activity for dashboard screens; subclasses use two hooks to choose whether to hide the
 * action bar and whether to load a content banner. While the bar is shown, onCreate finds this
 * activity's position in getActivityClasses() by full class name. It then loads the banner into
 * contentAdLayout when asked, and reports creation to AdManager in every case. The options menu
 * inflates the dashboard menu, adds a share item, and passes other selections to
 * OptionsMenuHandler before the superclass.
 */
package com.mivorio.dev811354.app967902;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    /**
     * Index into getActivityClasses() matching this activity, or -1 while unmatched.
     */
    int selectedIndex = -1;
    private ImageView backgroundImage;

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowContentAd();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        else if (selectedIndex == -1) {
            String[] menuClasses = getActivityClasses();
            String cls = getClass().getName();
            String prefix = getPackageName() + ".";
            // Each entry is prefixed with getPackageName() plus "." before being compared with the
            // full class name. The first match wins, and no match leaves the index at -1.
            for (int i = 0, n = menuClasses.length; i < n; i += 1) {
                if (cls.equals(prefix + menuClasses[i])) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        if (shouldShowContentAd()) {
            LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdBannerHelper.loadBanner(this, contentAdLayout, AdSettings.Placement.CONTENT);
        }
        AdManager.onActivityCreated();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Added in code after the inflated items. SHOW_AS_ACTION_ALWAYS keeps it in the action bar
        // rather than the overflow menu.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(ShareIntentFactory.createShareIntent(this));
            return true;
        }
        // The || short-circuits, so the superclass sees only items the handler did not consume.
        return OptionsMenuHandler.onOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

}
