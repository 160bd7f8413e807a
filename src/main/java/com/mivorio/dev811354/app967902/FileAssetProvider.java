/*
 * Content provider that serves the app's bundled assets read-only, taking a URI's path after its
 * leading slash as the asset path. query opens the asset only to learn its length, then returns a
 * one-row cursor with name, optional size, MIME type and data. The open methods hand back the
 * asset's file descriptor, and insert, update and delete change nothing. Every URI is reported as
 * image/jpeg.
 */
package com.mivorio.dev811354.app967902;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        // Set here so every later call can open assets.
        assetManager = getContext().getAssets();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        long size = 0;
        // Drops the leading slash, so a path of /images/a.jpg becomes images/a.jpg.
        String filePath = uri.getPath().substring(1);
        if (filePath != null) {
            try {
                // openFd works only for assets stored uncompressed. For compressed or missing
                // assets, the IOException leaves size at 0.
                AssetFileDescriptor f = assetManager.openFd(filePath);
                if (f != null) {
                    size = f.getLength();
                    try {
                        f.close();
                    } catch (IOException e) {
                    }
                }
            }
            catch (IOException e) {
            }
        }
        // An unknown size drops the SIZE column instead of reporting 0. The columns are fixed and
        // ignore projection, selection and sort order.
        String[] columns = size == 0 ? new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA,} :
                new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA,};
        MatrixCursor cursor = new MatrixCursor(columns);
        if (size == 0) {
            // Both the name and the DATA column hold only the last path segment, for example
            // a.jpg.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        }
        else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});

        }
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return "image/jpeg";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        String filePath = uri.getPath().substring(1);
        if (filePath != null) {
            try {
                // The mode is not checked. Any IOException becomes a FileNotFoundException
                // carrying the formatted message.
                return assetManager.openFd(filePath);
            }
            catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(@NonNull Uri uri, @NonNull String mimeTypeFilter, @Nullable Bundle opts) throws FileNotFoundException {
        String filePath = uri.getPath().substring(1);
        if (filePath != null) {
            try {
                // Behaves like openAssetFile; the MIME filter and options are not consulted.
                return assetManager.openFd(filePath);
            }
            catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    private static String buildErrorMessage(Uri uri) {
        // Formats the localized error text with the URI, using the application instance.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
