package com.ralredex.ebike.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * The app's entry to Glide: Glide's request manager, with the SVG decoder and transcoder of this
 * package registered once, so that as(PictureDrawable.class) loads SVG images.
 */
public final class GlideApp {

    private static boolean svgRegistered;

    private GlideApp() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        registerSvg(context);
        return Glide.with(context);
    }

    private static synchronized void registerSvg(Context context) {
        if (svgRegistered) return;
        Glide.get(context).getRegistry()
                .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
        svgRegistered = true;
    }
}
