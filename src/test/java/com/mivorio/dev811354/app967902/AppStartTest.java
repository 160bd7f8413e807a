/*
 * Checks the app starts as a launcher would start it. The manifest's launcher entry must resolve
 * to Gallery201061, and that screen, taken through its full start, must show a grid of three
 * thumbnails. The println reports what started.
 */
package com.mivorio.dev811354.app967902;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would: the application, then the activity the manifest names
 * for MAIN/LAUNCHER. The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityStartsWithItsGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MivorioApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(Gallery201061.class, launcher);

        // setup takes the activity through create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work posted to the main thread, so the grid has laid out its children before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Three children, one per gallery photo; the content tests name the same three.
        assertEquals(3, grid.getChildCount());
        System.out.println("Started " + launcher.getSimpleName() + " (\"" + activity.getTitle()
                + "\") in " + app.getClass().getSimpleName() + ": a grid of " + grid.getChildCount()
                + " thumbnails");
    }
}
