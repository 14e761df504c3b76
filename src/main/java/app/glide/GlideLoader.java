package app.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.InputStream;

import com.caverock.androidsvg.SVG;
import com.ralredex.ebike.glide.SvgDecoder;
import com.ralredex.ebike.glide.SvgDrawableTranscoder;

/**
 * The app's entry to Glide: the first call adds the SVG decoder and transcoder to the Glide
 * instance, so requests made as PictureDrawable decode SVG files.
 */
public final class GlideLoader {

    private static boolean svgRegistered;

    private GlideLoader() {
    }

    public static synchronized RequestManager with(Context context) {
        if (!svgRegistered) {
            Glide.get(context).getRegistry()
                    .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                    .append(InputStream.class, SVG.class, new SvgDecoder());
            svgRegistered = true;
        }
        return Glide.with(context);
    }
}
