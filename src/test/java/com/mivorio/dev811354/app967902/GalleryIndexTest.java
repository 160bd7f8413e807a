/*
 * Drives the index screen, Gallery201061. It covers thumbnail loading, opening the detail screen,
 * sharing through FileAssetProvider, and setting a wallpaper with and without a set-as app. Each
 * test starts from a fresh, idled activity and its grid. Context items are picked through
 * contextItem, the way a long press builds them, and readAll is shared with GalleryContentTest.
 */
package com.mivorio.dev811354.app967902;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {

    private Gallery201061 activity;
    private RecyclerView grid;

    @Before
    public void startIndex() {
        activity = Robolectric.buildActivity(Gallery201061.class).setup().get();
        // Idles so the grid binds its rows before tests look them up by adapter position.
        shadowOf(Looper.getMainLooper()).idle();
        grid = activity.findViewById(R.id.recycler);
    }

    @Test
    public void gridBindsOneThumbnailPerEntryAndTheLoaderFillsThem() throws InterruptedException {
        // All three rows are bound as children of the grid.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = thumbnail(i);
            // AdManager decodes on its own thread and posts the result, so the test sleeps and
            // idles the main looper: up to 100 tries of 20ms, about two seconds, per thumbnail.
            for (int tries = 0; thumbnail.getDrawable() == null && tries < 100; tries++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("thumbnail " + i, thumbnail.getDrawable());
        }
    }

    @Test
    public void clickOpensTheDetailScreenAtThatIndex() {
        // Clicking the third row must start the detail screen with index 2.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery201061_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(Gallery201061.INDEX_POSITION, -1));
    }

    @Test
    public void shareStreamsTheAssetThroughFileAssetProvider() throws IOException {
        // Sharing row 1 streams the green square straight from the assets by content URI.
        contextItem(1, R.string.photo_context_menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority followed by the asset's path inside the assets.
        assertEquals("content://com.mivorio.dev811354.app967902.provider.FileAssetProvider/"
                + "Gallery201061/gallery_0/green_square.jpg", uri.toString());

        byte[] asset = readAll(activity.getAssets().open("Gallery201061/gallery_0/green_square.jpg"));
        ContentResolver resolver = activity.getContentResolver();
        // The provider also answers type, name and size queries, and the size must match the
        // asset's byte count.
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("green_square.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertArrayEquals(asset, readAll(resolver.openInputStream(uri)));

        // A path with no asset behind it.
        Uri missing = Uri.parse("content://com.mivorio.dev811354.app967902.provider.FileAssetProvider/none.jpg");
        try {
            resolver.openInputStream(missing);
            fail("no such asset");
        } catch (FileNotFoundException e) {
            // The error message is the unable_to_open_file string formatted with the URI.
            assertEquals(activity.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void setAsWallpaperAsksForStorageThenExportsAndOpensTheSetAsChooser() throws IOException {
        contextItem(0, R.string.photo_context_menu_wallpaper);
        // The permission is not yet granted and no rationale is set, so the request goes out at
        // once.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity; consuming it here lets
        // the next check see the chooser.
        assertEquals("the system's permission request", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Feeding the grant back makes the screen export the photo and open the set-as chooser.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

        // The export lands in a named folder under the public pictures directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Eagle Wallpaper");
        byte[] asset = readAll(activity.getAssets().open("Gallery201061/gallery_0/red_circle.jpg"));
        // The first export is wallpaper.jpg, byte-equal to the red circle asset.
        assertArrayEquals(asset, Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));

        contextItem(0, R.string.photo_context_menu_wallpaper);
        // That name is now taken, so the second export is wallpaper1.jpg.
        assertArrayEquals(asset, Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
        // The permission is already granted, so the chooser starts with no new request.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetDirectlyAndTheChangeIsToastedOnce() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starts of unresolvable intents now fail, as on a device with no set-as app.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A change made before any set is not the app's own, so there is no toast.
        assertNull("a change made elsewhere", ShadowToast.getLatestToast());

        // With no set-as app the wallpaper is set directly, and the next change is toasted.
        contextItem(0, R.string.photo_context_menu_wallpaper);
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // A later change, with no set pending, adds no toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private ImageView thumbnail(int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    /** Opens the photo's context menu as a long press does, and picks the item with this title. */
    private void contextItem(int position, int titleId) {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        // Builds a real context menu and lets the row's holder fill it, as a long press on the row
        // would.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        ((Gallery201061.PhotoAdapter.PhotoViewHolder) holder).onCreateContextMenu(menu, holder.itemView, null);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Matched by title text; the first match is selected, and onContextItemSelected must
            // report it handled.
            if (activity.getString(titleId).contentEquals(item.getTitle())) {
                assertTrue(activity.onContextItemSelected(item));
                return;
            }
        }
        fail("no item " + activity.getString(titleId));
    }

    static byte[] readAll(InputStream in) throws IOException {
        // Closes the stream it is given, even if reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
