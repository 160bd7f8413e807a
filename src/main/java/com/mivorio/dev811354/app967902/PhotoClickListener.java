/*
 * Lets a grid report which photo index was clicked.
 */
package com.mivorio.dev811354.app967902;

public interface PhotoClickListener {
    void onPhotoClicked(int photoIndex);
}
