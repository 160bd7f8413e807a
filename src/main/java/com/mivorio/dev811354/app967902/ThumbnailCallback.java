/*
 * Receives a loaded image from AdManager on the main thread and sets it on the view it was made
 * for.
 */
package com.mivorio.dev811354.app967902;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Sets a loaded drawable on its view only while the view's tag still names that path, so a
 * recycled view does not get another row's image.
 */
public class ThumbnailCallback {

    private final ImageView imageView;
    private final String path;

    public ThumbnailCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    public void onDrawableLoaded(Drawable drawable) {
        // A null or different tag means the view now shows something else, so the image is
        // dropped.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
