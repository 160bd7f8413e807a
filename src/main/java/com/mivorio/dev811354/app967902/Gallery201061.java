/*
 * Shows the bundled asset photos as a grid of square thumbnails and lets the user open one, share
 * it, or set it as wallpaper. onCreate sizes the columns from the display and attaches
 * PhotoAdapter, whose view holders pass taps to onPhotoClicked and build a context menu: the group
 * id names the action and the item id carries the photo position. onContextItemSelected acts on
 * that group id. Sharing builds a content URI for the asset, while the wallpaper action first
 * checks storage permission and keeps the position in selectedPosition until
 * onRequestPermissionsResult can resume. setAsWallpaper either copies the asset to the public
 * Pictures folder, registers it with MediaStore and offers a "set as" chooser, or streams the
 * asset straight to WallpaperManager. The wallpaperSetPending flag lets the broadcast receiver
 * show a success toast only for changes this screen started.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery201061  extends MivorioActivity implements PhotoClickListener
{
	/**
	 * Evaluated once when the class loads, so a later change in the DeviceUtils answer is not
	 * seen. It also decides whether PhotoViewHolder adds the wallpaper context menu entry.
	 */
	private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	/**
	 * Asset folder put in front of every photo array entry; both getPhotoPath and the adapter's
	 * thumbnail paths are built on it.
	 */
	public final static String PHOTO_INDEX_PREFIX = "Gallery201061/gallery_0/";
	private static MivorioActivity.AdConfig adConfig = new MivorioActivity.AdConfig();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * -1 means not loaded yet, in which case onCreate fills it from MenuActionHandler.
	 */
	int savedIndex = -1;
	
	private int pendingItemId = -1;

	/**
	 * Raised just before this screen writes a wallpaper, so the receiver below reports success
	 * only for changes started here. It is lowered again on failure or once the toast has shown.
	 */
	private boolean wallpaperSetPending = false;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private final BroadcastReceiver wallpaperReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (wallpaperSetPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	};
	
	@Override public final String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override protected final String getActivityTitle()
	{
		return getString(R.string.Gallery201061_activity_title);
	}

	@Override protected final boolean isAdEnabled()
	{
		return adConfig.isEnabled(this, "none");
	}
  
	@Override protected final boolean isHomeEnabled()
	{
		return false;
	}

	@Override protected final String getScreenName()
	{
		return "Photo Index";
	}

	@Override protected final void initContentView()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		this.registerReceiver(wallpaperReceiver, filter);

		if (this.savedIndex == -1)
		{
			this.savedIndex = MenuActionHandler.getIndex(this);
		}
		initActivity();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

			// A third of the shorter display side is the target cell size, and the column count is
			// rounded up so that no cell is wider than that. For 1080x1920 this gives shortEdge
			// 360 and exactly 3 columns of 360. For 1920x1080 it gives 1920/360 = 5 with a
			// remainder, so 6 columns of 320.
			int shortEdge = java.lang.Math.min(display.getWidth()/3, display.getHeight()/3);

			columnCount = display.getWidth() / shortEdge;

			// The double division keeps the remainder that the integer division above dropped, and
			// any remainder adds a column.
			if (columnCount < (double)display.getWidth()/shortEdge)
			{
				columnCount += 1;
			}

			// Becomes the side length of every square thumbnail through the adapter and its view
			// holders.
			itemWidth = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);
			// layoutType is only assigned at its declaration, so the grid branch is the one taken
			// here.
			switch(layoutType)
			{
				case LAYOUT_LIST:
					layoutManager = new LinearLayoutManager(this);
					break;
				case LAYOUT_GRID:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);

			// specify an adapter
			adapter = new PhotoAdapter(this, itemWidth, this);

			if (layoutType==LAYOUT_GRID)
			{
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}
		// Loaded after the content view is set, since the banner goes into the contentAdLayout
		// view found here.
		AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}
	
	@Override public void onDestroy()
	{
		super.onDestroy();
		this.unregisterReceiver(wallpaperReceiver);
	}

	@Override public void onStart() // Called at the start of the visible lifetime.
	{
		super.onStart();
	}

    // Called at the end of the visible lifetime.
	@Override public void onStop()
	{
		super.onStop();
	}

    // Called at the end of the active lifetime.
	@Override public void onPause()
	{
		super.onPause();
	}

    // Called at the start of the active lifetime.
	@Override public void onResume()
	{
		super.onResume();
	}

	@Override public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * The positive button repeats the permission request with the permissionRequestCode set before
	 * the dialog was shown. The negative button does nothing, so the wallpaper action is dropped.
	 */
	class PermissionDialogListener implements DialogInterface.OnClickListener
	{
		@Override
		public final void onClick(DialogInterface dialog, int which)
		{
			if (which == DialogInterface.BUTTON_POSITIVE)
			{
				ActivityCompat.requestPermissions(Gallery201061.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
			}
		}
	}
	
	@Override public final void refreshAds()
	{
		super.refreshAds();
		// Reloads the content banner together with whatever the base class refreshes.
		AdBannerHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	/**
	 * Set to 2 before the rationale dialog opens, so that PermissionDialogListener asks with the
	 * same code that onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;

	@Override public boolean onContextItemSelected(MenuItem item)
	{
		final PermissionDialogListener listener;
		
		// The item id is the adapter position that PhotoViewHolder.onCreateContextMenu stored. A
		// value of -1 (no position) skips all handling and goes to the superclass.
		int position = item.getItemId();
		if (position != -1)
		{
			switch (item.getGroupId())
			{
				case CONTEXTMENU_WALLPAPER_ID:
					if (wallpaperEnabled)
					{
						permissionRequestCode=2;
						// Kept in a field because the permission result arrives later in
						// onRequestPermissionsResult, which reads the position back from here.
						selectedPosition = position;
						
						// There are three outcomes. If permission is granted, the wallpaper is set
						// at once. If it is denied and a rationale should be shown, a dialog opens
						// and the break leaves the switch. If it is denied with no rationale,
						// control falls through to the direct request below.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								String message = getString(R.string.file_save_permission_request);
								listener = new PermissionDialogListener();
								new android.support.v7.app.AlertDialog.Builder(this)
										.setMessage(message)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create()
										.show();
								break;
							}
						}
						else
						{
							setAsWallpaper(selectedPosition);
							break;
						}
							
							// Reached only when permission is missing and no rationale is due;
							// uses the same code 2 that onRequestPermissionsResult handles.
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
					}
					break;

				case CONTEXTMENU_SETAS_ID:
					// Consumed without doing anything; the method still returns true.
					break;

				case CONTEXTMENU_SHARE_ID:
					if (shareEnabled)
					{
						Intent shareIntent = null;
						
						if (shareEnabled)
						{
							shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							String path = getPhotoPath(position);
							if (path != "")
							{
								// The URI is the provider authority followed by the asset path
								// from getPhotoPath, for example "Gallery201061/gallery_0/" plus
								// the array entry.
								Uri uri = Uri.parse("content://com.mivorio.dev811354.app967902.provider.FileAssetProvider" + "/" + path);
								shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
								shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}
							else
							{
								// An empty array entry yields no intent, so nothing is started for
								// that photo.
								shareIntent = null;
							}
						}
						
						if (shareIntent != null)
						{
							startActivity(shareIntent);
						}
					}
					break;
					
				default:
					return super.onContextItemSelected(item);
			}
			// Every handled group returns true, which marks the menu event as consumed.
			return true;
		}
		return super.onContextItemSelected(item);
	}
	
	private int selectedPosition;
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch(requestCode)
		{
			case 2:
				{
					// An interrupted request delivers an empty grantResults array, which is
					// treated as a refusal, so nothing happens.
					if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
					{
						setAsWallpaper(selectedPosition);
					}
				}
				break;
			default:
				{
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
				break;
		}
	}

	@Override public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads the Gallery201061_photo_files array. An empty entry gives "", and a position outside
	 * the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int position)
	{
		String res = "";

		String[] photosFiles = getResources().getStringArray(R.array.Gallery201061_photo_files);
		if (!"".equals(photosFiles[position]))
		{
			res = PHOTO_INDEX_PREFIX + photosFiles[position];
		}
		
		return res;
	}
	
	private void setAsWallpaper(int position)
	{
		if (wallpaperEnabled)
		{
			// On API 9 and newer the chooser path is always taken. The direct stream branch only
			// runs on older devices, and only when WallpaperHelper.prefersChooser() is false.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser())
			{
				openSetAsChooser(position);
			}
			else
			{
				String path = getPhotoPath(position);
				if (path != "")
				{
					try
					{
						// Raised before setStream so the flag is already set when the
						// wallpaper-changed broadcast reaches the receiver.
						wallpaperSetPending = true;
						try (InputStream wallpaperInputStream = getResources().getAssets().open(path))
						{
							WallpaperManager.getInstance(this).setStream(wallpaperInputStream);
						}
					}
					catch (IOException e)
					{
						// Lowered so that a later wallpaper change made elsewhere does not show
						// the success toast.
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	
	/**
	 * Copies the photo to the pictures folder and opens a "set as" chooser for it, using
	 * Intent.FLAG_GRANT_READ_URI_PERMISSION to grant temporary access to the content URI.
	 * @param position The photo index of the image to access
	 */
	private void openSetAsChooser(int position)
	{
		if (wallpaperEnabled)
		{
			String path = getPhotoPath(position);
			if (path != "")
			{
				// The copy is given as a file URI. Its path is used to find or create a MediaStore
				// row, so that the chooser targets receive a content URI with grant flags instead
				// of a raw file path.
				Uri imageContentUri = copyPhotoToPictures(position, wallpaperEnabled);
				
				Uri newUri = findMediaUri(this, new File(imageContentUri.getPath()));
				if (newUri != null)
				{
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(newUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// Needed because the chooser is started with a content URI for another app's
					// task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try
					{
						startActivity(chooserIntent);
					}
					catch (ActivityNotFoundException e)
					{
						// Fallback order when no app handles ATTACH_DATA: first WallpaperHelper's
						// alternative, then writing the asset straight to WallpaperManager.
						if (WallpaperHelper.hasAlternative())
						{
							WallpaperHelper.openAlternative(this);
						}
						else
						{
							try
							{
								if (path != "")
								{
									wallpaperSetPending = true;
									try (InputStream wallpaperInputStream = getResources().getAssets().open(path))
									{
										WallpaperManager.getInstance(this).setStream(wallpaperInputStream);
									}
								}
							}
							catch (IOException ioe)
							{
								wallpaperSetPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
							catch (NullPointerException npe)
							{
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the MediaStore content URI for a file path. It uses the first row whose DATA column
	 * equals the path, else inserts a new row if the file exists, else returns null. For example,
	 * id 42 gives EXTERNAL_CONTENT_URI + "/42".
	 */
	private static Uri findMediaUri(Context context, File imageFile)
	{
		String filePath = imageFile.getAbsolutePath();
		try (Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] {
						filePath
				},
				null
		))
		{
			if (cursor != null && cursor.moveToFirst())
			{
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				return Uri.withAppendedPath(baseUri, String.valueOf(id));
			}
			else if (imageFile.exists())
			{
				// Only the DATA column is filled; the URI of the newly inserted row is returned.
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						values
				);
			}
			else
			{
				return null;
			}
		}
	}

	/**
	 * Copies the asset at position into a "Eagle Wallpaper" folder under the public Pictures
	 * directory and returns the copy's file URI. When getPhotoPath gives "", it returns null.
	 */
	private Uri copyPhotoToPictures(int position, boolean isWallpaper)
	{
		Uri uri = null;
		Uri newUri = null;
		File imageFile = null;
		String path = getPhotoPath(position);
		if (path != "")
		{
			uri = Uri.parse(path);
		if (uri != null)
		{
			String fileName = uri.getLastPathSegment();
			// Example: asset path "Gallery201061/gallery_0/photo.png" has the last segment
			// "photo.png" and the extension ".png". A wallpaper copy is renamed "wallpaper.png",
			// or "wallpaper1.png" if that name is taken.
			String fileExtension = fileName.substring(fileName.lastIndexOf("."));

			if (isWallpaper)
			{
				if (fileName == null || "".equals(fileName))
				{
					fileName = "wallpaper";
					fileExtension = ".jpg";
				}
				else
				{
					fileExtension = fileName.substring(fileName.lastIndexOf("."));
					fileName = "wallpaper";
				}
			}
			else
			{
				if (fileName == null || "".equals(fileName))
				{
					fileName = "image";
					fileExtension = ".jpg";
				}
			}

				File picturesDirectory;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Eagle Wallpaper");
				}
				else
				{
					// Android versions below 2.2
					picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Eagle Wallpaper");
				}

				if (!picturesDirectory.exists())
				{
					// mkdirs also creates any missing parent folders.
					picturesDirectory.mkdirs();
				}

				String directoryString = picturesDirectory.getAbsolutePath();
			String newFileString = null;
			
			if (directoryString != null)
			{
				newFileString = uniqueFilePath(directoryString, fileName, fileExtension);
			}
				
				if (newFileString != null)
				{
					newUri = Uri.parse(newFileString);
				}

					if (newUri != null)
					{
						imageFile = new File(newUri.getPath());
					}

					if (imageFile != null)
					{
							try
							{
								AssetFileDescriptor fd= getResources().getAssets().openFd(path);
								copyAssetToFile(fd, imageFile);
								// The scanner broadcast asks MediaStore to index the new file, so
								// findMediaUri can find it.
								final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri);
								sendBroadcast(intent);
							}
							catch (IOException e)
							{
								e.printStackTrace();
								// A partial copy is removed; newUri is still returned even though
								// the file is gone.
								imageFile.delete();
							}
					}
				}
			}

		return newUri;
	}

	/**
	 * Builds a file URI in the given directory for a file name that is not taken yet,
	 * appending a counter to the name when needed.
	 * @param directoryPath	The directory path (sdcard/DirectoryName)
	 * @param fileName		The file name without extension
	 * @param extension		The file extension including preceding period
	 * @return The full path to the file as a URI string
	 */
	private static String uniqueFilePath(String directoryPath, String fileName, String extension)
	{
		// Counting starts after the bare name. If "wallpaper.jpg" and "wallpaper1.jpg" exist, the
		// loop stops at i = 2 and returns ".../wallpaper2.jpg".
		int i = 0;
		String newPath = fileName + extension;
		File newFile = new File(directoryPath, newPath);
		while (newFile.exists())
		{
			i++;
			newPath = fileName + i + extension;
			newFile = new File(directoryPath, newPath);
		}
		return "file://" + directoryPath + File.separator + newPath;
	}

	/**
	 * Copy an asset to a file.
	 *
	 * @param fd       The descriptor of the asset to read.
	 * @param destFile The destination file.
	 * @throws IOException If there was an exception reading the asset or writing the file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fd, File destFile) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;

		try
		{
			// Copies in 8 KiB chunks; the read loop ends when read returns -1 at the end of the
			// asset.
			byte[] buffer = new byte[8 * 1024];
			in = new BufferedInputStream(fd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));
			int readBytes;
			while ((readBytes = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, readBytes);
			}
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			// Rethrown after logging, so copyPhotoToPictures reaches its catch block and deletes
			// the file.
			throw ioe;
		}
		finally
		{
			// Closing the output stream flushes the last buffered bytes, so the file is complete
			// only after this block has run.
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
				throw ioe;
			}
		}
	}

  /**
   * Lists one thumbnail per entry of Gallery201061_photo_index_files. Each holder gets the same
   * square size and click listener.
   */
  public static final class PhotoAdapter
      extends RecyclerView.Adapter
  {
      private final LayoutInflater inflater; // The layout inflater for inflating new views
      private PhotoClickListener clickListener; // Custom listener for click events
      private AdManager imageLoader = null; // The helper object for loading photos from assets
      Resources resources;
      String[] photoFiles;

			private int thumbnailSize;

			@Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
			{
				final PhotoViewHolder viewHolder=(PhotoViewHolder) holder;
				if (viewHolder != null && viewHolder.thumbnail != null)
				{
					// Load the thumbnail image
					String thumbnailPath = PHOTO_INDEX_PREFIX + photoFiles[position];

					// The tag records which asset path this view is waiting for. It is cleared
					// below when loadDrawable returns a drawable right away; otherwise the image
					// is left to this callback.
					ThumbnailCallback listener = new ThumbnailCallback (viewHolder.thumbnail, thumbnailPath);

					viewHolder.thumbnail.setTag(thumbnailPath);
					BitmapDrawable drawable = imageLoader.loadDrawable(thumbnailPath, listener);
					if (drawable != null)
					{
						viewHolder.thumbnail.setImageDrawable(drawable);
						viewHolder.thumbnail.setTag(null);
					}
				}
			}

			/**
			 * Field initializers run before the constructor body, so this id is already set when
			 * the constructor reads the array.
			 */
			int fileArrayId = R.array.Gallery201061_photo_index_files;

			public PhotoAdapter(Context context, int itemWidth, PhotoClickListener listener)
			{
				inflater = LayoutInflater.from(context);
				imageLoader = AdManager.getInstance(context);
				resources = context.getResources();
				
				// The array is read once here, and getItemCount returns its length.
				photoFiles = resources.getStringArray(fileArrayId);
				
				thumbnailSize = itemWidth;
				clickListener = listener;
			}
			
			@Override public final int getItemCount()
			{
				return photoFiles.length;
			}
			
			@Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
			{
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
				return new PhotoViewHolder(view, thumbnailSize, clickListener);
			}

    public static final class PhotoViewHolder
        extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener
    {
        // Instance fields
        private PhotoClickListener clickListener;
        ImageView thumbnail = null;

        public PhotoViewHolder(View view, int thumbnailSize, PhotoClickListener listener)
        {
          super(view);
		  clickListener = listener;
          view.setOnClickListener(this);
          // The context menu listener is attached only if at least one menu action can appear.
          if ((wallpaperEnabled || shareEnabled))
          {
		      view.setOnCreateContextMenuListener(this);
          }
		  thumbnail = view.findViewById(R.id.thumbnail);
          if (thumbnail != null)
          {
            // Set the size of the thumbnail ImageView to the size of the column
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
            thumbnail.setLayoutParams(params);
          }
        }

        @Override // View.OnClickListener
        public final void onClick(View view)
        {
          if (clickListener != null)
          {
            // May be -1 while the layout is pending; the value is passed on to the listener
            // unchanged.
            int adapterPosition = getAdapterPosition();
            clickListener.onPhotoClicked(adapterPosition);
          }
        }
 
        @Override // View.OnCreateContextMenuListener
        public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info)
        {
			int adapterPosition = getAdapterPosition();
			menu.setHeaderTitle(R.string.photo_context_menu_title);

			if (wallpaperEnabled)
			{
				// The group id tells onContextItemSelected which action was chosen, and the item
				// id carries the photo position.
				menu.add(CONTEXTMENU_WALLPAPER_ID, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
			}
			
			if (shareEnabled)
			{
				menu.add(CONTEXTMENU_SHARE_ID, adapterPosition, 0, R.string.photo_context_menu_share);
			}
		}
      }
  }
    
  /**
   * Loads the detail activity by class name and passes the tapped index under INDEX_POSITION.
   * CLEAR_TOP reuses an instance that is already in the back stack. If the class is missing, the
   * tap does nothing.
   */
  @Override public final void onPhotoClicked(int photoIndex)
    {
	try
	{
	    Class<?> detailClass = Class.forName("com.mivorio.dev811354.app967902.Gallery201061_Content");
	    Intent detailIntent = new Intent(this, detailClass);
		detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		detailIntent.putExtra(INDEX_POSITION, photoIndex);
		ActivityLauncher.start(this, detailIntent);
	}
	catch (ClassNotFoundException cnfe)
	{}
    }

  
  /**
   * Key under which the detail screen receives the photo position.
   */
  public static final String INDEX_POSITION = "index_position";

  /**
   * Set in onCreate from the display width divided by columnCount.
   */
  private int itemWidth = 0;        // The width for a column
  private int columnCount = 0;        // The number of columns to display
  private int layoutType = LAYOUT_GRID;
  private static final int LAYOUT_LIST = 0;
  private static final int LAYOUT_GRID = 1;

  // Group ids of the photo context menu entries
  private static final int CONTEXTMENU_WALLPAPER_ID = 1;
  private static final int CONTEXTMENU_SETAS_ID = 2;
  private static final int CONTEXTMENU_SHARE_ID = 3;
}
