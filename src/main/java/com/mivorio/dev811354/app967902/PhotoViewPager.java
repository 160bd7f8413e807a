/*
 * A ViewPager that can also carry one page's photo view in a package-visible field.
 */
package com.mivorio.dev811354.app967902;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {

    /** A page's photo view; cleared whenever a page is selected. */
    View currentPhotoView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    /**
     * The AttributeSet form is the one a layout inflater calls.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
