/*
 * Second step after SvgDecoder: turns the decoded Svg into an android Picture and wraps that in a
 * PictureDrawable, which views and Glide targets can draw. Options are not read, and the returned
 * resource is never null.
 */
package app.glide;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import svg.Svg;

public class SvgDrawableTranscoder implements ResourceTranscoder<Svg, PictureDrawable> {

    @Nullable
    @Override
    public Resource<PictureDrawable> transcode(@NonNull Resource<Svg> toTranscode, @NonNull Options options) {
        Svg svg = toTranscode.get();
        Picture picture = svg.toPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource<>(drawable);
    }
}
