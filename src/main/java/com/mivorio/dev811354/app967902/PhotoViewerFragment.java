/*
 * Builds a photo page from arguments set once in newInstance, so a page the pager rebuilds after
 * recreation shows the same photo and caption state. The photo is loaded through AdManager and its
 * ThumbnailCallback. showCaption keeps the arguments and the live caption panel in step.
 */
package com.mivorio.dev811354.app967902;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo detail screen: the photo with its title and caption, which can be shown
 * or hidden. Long-pressing the photo opens the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * Argument keys; the values live in the Bundle, so they survive recreation, unlike
     * imageLoader.
     */
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private AdManager imageLoader;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
            boolean captionsVisible, AdManager imageLoader) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Not saved with the arguments, so it is null on a page rebuilt from saved state.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // Starts from the stored state, so a toggle made before recreation still holds.
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        // A page that the pager rebuilds from saved state was not handed a loader.
        if (imageLoader == null) {
            imageLoader = AdManager.getInstance(inflater.getContext());
        }
        String path = args.getString(ARG_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // Tagged before loading, so the callback's tag check matches this path.
        photo.setTag(path);
        BitmapDrawable drawable = imageLoader.loadDrawable(path, new ThumbnailCallback(photo, path));
        // A cache hit is set here at once; on a miss, null comes back and the callback fills the
        // view later.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so showCaption then only updates the arguments.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption, fading when animate is true. A page without a view
     * yet takes the state when its view is made.
     */
    public void showCaption(boolean visible, boolean animate) {
        // Written to the arguments first, so a view made later, or after recreation, starts in the
        // new state.
        if (getArguments() != null) {
            getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        }
        if (captionPanel == null) {
            return;
        }
        final View panel = captionPanel;
        // Cancelling keeps a pending hide's end action from setting GONE after a show; an end
        // action runs only when its animation ends normally.
        panel.animate().cancel();
        if (!animate) {
            // Full alpha, because a cancelled fade may have left it part way.
            panel.setAlpha(1f);
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            // Fades in from transparent rather than jumping straight to full.
            panel.setAlpha(0f);
            panel.setVisibility(View.VISIBLE);
            panel.animate().alpha(1f);
        } else {
            panel.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Hidden first, then alpha goes back to 1, so a later show without animation
                    // is fully opaque.
                    panel.setVisibility(View.GONE);
                    panel.setAlpha(1f);
                }
            });
        }
    }
}
