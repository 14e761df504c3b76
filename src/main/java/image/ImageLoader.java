/*
 * Loads remote images into ImageViews with Glide. It can load plainly, report success and failure
 * to an ImageLoadCallback, or load a PictureDrawable with a cross-fade. The last two methods hand
 * off to app.util5.ImageLoader. One shared instance is reached through getInstance and keeps no
 * state, so calls do not affect each other. Glide requests start with the application context, so
 * they follow the application's lifecycle rather than an activity's.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.glide.ImageLoadCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.glide.GlideLoader;

import app.util5.Logger;

public class ImageLoader {

  public ImageLoader() {

  }

  public static class InstanceHolder {
    /**
     * Created once, when the holder class is first initialized; both getInstance methods return
     * it.
     */
    public static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
      return InstanceHolder.INSTANCE;
    }
  }

  public static ImageLoader getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * Checks only the context; url and imageView are passed to Glide as given.
   */
  public void loadImage(Context context, ImageView imageView, String url) {

    if (context == null) {
      return;
    }

    // Because the application context is used, pausing or destroying an activity does not cancel
    // this request.
    Glide.with(context.getApplicationContext()).load(url).into(imageView);
  }

  public void loadImageWithCallback(Context context, ImageView imageView, String url,
      ImageLoadCallback callback) {
    if (context == null || imageView == null) {
      return;
    }

    // A null or empty url returns before Glide is called, so no callback fires and the view keeps
    // whatever it was showing.
    if (TextUtils.isEmpty(url)) {
      return;
    }

    Glide.with(context.getApplicationContext()).load(url).
        listener(new RequestListener<Drawable>() {
          @Override
          public boolean onResourceReady(Drawable resource, Object model,
              Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

            if (callback != null) {
              callback.onLoadSuccess(resource);
            }

            Logger.logTagged("pic", "------------------onResourceReady");

            // Returning false lets Glide go on to set the drawable into imageView; true would
            // leave the view unchanged.
            return false;
          }

          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model,
              Target<Drawable> target,
              boolean isFirstResource) {

            Logger.logTagged("pic", "------------------onException");

            if (callback != null) {
              callback.onLoadFailed(e);
            }

            // Returning false lets Glide still apply its usual failure handling to the target
            // after the callback runs.
            return false;
          }
        }).into(imageView);
  }

  public void loadSvgImage(Context context, ImageView imageView, String url,
      ImageLoadCallback callback) {
    if (context == null || imageView == null) {
      return;
    }
    if (TextUtils.isEmpty(url)) {
      return;
    }

    // Asks for a PictureDrawable instead of the default Drawable, so the listener and the callback
    // receive that type.
    GlideLoader.with(context.getApplicationContext())
        .as(PictureDrawable.class)
        .transition(DrawableTransitionOptions.withCrossFade())
        .listener(new RequestListener<PictureDrawable>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model,
              Target<PictureDrawable> target, boolean isFirstResource) {
            Logger.logTagged("pic",
                "------------------onException:" + (e != null ? e.getMessage() : null));
            if (callback != null) {
              callback.onLoadFailed(e);
            }
            // Returning false, as above, leaves the target to Glide's normal failure handling.
            return false;
          }

          @Override
          public boolean onResourceReady(PictureDrawable resource,
              Object model,
              Target<PictureDrawable> target,
              DataSource dataSource,
              boolean isFirstResource) {
            Logger.logTagged("pic", "------------------onResourceReady");
            if (callback != null) {
              callback.onLoadSuccess(resource);
            }
            return false;
          }
        }).load(url).into(imageView);
  }

  /** The bitmap cached under url by app.util5.ImageLoader (one cache for both), or null. */
  public Bitmap getCachedBitmap(String url) {
    return app.util5.ImageLoader.getInstance().getCachedBitmap(url);
  }

  /** Loads url into imageView, showing placeId while loading. */
  public void loadPlaceholderImage(Context context, ImageView imageView, String url, int placeId) {
    // Passes the caller's context unchanged, unlike the Glide calls above, which switch to the
    // application context.
    app.util5.ImageLoader.getInstance().loadImageCacheAll(context, imageView, url, placeId);
  }
}
