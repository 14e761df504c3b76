package app.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Hears how a drawable load ended. The loader reports success through onLoadSuccess; a listener
 * overrides whichever of the success names it knows, and each hands on to the next.
 */
public interface ImageLoadCallback {

    void onLoadFailed(@Nullable GlideException e);

    default void onLoadSuccess(Drawable resource) {
        onResourceReady(resource);
    }

    default void onResourceReady(Drawable resource) {
        onImageReady(resource);
    }

    default void onImageReady(Drawable resource) {
    }
}
