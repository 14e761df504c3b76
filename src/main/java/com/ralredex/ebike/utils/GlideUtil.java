/*
 * Loads images into ImageViews and callback targets through Glide, and keeps a size-bounded
 * bitmapCache keyed by the URL string. Each public method either builds its own RequestOptions or
 * takes them from buildRequestOptions. The preLoad methods decode a URL to a Bitmap and store it
 * through cacheBitmap. loadString with type 1 reads that cache before asking Glide, and on a hit
 * hands the cached Bitmap to loadBitmap. bitmapCache is static, so every instance, including the
 * one from getInstance, shares it; the cut methods are plain Bitmap helpers that copy a band of
 * rows.
 */
package com.ralredex.ebike.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralredex.ebike.R;
import app.util5.DensityUtils;
import com.ralredex.ebike.callback.GlideLoadCallback;
import com.ralredex.ebike.customview.GlideRoundTransform;
import com.ralredex.ebike.glide.GlideCallBitmap;

public class GlideUtil {

    /**
     * Type codes for buildRequestOptions: only AVATAR_TYPE (1) has its own branch, and any other
     * value takes the default one.
     */
    public static final int DEFAULT_TYPE = 0;
    public static final int AVATAR_TYPE = 1;
    //自定义的最大内存缓存
    public static int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);


    public GlideUtil() {

    }

    public static int getMaxCacheSize() {
        return maxCacheSize;
    }

    /**
     * Capacity is maxCacheSize in kilobytes, one eighth of the heap limit: a 268435456-byte limit
     * gives 268435456 / 1024 / 8 = 32768. maxCacheSize is declared above so that static
     * initialisation sets it before this line reads it. The capacity is fixed here, so assigning
     * maxCacheSize later does not resize the cache.
     */
    public static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(maxCacheSize) {
        @Override
        public int sizeOf(String key, Bitmap value) {
            L.e("request_glide", "lruCache  maxSize：" + getMaxCacheSize());
            L.e("request_glide", "lruCache  Bitmap：" + (value.getRowBytes() * value.getHeight()) / 1024);
            // Entry size in kilobytes, rounded down, to match the capacity unit: a 100 by 100
            // ARGB_8888 bitmap has 400 row bytes, and 400 * 100 / 1024 = 39. A bitmap under 1024
            // bytes counts as 0.
            return (value.getRowBytes() * value.getHeight()) / 1024;
        }
    };

    public int requestCount = 0;

    /**
     * 静态内部类
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised, which happens on the first getInstance
         * call; class initialisation runs once even if several threads call at the same time.
         */
        public final static GlideUtil INSTANCE = new GlideUtil();

        public static GlideUtil getInstance26() {
            return INSTANCE;
        }
    }

    public static GlideUtil getInstance() {
        return InstanceHolder.getInstance26();
    }

    /**
     * glide请求参数构建
     *
     * @param type
     * @return
     */
    public final RequestOptions buildRequestOptions(int type) {
        // Every type shares no animation and the ms_head_icon_boy placeholder and error image.
        // Both branches keep the memory cache and store the transformed resource on disk, and
        // AVATAR_TYPE adds a circular crop. For example, loadString passes its own type here, so
        // type 1 gets the circle crop.
        RequestOptions options = new RequestOptions().dontAnimate()
                .placeholder(R.drawable.ms_head_icon_boy)
                .error(R.drawable.ms_head_icon_boy);
        switch (type) {
            case AVATAR_TYPE:
                options.circleCrop()//圆形裁剪
                        .skipMemoryCache(false)//不跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//只缓存全尺寸图像;
                break;
            default:
                options.skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
        }
        return options;
    }

    /**
     * 设置图片的  宽高
     *
     * @param context
     * @return
     */
    public final int[] getImageSize(Context context, int type) {
        // Starts at Target.SIZE_ORIGINAL, which makes an override decode at source size; unlisted
        // types (0, 7, 8 and above 10) keep that. Listed types set both sides from
        // DensityUtils.dp2px. Type 2, 4 or 6 gives dp2px(context, 54) wide by dp2px(context, 58)
        // high, the only non-square case.
        int[] size = {Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL};
        switch (type) {
            case 1:
            case 3:
                size[0] = DensityUtils.dp2px(context, 34);
                size[1] = DensityUtils.dp2px(context, 34);
                break;
            case 2:
            case 4:
            case 6:
                size[0] = DensityUtils.dp2px(context, 54);
                size[1] = DensityUtils.dp2px(context, 58);
                break;
            case 5:
                size[0] = DensityUtils.dp2px(context, 26);
                size[1] = DensityUtils.dp2px(context, 26);
                break;
            case 9:
                size[0] = DensityUtils.dp2px(context, 35);
                size[1] = DensityUtils.dp2px(context, 35);
                break;
            case 10:
                size[0] = DensityUtils.dp2px(context, 43);
                size[1] = DensityUtils.dp2px(context, 43);
                break;
        }
        return size;
    }

    /**
     * 缓存Bitmap
     *
     * @param path
     * @param bitmap
     */
    public void cacheBitmap(String path, Bitmap bitmap) {
        // Empty paths and null bitmaps are ignored. An existing path is replaced and becomes most
        // recently used, and going over capacity evicts the least recently used entries.
        if (!TextUtils.isEmpty(path) && bitmap != null) {
            bitmapCache.put(path, bitmap);
        }
    }

    /**
     * 上游预加载图片
     *
     * @param context
     */
    public void commonLoadByUrl(Context context, String url, ImageView view) {
        L.e("request_marker", "上游预加载 ----------> marker地址：" + url);
        // Nothing happens for an empty URL or a null view or context. The application context ties
        // the request to the application lifecycle rather than to an Activity's.
        if (!TextUtils.isEmpty(url) && view != null && context != null) {
            RequestOptions options = new RequestOptions().dontAnimate()
                    .skipMemoryCache(false)//不跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.DATA);//只缓存原始图像;
            Glide.with(context.getApplicationContext()).load(url).apply(options).into(view);
        }
    }

    public void commonLoadByUrl2(Context context, String url, ImageView view, int defaultId) {
        L.e("request", "图片地址 -----------------> ：" + url);
        // Only the URL is checked, so context and view must be non-null. defaultId shows while
        // loading, and DATA keeps the downloaded source bytes on disk.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions options = new RequestOptions().dontAnimate().skipMemoryCache(false)
                .placeholder(defaultId).diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context.getApplicationContext()).load(url).apply(options).into(view);
    }

    public void commonLoadByUrl3(Context context, String url, ImageView view, Drawable defaultDrawable) {
        L.e("request", "图片地址 -----------------> ：" + url);
        // Same as commonLoadByUrl2, except the placeholder is a Drawable and a null context or
        // view returns early.
        if (context == null || TextUtils.isEmpty(url) || view == null) {
            return;
        }
        final RequestOptions options = new RequestOptions()
                .dontAnimate()
                .skipMemoryCache(false)//不跳过内存缓存
                .placeholder(defaultDrawable)
                .diskCacheStrategy(DiskCacheStrategy.DATA);//只缓存原始图像;
        Glide.with(context.getApplicationContext()).load(url).apply(options).into(view);
    }

    /**
     * 截取Bitmap
     *
     * @param bitmap
     * @return
     */
    public Bitmap cutCenterBitmap(Bitmap bitmap, int cutHeight) {
        Bitmap bit = null;
        if (bitmap != null) {
            if (bitmap.getHeight() > cutHeight) {
                // Keeps cutHeight rows centred vertically: a 300-row bitmap with cutHeight 100
                // gives y = 100, so rows 100 to 199 are kept. A bitmap no taller than cutHeight is
                // copied whole, and null input returns null.
                int y = (bitmap.getHeight() - cutHeight) / 2;
                bit = Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), cutHeight);
            } else {
                bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        return bit;
    }

    public Bitmap cutEndBitmap(Bitmap bitmap, int cutHeight) {
        Bitmap bit = null;
        if (bitmap != null) {
            if (bitmap.getHeight() > cutHeight) {
                // Keeps the bottom cutHeight rows: 300 rows with cutHeight 100 start at y = 200.
                int y = bitmap.getHeight() - cutHeight;
                bit = Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), cutHeight);
            } else {
                bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        return bit;
    }

    public Bitmap cutStartBitmap(Bitmap bitmap, int cutHeight) {
        Bitmap bit = null;
        if (bitmap != null) {
            if (bitmap.getHeight() > cutHeight) {
                // Keeps the top cutHeight rows from y = 0; shorter bitmaps and null behave as in
                // cutCenterBitmap.
                bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), cutHeight);
            } else {
                bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        return bit;
    }

    /**
     * 获取内存缓存bitmap
     *
     * @param path
     * @return
     */
    public Bitmap getCacheBitmap(String path) {
        // Returns null for an empty path or a miss; a hit also marks the entry most recently used.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return bitmapCache.get(path);
    }

    /**
     * 加载头像
     *
     * @param context
     * @param imgurl
     * @param target
     */
    public void loadAvatar(Context context, String imgurl, final ImageView target) {
        // An empty URL shows the default avatar directly, without a Glide request. Otherwise
        // context must be non-null.
        if (TextUtils.isEmpty(imgurl)) {
            if (target != null) {
                target.setImageResource(R.drawable.ms_head_icon_boy);
            }
            return;
        }

        // Same settings as buildRequestOptions(AVATAR_TYPE).
        final RequestOptions options = new RequestOptions()
                .dontAnimate()
                .circleCrop()//圆形裁剪
                .skipMemoryCache(false)//不跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//只缓存全尺寸图像;
                .placeholder(R.drawable.ms_head_icon_boy)//占位图
                .error(R.drawable.ms_head_icon_boy);//错误提示图
        Glide.with(context.getApplicationContext())
                .load(imgurl)
                .apply(options)
                .into(target);
    }

    /**
     * 加载图片，若为base64图片则先解码
     *
     * @param context
     * @param base64
     * @param view
     * @param callBitmap
     */
    public void loadBase64(Context context, String base64, ImageView view, GlideCallBitmap callBitmap) {
        // loadModel starts as the raw string, so when CommonUtil.isBase64Img rejects it, Glide
        // gets the string itself as its model.
        Object loadModel = base64;
        if (TextUtils.isEmpty(base64)) {
            return;
        }
        byte[] bytes;
        if (CommonUtil.isBase64Img(base64)) {
            //去掉前缀，只保留数据部分
            base64 = base64.split(",")[1];
            loadModel = base64;
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } else {
            bytes = null;
        }
        // Decoded bytes, when present, are loaded instead of loadModel. The given context, not the
        // application one, sets the request's lifecycle.
        Glide.with(context).asBitmap()
                .load(bytes != null ? bytes : loadModel)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (callBitmap != null) {
                            callBitmap.onResourceReady(resource);
                        }
                        // Returning false here and on failure lets Glide go on to update view
                        // itself after the callback runs.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {
                        if (callBitmap != null) {
                            callBitmap.onLoadFailed(e);
                        }
                        return false;
                    }
                })
                .into(view);
    }

    /**
     * 从url加载图片
     *
     * @param context
     * @param fileUrl
     * @param loadCallback
     */
    public void loadByUrl(Context context, String fileUrl, GlideLoadCallback<Bitmap> loadCallback) {
        // CustomTarget's no-argument constructor requests Target.SIZE_ORIGINAL, so the bitmap is
        // decoded at source size.
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        RequestOptions options = new RequestOptions().dontAnimate()
                .skipMemoryCache(false)//不跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//只缓存全尺寸图像;
        Glide.with(context.getApplicationContext()).asBitmap().load(fileUrl).apply(options).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A null or recycled bitmap is reported through loadFail instead of being passed
                // on.
                if (resource == null || resource.isRecycled()) {
                    if (loadCallback != null) {
                        loadCallback.loadFail();
                    }
                } else {
                    if (loadCallback != null) {
                        loadCallback.loadSuccess(resource);
                    }
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Clearing also reports loadFail, so a callback that got loadSuccess can later get
                // loadFail when Glide clears the target. A failed load calls neither method,
                // because onLoadFailed is not overridden.
                if (loadCallback != null) {
                    loadCallback.loadFail();
                }
            }
        });

    }

    public void loadBitmap(Context context, Bitmap bitmap, ImageView view, int type) {
        // Runs an in-memory bitmap through Glide only to apply buildRequestOptions(type), for
        // example the circle crop for type 1. The result is set on view by hand, so view must be
        // non-null.
        Glide.with(context).asBitmap()
                .load(bitmap)
                .apply(buildRequestOptions(type))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        view.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    public void loadImageFromUrlBindLife(Context context, String url, ImageView imageView, @DrawableRes int defaultPath) {
        if (!TextUtils.isEmpty(url) && context != null && imageView != null) {
            // Glide.with(context) binds the request to that context's lifecycle. No cache settings
            // are given, so Glide's defaults apply.
            RequestOptions requestOptions = new RequestOptions().dontAnimate().placeholder(defaultPath);
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    public void loadShopLogo(Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url) && context != null && imageView != null) {
            // Circle-cropped like an avatar but with no placeholder or error image, so the view
            // keeps its current content until the load finishes.
            RequestOptions options = new RequestOptions().dontAnimate().circleCrop()
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载图片
     *
     * @param context
     * @param fileUrl
     * @param view
     * @param type    1 为头像，此时优先使用内存缓存
     */
    public void loadString(Context context, String fileUrl, final ImageView view, int type) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // Only type 1 consults bitmapCache, which the preLoad methods fill. A miss below does not
        // add to it, so each miss goes back to Glide.
        if (1 == type) {
            Bitmap bitmap = getCacheBitmap(fileUrl);
            if (bitmap != null) {
                //有缓存
                L.e("request_glide", "存在缓存 -----> 图片地址：" + fileUrl);
                loadBitmap(context, bitmap, view, type);
                return;
            }
        }
        L.e("request_glide", "不存在缓存 -----> 图片地址：" + fileUrl);
        Glide.with(context.getApplicationContext()).asBitmap()
                .load(fileUrl)
                .apply(buildRequestOptions(type))
                .into(new CustomViewTarget<ImageView, Bitmap>(view) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        view.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        view.setImageDrawable(placeholder);
                    }
                }.clearOnDetach());
    }

    public void preLoadBigMarker(Context context, String url, int type) {
        L.e("request_marker", "上游预加载 ----------> marker地址：" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Decodes at source size and caches under url without checking bitmapCache first, so a
        // second call fetches again and replaces the entry. type does not change the request.
        RequestOptions options = new RequestOptions().dontAnimate().skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context.getApplicationContext()).asBitmap().load(url).apply(options).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                L.e("request_marker", "下游预加载成功 ----------> marker地址：" + url);
                // Null or recycled results are not cached.
                if (resource == null || resource.isRecycled()) {
                    return;
                }
                cacheBitmap(url, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                L.e("request_marker", "下游预加载失败 ----------> marker地址：" + url);
            }
        });
    }

    /**
     * 大头针 预加载
     *
     * @param context
     * @param urls
     * @param type
     */
    public void preLoadCDBMarker(Context context, final String urls, int type) {
        L.e("request_marker", "cdb上游预加载 ----------> marker地址：" + urls);
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        //过滤缓存里有的大头针地址

        if (bitmapCache.get(urls) != null) {
            return;
        }
        // A URL already cached returns above, so the first decoded size wins: entries are keyed by
        // URL alone. getImageSize gives the decode size, for example type 5 gives dp2px(context,
        // 26) square, and types without a size decode at source size.
        int[] size = getImageSize(context, type);
        RequestOptions options = new RequestOptions()
                .override(size[0], size[1])//指定将被解码的图片大小
                .dontAnimate()//不用动画
                .skipMemoryCache(false)//缓存到内存
                .diskCacheStrategy(DiskCacheStrategy.DATA);//只缓存原始图像

        Glide.with(context.getApplicationContext()).asBitmap().load(urls).apply(options).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                L.e("request_marker", "cdb下游预加载成功 ----------> marker地址：" + urls);
                if (resource == null || resource.isRecycled()) {
                    return;
                }
                cacheBitmap(urls, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                L.e("request_marker", "cdb下游预加载失败 ----------> marker地址：" + urls);
            }
        });
    }

    /**
     * 上游预加载图片
     *
     * @param context
     */
    public void preLoadUniversal(Context context, String url) {
        L.e("request_glide", "preLoadUniversal ----------> 上游地址：" + url);
        // Like preLoadBigMarker, but a null context is checked, and the bitmap is cached at source
        // size.
        if (!TextUtils.isEmpty(url) && context != null) {
            RequestOptions options = new RequestOptions().dontAnimate()
                    .skipMemoryCache(false)//不跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.DATA);//只缓存原始图像;
            Glide.with(context.getApplicationContext()).asBitmap().load(url).apply(options).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    L.e("request_glide", "preLoadUniversal ----------> 下游成功地址：" + url);
                    if (resource != null && !resource.isRecycled()) {
                        cacheBitmap(url, resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    L.e("request_glide", "preLoadUniversal  ----------> 下游预加载失败地址：" + url);
                }
            });
        }
    }

    public void roundCornerImageLoad(Context context, final ImageView view, String url, int radius) {
        if (context == null) {
            return;
        }
        // CenterCrop runs before GlideRoundTransform, so the corners are rounded on the already
        // cropped image. ALL keeps both source and transformed data on disk, and view must be
        // non-null.
        Glide.with(context.getApplicationContext())
                .load(url)
                .transform(new CenterCrop(),
                        new GlideRoundTransform(context, radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(view);
    }

    public void roundCornerImageLoad3(Context context, ImageView view, String url, int defaultId) {
        // A defaultId of 0 or less skips the load entirely and leaves view unchanged. Only the
        // placeholder is set; no transform is applied.
        if (context != null && view != null && !TextUtils.isEmpty(url) && defaultId > 0) {
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .placeholder(defaultId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(view);
        }
    }
}
