/*
 * Drives the photo detail screen, Gallery201061_Content, through the Robolectric activity
 * controller. It covers opening at an index, swiping, toggling captions across recreation,
 * sharing, and setting a wallpaper. Each test opens the screen with open, which idles the main
 * looper; assertions then read page views straight from the pager's children. Toasts, dialogs and
 * started activities are read from Robolectric's shadows.
 */
package com.mivorio.dev811354.app967902;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryContentTest {

    /**
     * Kept so a test can recreate the same activity.
     */
    private ActivityController<Gallery201061_Content> controller;

    private Gallery201061_Content open(int index) {
        // The start index travels as the Gallery201061.INDEX_POSITION extra, the same extra the
        // index grid's click sends.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra(Gallery201061.INDEX_POSITION, index);
        controller = Robolectric.buildActivity(Gallery201061_Content.class, intent).setup();
        // Lets posted work, such as pager layout and image callbacks, finish before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The page views the pager holds, keyed by the title they show. */
    private static View page(Gallery201061_Content activity, String title) {
        // Only the pages the pager holds live are its children; asking for a title outside them
        // fails.
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            View page = activity.pager.getChildAt(i);
            if (title.contentEquals(((TextView) page.findViewById(R.id.photo_title)).getText())) {
                return page;
            }
        }
        throw new AssertionError("no live page " + title);
    }

    private static boolean captionShown(Gallery201061_Content activity, String title) {
        return page(activity, title).findViewById(R.id.caption_panel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensAtTheIntentsIndexWithItsTitleAndCaptionAndSwipes() {
        Gallery201061_Content activity = open(1);
        TypedValue overlay = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.windowActionBarOverlay, overlay, true);
        // The theme in effect must not overlay the action bar on the photo.
        assertEquals("the pinned detail theme", 0, overlay.data);
        assertEquals(1, activity.pager.getCurrentItem());
        // Index 1 shows the green square, and the pager keeps its neighbours alive as well.
        View page = page(activity, "Green square");
        assertEquals("A green square on white.", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertTrue(captionShown(activity, "Green square"));

        // Moving to 2 must bring the blue triangle page into the pager.
        activity.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.pager.getCurrentItem());
        page(activity, "Blue triangle");
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        Gallery201061_Content activity = open(1);
        // The captions item is handled and hides captions on every live page, not just the current
        // one.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        // One second of looper time lets the fades and their end actions run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (String title : new String[] {"Red circle", "Green square", "Blue triangle"}) {
            assertTrue(title, !captionShown(activity, title));
        }

        // Recreation rebuilds the pages from saved state, and the hidden state must carry over.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        assertTrue(!captionShown(activity, "Green square"));

        // A second toggle shows captions again, on the current page and on a neighbour rebuilt
        // after recreation.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(captionShown(activity, "Green square"));
        assertTrue(captionShown(activity, "Red circle"));
    }

    @Test
    public void shareCopiesThePhotoAndStreamsItThroughTheFileProvider() throws IOException {
        Gallery201061_Content activity = open(2);
        // Sharing from index 2 streams the blue triangle.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The stream comes from the app's provider authority, the package name plus .provider.
        assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());
        // Byte-for-byte equal to the asset, so the copy is complete.
        assertArrayEquals(GalleryIndexTest.readAll(activity.getAssets().open("Gallery201061/gallery_0/blue_triangle.jpg")),
                GalleryIndexTest.readAll(activity.getContentResolver().openInputStream(uri)));

        // Removing the files directory and putting a plain file in its place makes the next copy
        // fail.
        File filesDir = activity.getFilesDir();
        for (File copy : filesDir.listFiles()) {
            copy.delete();
        }
        assertTrue("a file where the copies go", filesDir.delete() && filesDir.createNewFile());
        // The item still counts as handled, but no chooser starts.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperExplainsAsksAndOpensTheSetAsChooser() {
        Gallery201061_Content activity = open(0);
        // With a rationale due, the screen must explain before it asks.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        RoboMenuItem item = new RoboMenuItem(0);
        item.setGroupId(1);
        activity.onContextItemSelected(item);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No request yet, because the dialog comes first.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is fed back with request code 2; the screen then opens a chooser around
        // ACTION_ATTACH_DATA.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void wallpaperChangeIsToastedOnlyWhileADirectSetIsPending() {
        Gallery201061_Content activity = open(0);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A change with no set pending must not produce a toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // Makes starts of unresolvable intents fail, as on a device with no set-as app, so the
        // menu item sets the wallpaper directly.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        // Two change broadcasts after one set; only the first may be toasted.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
