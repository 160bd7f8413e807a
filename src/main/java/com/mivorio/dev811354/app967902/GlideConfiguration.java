package com.mivorio.dev811354.app967902;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder builder) {
        // PREFER_ARGB_8888 keeps full color at four bytes per pixel.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
