/*
 * Shows a swipeable pager of bundled asset photos whose file names, titles and captions come from
 * three parallel string arrays, and lets the user toggle captions, share the current photo or set
 * it as wallpaper. The inner adapter builds one viewer fragment per entry and keeps weak
 * references to created fragments, so a caption toggle can reach pages that already exist. Sharing
 * copies the asset into app-private storage and sends a provider URI. Setting a wallpaper first
 * checks the storage write permission, then exports the asset to the public pictures folder,
 * registers it with the media store and offers an attach-data chooser, with the wallpaper manager
 * as a fallback. The wallpaperPending flag links direct wallpaper writes to the broadcast
 * receiver, and caption visibility is carried across recreation in the saved state bundle.
 */
package com.mivorio.dev811354.app967902;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery201061_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	PhotoViewPager pager;
	PhotoPagerAdapter adapter;
	int pendingIndex = -1;
	// Restore the start page from the intent extras
	private boolean restoreIndexFromIntent = true;

	/**
	 * Evaluated once when the activity object is built; when false the wallpaper menu item is
	 * removed, the context item is not added, and setWallpaper and attachImageToSetAs do nothing.
	 */
	private boolean canSetWallpaper = !DeviceUtils.isWallpaperDisabled();
	private boolean canShare = true;
	private boolean captionsDefault = true;
	/**
	 * Set to 2 before each request so the dialog callback asks with the same code that
	 * onRequestPermissionsResult handles.
	 */
	private int permissionRequestCode;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts between
	 * those two calls.
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before a direct wallpaper-manager write and cleared on failure or when the receiver
	 * sees a change, so only a change started here produces the success toast.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Static, so every instance of this screen reads the same ad configuration.
	 */
	private static MivorioActivity.AdConfig adConfig = new MivorioActivity.AdConfig();

	/**
	 * This initial value is replaced in onCreate and again in onRestoreInstanceState.
	 */
	private boolean captionsVisible = captionsDefault;

	private AdManager imageLoader = null;

	@Override
	protected final boolean isAdSupported() {
		return adConfig.isEnabled(this, "none");
	}

	@Override
	protected final boolean isAdEnabled() {
		return true;
	}

	@Override
	public final int getThemeResId() {
		// The two unpinned detail themes are swapped for their pinned counterparts; any other
		// theme id is returned unchanged.
		int resId = super.getThemeResId();

		switch (resId) {
			case R.style.DetailOverrides_UnpinnedWithBackgroundImage:
				resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
				break;

			case R.style.DetailOverrides_UnpinnedNoImage:
				resId = R.style.DetailOverrides_PinnedNoImage;
				break;
		}

		return resId;
	}

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
	protected final String getScreenName() {
		return "Photo";
	}

	@Override
	protected final String getActivityTitle() {
		return this.getString(R.string.Gallery201061_activity_title);
	}

	@Override
	protected final void initContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();

		if (savedInstanceState != null) {
			// Falls back to showing captions when the bundle has no saved value.
			captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
		} else {
			captionsVisible = captionsDefault;
		}

		// Fetched before the adapter exists because itemToFragment hands this instance to every
		// fragment it creates.
		imageLoader = AdManager.getInstance(this);

		// Register a broadcast receiver that gets notified when the wallpaper changes.
		IntentFilter wallpaperChangedIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangedReceiver, wallpaperChangedIntentFilter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);

		// Converts 16 dp to pixels for the gap between pages; on a screen with density 2.0 this
		// gives 32 px.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);

		// A missing extra leaves photoIndex at -1 and the pager on its first page; otherwise it
		// jumps straight to the chosen photo without a scroll animation.
		if (restoreIndexFromIntent) {
			Bundle extras = getIntent().getExtras();
			int photoIndex = -1;
			if (extras != null) {
				photoIndex = extras.getInt("index_position", -1);
			}
			if (photoIndex != -1) {
				pager.setCurrentItem(photoIndex, false);
			}
		}

		// refreshAds repeats this same banner load into the same layout.
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdBannerHelper.loadBanner(this, contentAdLayout, AdSettings.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregister the wallpaper change broadcast receiver
		unregisterReceiver(wallpaperChangedReceiver);

	}

	@Override
	public final void refreshAds() {
		super.refreshAds();
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdBannerHelper.loadBanner(this, contentAdLayout, AdSettings.Placement.CONTENT);
	}

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Keyed by page position and weak so the map does not keep destroyed fragments alive;
		 * entries are cleared but never removed, so get() on a stored ref can return null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs =
				new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Re-read from resources on every call; the page count equals the number of photo file
            // entries.
            return Gallery201061_Content.this.getResources().getStringArray(R.array.Gallery201061_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
			return itemToFragment(position);
        }

		private Fragment itemToFragment(int position) {
			Resources res = Gallery201061_Content.this.getResources();
			Fragment fragment = null;

			// Returns null when resources or any of the arrays are unavailable.
			if (res != null) {
				String[] photoFiles = res.getStringArray(R.array.Gallery201061_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Gallery201061_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Gallery201061_photo_captions);

				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// The three arrays are indexed in parallel, so titles and captions must be at
					// least as long as files or this throws.
					fragment = PhotoViewerFragment.newInstance(Gallery201061.PHOTO_INDEX_PREFIX + photoFiles[position],
							photoTitles[position], photoCaptions[position],
							captionsVisible, imageLoader);
				}
			}

			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			// This just leaves behind an empty weak ref
			WeakReference<Fragment> existingFragmentRef = fragmentRefs.get(position);
			if (existingFragmentRef != null) {
				existingFragmentRef.clear();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns the fragment already kept for this position or a new one from getItem.
			// Any old ref for the slot is cleared before it is replaced.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (fragment != null) {
				WeakReference<Fragment> existingFragmentRef = fragmentRefs.get(position);
				if (existingFragmentRef != null) {
					existingFragmentRef.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return fragment;
		}
    }

	/**
	 * Copies the asset into the app's files directory under a name made of the current time in
	 * milliseconds plus the original extension, so an asset ending ".png" becomes a file such as
	 * "<millis>.png". Returns null when sharing is off, the position has no photo, or copying or
	 * URI creation throws.
	 */
	private Intent buildShareIntent(int position) {
		Intent intent = null;

		if (canShare) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			String fileName = getPhotoPath(position);
			if (fileName != "") {
				String ext = fileName.substring(fileName.lastIndexOf("."));

				String newName = System.currentTimeMillis() + ext;
				File out = new File(getFilesDir(), newName);

				try {
					byte[] buff = new byte[1024];
					int read = 0;

					// Copies up to 1024 bytes per pass until read returns no more data; both
					// streams are closed by try-with-resources.
					try (InputStream in = getAssets().open(fileName);
						 FileOutputStream fos = new FileOutputStream(out)) {
						while ((read = in.read(buff, 0, buff.length)) > 0){
							fos.write(buff, 0, read);
						}
					}

					// The authority is the package name plus ".provider", and the read-grant flag
					// lets the receiving app open the copied file through this URI.
					Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(),
							this.getPackageName() + ".provider", out);

					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					return intent;
				} catch (Exception e) {
					return null;
				}
			}
		}

		return null;
	}

	private Intent createShareChooser(int position) {
		if (canShare) {
			Intent sendIntent = buildShareIntent(position);
			if (sendIntent != null) {
				sendIntent = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
				return sendIntent;
			}
		}

		return null;
	}

	/**
	 * Returns the prefixed asset path, or an empty string when the position is out of range or its
	 * entry is blank; callers treat the empty string as no photo.
	 */
	private String getPhotoPath(int position) {
		String fileName = "";

		String[] photoFiles = this.getResources().getStringArray(R.array.Gallery201061_photo_files);
		if (position >= 0 && position < photoFiles.length) {
			if (!"".equals(photoFiles[position])) {
				fileName = Gallery201061.PHOTO_INDEX_PREFIX + photoFiles[position];
			}
		}

		return fileName;
	}

	/**
	 * instantiateItem returns the adapter's existing fragment for the position or creates one, so
	 * this can build a fragment for a page not yet shown; out-of-range indices such as position +
	 * 1 on the last page are ignored.
	 */
	private void applyCaptionState(int pageIndex, boolean visible, boolean animate) {
		if (pageIndex >= 0 && pageIndex < adapter.getCount()) {
			PhotoViewerFragment photoFragment = (PhotoViewerFragment) adapter.instantiateItem(pager, pageIndex);
			if (photoFragment != null) {
				photoFragment.showCaption(visible, animate);
			}
		}
	}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While dragging, both the page being left and the next one are on screen, so both get the
		// current state without animation.
		applyCaptionState(position, captionsVisible, false);
		applyCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageSelected(int position) {
        pager.currentPhotoView = null;
		applyCaptionState(position, captionsVisible, false);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// The captions item is kept only when captions are on by default; the share item is
			// added in code and always shown as an action.
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!canSetWallpaper) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (canShare) {
			MenuItem shareItem = menu.add(0, R.id.share,  0, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.set_as_wallpaper:
				checkStoragePermissionAndSetWallpaper();
				return true;
			case R.id.captions:
				// Toggles the flag, animates the change on the current page, then updates every
				// other page still held in fragmentRefs without animation; cleared refs are
				// skipped.
				captionsVisible = !captionsVisible;
				int pos = pager.getCurrentItem();
				applyCaptionState(pos, captionsVisible, true);
				for (int i = 0; i < this.adapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> fragmentRef = this.adapter.fragmentRefs.get(i);
					if (fragmentRef != null) {
						fragment = fragmentRef.get();
					}
					PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
					// The current page was already updated with animation above.
					if (i == pos) {
						continue;
					}
					if (photoFragment != null) {
						photoFragment.showCaption(captionsVisible, false);
					}
				}
				return true;
			case R.id.share:
				// A null chooser, for example after a failed copy, leaves the tap with no visible
				// effect.
				Intent shareChooser = createShareChooser(pager.getCurrentItem());
				if (shareChooser != null) {
					startActivity(shareChooser);
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void checkStoragePermissionAndSetWallpaper() {
		// The literal 2 below and the case in onRequestPermissionsResult use this same code.
		permissionRequestCode = 2;
		// Check that permission was granted before saving the file
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				// The same listener handles both dialog buttons, so only the positive button leads
				// to a permission request and cancel does nothing.
				showPermissionDialog(getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which){
								if (which == DialogInterface.BUTTON_POSITIVE){
									// Request permission
									ActivityCompat.requestPermissions(Gallery201061_Content.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
								}
							}
						});

			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}

		} else {
			// permission granted
			setWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * Attaches one listener to both buttons; the listener tells them apart by the which argument.
	 */
	private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
		new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create()
				.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
										   int[] grantResults) {
		switch (requestCode) {
			// Uses the page showing when the result arrives, which may differ from the page
			// showing when permission was requested.
			case 2:{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission granted
					setWallpaper(pager.getCurrentItem());
				}
				return;
			}
			default:
				// Any other request code is left to the superclass.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Items are told apart by group id only: 1 for wallpaper, 3 for share, and every item id
		// is 0.
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (canSetWallpaper) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (canShare) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = pager.getCurrentItem();
		// Group 2 is consumed without any action.
		if (position != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (canSetWallpaper) {
						checkStoragePermissionAndSetWallpaper();
					}
					break;
				case 2:
					break;
				case 3:
					if (canShare) {
						Intent sendIntent = createShareChooser(position);
						if (sendIntent != null) {
							startActivity(sendIntent);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Does nothing when wallpaper setting is disabled.
	 */
	private void setWallpaper(int position) {
		if (canSetWallpaper) {
			// On SDK_INT 9 and up this always takes the chooser; the direct stream path below runs
			// only on older releases when prefersChooser is false.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
				attachImageToSetAs(position);
				return;
			}

			// On older devices set the wallpaper directly through the wallpaper manager.
			String fileName = getPhotoPath(position);
			if (fileName != "") {
				try {
					// Set before the write so the resulting change broadcast triggers the success
					// toast; the catch clears it so a failure shows the failure toast instead.
					wallpaperPending = true;

					try (InputStream in = getResources().getAssets().open(fileName)) {
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(in);
					}
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper,
						Toast.LENGTH_LONG).show();
				}
			}

		}
	}

	/**
	 * Exports the asset to the public pictures folder, looks up or creates its media store entry,
	 * and offers an attach-data chooser; if no activity can handle it, tries the helper's
	 * alternative and then a direct wallpaper-manager write. Nothing happens when the media store
	 * returns no URI.
	 */
	private void attachImageToSetAs(int position) {
		if (canSetWallpaper) {
			String fallbackFileName = getPhotoPath(position);
			if (fallbackFileName != "") {
				Uri imageUri = exportPhotoToGallery(position, canSetWallpaper);
				Uri mediaStoreUri = Gallery201061_Content.getMediaStoreUri(this, new File(imageUri.getPath()));

				if (mediaStoreUri != null) {
					Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					setIntent.setDataAndType(mediaStoreUri, "image/*");
					setIntent.putExtra("mimeType", "image/*");
					// The grants let the chosen app read and write the media store entry, and
					// NEW_TASK is added to the chooser intent.
					setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooser = Intent.createChooser(setIntent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// Try using the wallpaper helper first
						if (WallpaperHelper.hasAlternative()) {
							WallpaperHelper.openAlternative(this);
						} else {
							// fall back to the wallpaper manager API
							try {
								if (fallbackFileName != "") {
									wallpaperPending = true;

									try (InputStream in = getResources().getAssets().open(fallbackFileName)) {
										WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
										wallpaperManager.setStream(in);
									}
								}
							} catch (IOException e2) {
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							} catch (NullPointerException e2) {

							}
						}
					}
				}
			}
		}
	}

	/**
	 * Looks for an image row whose DATA column equals the file's absolute path and returns the
	 * content URI with its id appended, e.g. id 42 gives EXTERNAL_CONTENT_URI/42. With no row but
	 * an existing file it inserts a row holding only DATA and returns the new URI; otherwise
	 * returns null. The cursor is closed by try-with-resources.
	 */
	private static Uri getMediaStoreUri(Context context, File image) {
		final String path = image.getAbsolutePath();

		String[] projection = { MediaStore.Images.Media._ID };
		try (Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { path }, null)) {

			if (cursor != null && cursor.moveToFirst()) {
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			} else if (image.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);

				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	private Uri exportPhotoToGallery(int position, boolean createAsWallpaper) {
		String fileName = getPhotoPath(position);
		Uri exportedFileUri = null;
		File exportedFileDir = null;
		String ext = null;
		String galleryFolderName = "Eagle Wallpaper";
		String baseFileName = "image";

		if (fileName != "") {
			exportedFileUri = Uri.parse(fileName);
			if (exportedFileUri != null) {
				String lastSegment = exportedFileUri.getLastPathSegment();
				// The extension is taken from the last dot of the segment and includes the dot.
				ext = lastSegment.substring(lastSegment.lastIndexOf("."));
				baseFileName = lastSegment;

				if (createAsWallpaper) {
					if (lastSegment != null && !"".equals(lastSegment)) {
						ext = lastSegment.substring(lastSegment.lastIndexOf("."));
						baseFileName = "wallpaper";
					} else {
						baseFileName = "wallpaper";
						ext = ".jpg";
					}
				} else if (lastSegment == null || "".equals(lastSegment)) {
					baseFileName = "image";
					ext = ".jpg";
				}

				// API level 8 and newer use the public pictures directory call; older releases
				// build the same path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					exportedFileDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + galleryFolderName);
				} else {
					String storageDirectory = Environment.getExternalStorageDirectory() +
							File.separator + "Pictures" + File.separator + galleryFolderName;
					exportedFileDir = new File(storageDirectory);
				}

				// Creates the folder and any missing parent folders before a free file name is
				// searched for.
				if (!exportedFileDir.exists()) {
					exportedFileDir.mkdirs();
				}

				String exportedFilePath = exportedFileDir.getAbsolutePath();
				if (exportedFilePath != null) {
					exportedFilePath = buildUniqueFilePath(exportedFilePath, baseFileName, ext);
				}

				if (exportedFilePath != null) {
					exportedFileUri = Uri.parse(exportedFilePath);
				} else {
					exportedFileUri = null;
				}

				// From here exportedFileDir holds the target file, not the folder.
				if (exportedFileUri != null) {
					exportedFileDir = new File(exportedFileUri.getPath());
				} else {
					exportedFileDir = null;
				}

				if (exportedFileDir != null) {
					try {
						copyAssetToFile(getResources().getAssets().openFd(fileName),
								exportedFileDir);

						// Asks the media scanner to index the new file so gallery apps can list
						// it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								exportedFileUri));
					} catch (IOException e) {
						e.printStackTrace();
						// Removes a partly written copy; the method still returns the target URI.
						exportedFileDir.delete();
					}
				}
			}
		}

		return exportedFileUri;
	}

	private static String buildUniqueFilePath(String path, String baseFileName, String ext){
		String fileName = baseFileName + ext;
		int i = 0;
		File uniqueFile = new File(path, fileName);

		while (uniqueFile.exists()){
			i++;
			fileName = baseFileName + i + ext;
			uniqueFile = new File(path, fileName);
		}

		return "file://" + path + File.separator + fileName;
	}

	/**
	 * Copies the asset through buffered streams in 8 KB chunks until read returns -1, closing both
	 * streams in finally; any IOException is printed and then rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File dest) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {
			byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream(afd.createInputStream());
			outputStream = new BufferedOutputStream(
					new FileOutputStream(dest));
			while (true) {
				int bytesRead = inputStream.read(buffer);
				if (bytesRead == -1) {
					break;
				}
				outputStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException e){
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (inputStream != null){
					inputStream.close();
				}
				if (outputStream != null){
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/** Handles received intents that notify when the wallpaper is changed. */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Wallpaper changes not started by this screen show no toast, and clearing the flag
			// limits each set to one toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Shared by onSaveInstanceState, onRestoreInstanceState and onCreate so all three read and
	 * write the same entry.
	 */
	private static final String CAPTION_STATE_KEY = "CaptionState";

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			savedInstanceState.putBoolean(CAPTION_STATE_KEY, captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Defaults to showing captions when the bundle has no saved value.
			captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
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
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
