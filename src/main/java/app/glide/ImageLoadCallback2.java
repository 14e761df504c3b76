package app.glide;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Hears how a bitmap load ended. The loader reports success through onLoaded; a listener
 * overrides whichever of the success names it knows, and each hands on to the next.
 */
public interface ImageLoadCallback2 {

    void onLoadFailed(@Nullable GlideException e);

    default void onLoaded(@Nullable Bitmap resource) {
        onResourceReady(resource);
    }

    default void onResourceReady(@Nullable Bitmap resource) {
        onLoadSuccess(resource);
    }

    default void onLoadSuccess(@Nullable Bitmap resource) {
    }
}
