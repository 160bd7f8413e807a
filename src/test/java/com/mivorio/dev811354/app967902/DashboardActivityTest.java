/*
 * Exercises DashboardActivity through two small subclasses that override its action-bar, ad,
 * content and class-list hooks. The first test checks the hidden action bar and the index found
 * from the class list. The second checks the share, unhandled and home menu items.
 */
package com.mivorio.dev811354.app967902;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Not in activity_000_classes, so its index is -1.
     */
    public static class HiddenBarDashboard extends DashboardActivity {
        @Override protected boolean shouldHideActionBar() { return true; }
        @Override protected boolean shouldShowContentAd() { return false; }
        @Override protected void initContentView() { setContentView(R.layout.photo_index_main); }
    }

    /**
     * Lists itself second in its own class list, so its index is 1.
     */
    public static class ListedDashboard extends HiddenBarDashboard {
        @Override protected boolean shouldHideActionBar() { return false; }
        @Override protected boolean shouldShowContentAd() { return true; }
        @Override public String[] getActivityClasses() {
            // Names are relative to the package, in Class.getName form with $ for the nested
            // class.
            return new String[] {"Gallery201061", "DashboardActivityTest$ListedDashboard"};
        }
    }

    @Test
    public void hidesTheActionBarWhenItSaysSoElseFindsItsIndex() {
        HiddenBarDashboard hidden = Robolectric.buildActivity(HiddenBarDashboard.class).setup().get();
        assertFalse(hidden.getSupportActionBar().isShowing());
        assertEquals(-1, hidden.selectedIndex);

        ListedDashboard listed = Robolectric.buildActivity(ListedDashboard.class).setup().get();
        assertTrue(listed.getSupportActionBar().isShowing());
        assertEquals(1, listed.selectedIndex);
        // The content ad container ends hidden even though shouldShowContentAd returns true here.
        assertEquals(View.GONE, listed.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void shareItemStartsTheShareChooserAndHomeCloses() {
        ListedDashboard activity = Robolectric.buildActivity(ListedDashboard.class).setup().get();
        MenuItem share = shadowOf(activity).getOptionsMenu().findItem(R.id.share);
        // The share item is handled and starts a chooser wrapping an ACTION_SEND whose text holds
        // the package name.
        assertTrue(activity.onOptionsItemSelected(share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        // The captions item, which the detail screen handles, is not handled on the dashboard and
        // returns false.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        // Home returns true and finishes the activity.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
