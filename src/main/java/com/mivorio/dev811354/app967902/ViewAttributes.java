package com.mivorio.dev811354.app967902;

/**
 * The attribute sets that the app's own views read, as declared in res/values/attrs.xml.
 */
public final class ViewAttributes {

    private ViewAttributes() {
    }

    public static final class Styleable {

        /**
         * Indexes: 0 fitToDrawable, 1 heightFactor, 2 parentId, 3 widthFactor.
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleable() {
        }
    }
}
