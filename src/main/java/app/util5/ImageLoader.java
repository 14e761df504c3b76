/*
 * Loads images through Glide into views and callbacks, and keeps decoded bitmaps in a shared
 * static LruCache keyed by URL. The preload methods fetch bitmaps with the application context and
 * put successful results into bitmapCache. loadImage with typeInt 1 consults that cache first and
 * redraws a hit through displayBitmap; otherwise Glide loads the URL. createRequestOptions and
 * getMarkerSize turn a numeric type into request options or a marker pixel size. The crop methods
 * are standalone Bitmap helpers. The shared instance is reached through getInstance, instance or
 * helper, all of which give the same object.
 */
package app.util5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.glide.ImageLoadCallback2;
import callback.ResultCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralredex.ebike.R;

/**
 * 图片加载工具类：提供统一的图片加载、缓存、裁剪、圆形裁剪等功能
 * 基于Glide实现，支持多场景的图片加载需求
 */
public class ImageLoader {

    // LRU缓存大小：应用最大内存的1/8（单位：KB）
    public static int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    // Bitmap缓存池（使用LruCache管理内存缓存）
    public static LruCache<String, Bitmap> bitmapCache = new LruCache<String,Bitmap>(maxCacheSize){
        // Counts each bitmap in kilobytes, row bytes times height divided by 1024, to match
        // maxCacheSize, which is an eighth of the maximum heap in KB: a 256 MB heap gives 32768
        // KB. A 1000×500 ARGB_8888 bitmap has 4000 row bytes, so it counts 4000×500/1024 = 1953
        // KB. Integer division makes bitmaps under 1 KB count as 0.
        @Override
        public int sizeOf(String key, Bitmap value) {
            Logger.logTagged("request_glide","lruCache  maxSize："+getMaxCacheSize());
            Logger.logTagged("request_glide","lruCache  Bitmap："+ value.getRowBytes() * value.getHeight() / 1024);
            return value.getRowBytes() * value.getHeight() / 1024;
        }
    };
    public int pendingCount = 0;

    public ImageLoader() {
    }

    // ==================== 单例实现（静态内部类） ====================
    public static int getMaxCacheSize() {
        return maxCacheSize;
    }

    /**
     * Static holder for the single instance; the instance and helper fields below read from it as
     * well, so all three access paths return the same object.
     */
    public static class InstanceHolder {
        public static final ImageLoader instance = new ImageLoader();

        public static ImageLoader getInstance() {
            return instance;
        }
    }

    public static ImageLoader getInstance() {
        return InstanceHolder.getInstance();
    }

    /** The same singleton, under the names Kotlin callers read it by. */
    public static final ImageLoader instance = InstanceHolder.instance;
    public static final ImageLoader helper = InstanceHolder.instance;

    // ==================== Bitmap缓存操作 ====================
    /**
     * 手动缓存Bitmap到内存（LruCache）
     * @param url 图片URL（作为缓存key）
     * @param value 待缓存的Bitmap对象
     */
    public void cacheBitmap(String url, Bitmap value) {
        // Empty URLs and null bitmaps are ignored. A repeated URL replaces the earlier entry, and
        // LruCache evicts the least recently used entries once the total KB exceeds maxCacheSize.
        if (!TextUtils.isEmpty(url) && value != null) {
            bitmapCache.put(url, value);
        }
    }

    /**
     * 获取内存缓存的Bitmap
     * @param url 图片URL（缓存key）
     * @return 缓存的Bitmap（未命中返回null）
     */
    public Bitmap getCachedBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Returns null on a miss; a hit also marks the entry as recently used, which moves it away
        // from eviction.
        return bitmapCache.get(url);
    }


    // ==================== 基础图片加载方法 ====================
    public void preloadImage(Context context,String imgUrl){
        // Downloads imgUrl in the background and stores the decoded bitmap in bitmapCache; nothing
        // is shown or returned to the caller.
        Logger.logTagged("request_glide","preLoadUniversal ----------> 上游地址："+imgUrl);
        if (TextUtils.isEmpty(imgUrl) || context == null) {
            return;
        }

        // 配置Glide请求参数（禁用动画，启用内存缓存，使用数据缓存）
        RequestOptions options = new RequestOptions().dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // The application context keeps the request independent of any activity or fragment
        // lifecycle.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(imgUrl)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Logger.logTagged("request_glide","preLoadUniversal ----------> 下游成功地址："+imgUrl);
                        // Only a live bitmap is cached, so a later loadImage hit does not draw a
                        // recycled one.
                        if (resource != null && !resource.isRecycled()) {
                            cacheBitmap(imgUrl, resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Failures only log; the URL stays uncached, and a later load fetches it
                        // again.
                        super.onLoadFailed(errorDrawable);
                        Logger.logTagged("request_glide","preLoadUniversal  ----------> 下游预加载失败地址："+imgUrl);
                    }
                });

    }

    public void preloadMarkerWithSize(Context context,String imgUrl,int typeInt){
        Logger.logTagged("request_marker","cdb上游预加载 ----------> marker地址："+imgUrl);
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        // Skips the request when the URL is already cached, so repeated calls for the same marker
        // start no new load.
        Bitmap bitmap = bitmapCache.get(imgUrl);
        // 已缓存则不再加载
        if(bitmap != null){
            return;
        }

        // The bitmap is decoded at the pixel size getMarkerSize gives for this type.
        int[] targetSize = getMarkerSize(context,typeInt);

        // 配置Glide请求参数（指定尺寸，禁用动画，启用内存缓存，使用数据缓存）
        RequestOptions options = new RequestOptions().override(targetSize[0], targetSize[1])
                .dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA);


        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(imgUrl)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Logger.logTagged("request_marker","cdb下游预加载成功 ----------> marker地址："+imgUrl);
                        if (resource != null && !resource.isRecycled()) {
                            // The cache key carries no size, so one URL holds one bitmap whatever
                            // type it was loaded for.
                            cacheBitmap(imgUrl, resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Logger.logTagged("request_marker","cdb下游预加载失败 ----------> marker地址："+imgUrl);
                    }

                });
    }


    public void preloadMarker(Context context,String imgUrl,int typeInt){
        Logger.logTagged("request_marker","上游预加载 ----------> marker地址："+imgUrl);
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        // 配置Glide请求参数（禁用动画，启用内存缓存，使用数据缓存）
        RequestOptions options = new RequestOptions().dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA);


        // Unlike preloadMarkerWithSize, this checks no cache and decodes at Glide's default size,
        // so calling it again for a cached URL replaces the entry.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(imgUrl)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Logger.logTagged("request_marker","下游预加载成功 ----------> marker地址："+imgUrl);
                        if (resource != null && !resource.isRecycled()) {
                            cacheBitmap(imgUrl, resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Logger.logTagged("request_marker","下游预加载失败 ----------> marker地址："+imgUrl);
                    }

                });

    }

    /**
     * 加载普通网络图片到ImageView
     * @param context 上下文
     * @param imgUrl 图片URL（支持http/https）
     * @param imageView 目标ImageView
     */
    public void loadImage(Context context, String imgUrl, ImageView imageView,int typeInt) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // Only typeInt 1 reads bitmapCache; other types always go through Glide with the URL.
        if(1 == typeInt){
            Bitmap bitmap = getCachedBitmap(imgUrl);
            if(bitmap != null){
                Logger.logTagged("request_glide","存在缓存 -----> 图片地址："+imgUrl);
                // The cached bitmap still passes through displayBitmap so the type's options, such
                // as the circle crop, are applied.
                displayBitmap(context,bitmap,imageView,typeInt);
                return;
            }
        }
        Logger.logTagged("request_glide","不存在缓存 -----> 图片地址："+imgUrl);
        // Bound to the given context's lifecycle, and loading into imageView replaces any earlier
        // request on the same view.
        Glide.with(context).asBitmap()
                .load(imgUrl)
                .apply(createRequestOptions(typeInt))
                .into(imageView);
    }

    public void fetchBitmapNoCache(Context context, String url, ResultCallback<Bitmap> callback) {
        // Returns without calling the callback when any argument is missing.
        if (TextUtils.isEmpty(url) || context == null || callback == null) {
            return;
        }

        // DiskCacheStrategy.NONE keeps neither source nor decoded data on disk, so each call
        // fetches the image again unless Glide's memory cache already holds it.
        RequestOptions options = new RequestOptions().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE) ;

        // Bound to the given context, so when that lifecycle ends Glide clears the target and
        // onStopped is called.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A missing or recycled bitmap is reported as onStopped instead of a
                        // value.
                        if (resource == null || resource.isRecycled()) {
                            if (callback != null) {
                                callback.onStopped();
                            }
                            return;
                        }

                        if (callback != null) {
                            callback.onValue(resource); // 直接交给调用方使用，不走缓存
                        }
                    }

                    // On a failed load neither onValue nor onStopped runs, since onLoadFailed
                    // keeps CustomTarget's empty default.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (callback != null) {
                            callback.onStopped();
                        }
                    }

                });
    }

    public void fetchBitmap(Context context, String url, ResultCallback<Bitmap> callback) {
        // Same callback contract as fetchBitmapNoCache, but the request uses the application
        // context, so it outlives any screen, and the decoded resource is cached on disk.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 使用 Glide 异步加载
        RequestOptions options = new RequestOptions().dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource == null || resource.isRecycled()) {
                            if (callback != null) {
                                callback.onStopped();
                            }
                            return;
                        }

                        if (callback != null) {
                            callback.onValue(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (callback != null) {
                            callback.onStopped();
                        }
                    }
                });
    }

    /**
     * 加载普通网络头像
     * @param context 上下文
     * @param imgUrl 图片URL（支持http/https）
     * @param imageView 目标ImageView
     */
    public void loadCircleAvatar(Context context, String imgUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imgUrl)) {
            // With no URL Glide is not asked at all, so the default avatar is set directly when a
            // view is given.
            if(imageView != null){
                imageView.setImageResource(R.drawable.ms_head_icon_boy);
            }
            return;
        }
        // 禁用动画
        RequestOptions options = new RequestOptions().dontAnimate()
                .circleCrop() // 圆形裁剪
                .skipMemoryCache(false) // 启用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) // 缓存解码后的资源
                .placeholder(R.drawable.ms_head_icon_boy) // 加载中占位图（drawable资源）
                .error(R.drawable.ms_head_icon_boy) ; // 错误占位图（drawable资源）

        // The same drawable serves as placeholder and error image, so a failed load still shows
        // the default avatar.
        Glide.with(context.getApplicationContext()).load(imgUrl)
                .apply(options)
                .into(imageView);
    }


    /**
     * 加载圆形网络图片到ImageView
     * @param context 上下文
     * @param imgUrl 图片URL（支持http/https）
     * @param imageView 目标ImageView
     */
    public void loadCircleImage(Context context, String imgUrl, ImageView imageView) {
        // Unlike loadCircleAvatar, an empty URL leaves the view unchanged, and no placeholder is
        // shown.
        if (TextUtils.isEmpty(imgUrl) || context == null || imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions().dontAnimate()
                .circleCrop() // 圆形裁剪
                .skipMemoryCache(false) // 启用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE); // 缓存解码后的资源

        Glide.with(context.getApplicationContext()).load(imgUrl)
                .apply(options)
                .into(imageView);
    }


    /**
     * 加载带占位图的网络图片
     * @param context 上下文
     * @param imgUrl 图片URL
     * @param imageView 目标ImageView
     * @param placeId 加载中显示的占位图ID
     */
    public void loadImageWithPlaceholder(Context context, String imgUrl, ImageView imageView, int placeId) {
        Logger.logTagged("request","图片地址 -----------------> ："+imgUrl);
        if (TextUtils.isEmpty(imgUrl)  || context == null || imageView == null) {
            return;
        }
        // DiskCacheStrategy.DATA stores the downloaded bytes, so a later load can decode them
        // again at another size without a new download.
        RequestOptions options = new RequestOptions().dontAnimate()
                .skipMemoryCache(false)
                .placeholder(placeId)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context.getApplicationContext()).load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片（支持网络/本地/Base64，回调加载结果）
     * @param context 上下文
     * @param imgStr 图片地址（URL或Base64数据）
     * @param imageView 目标ImageView
     * @param listener 加载监听器（成功/失败回调）
     */
    public void loadImageWithListener(Context context, String imgStr, ImageView imageView, final ImageLoadCallback2 listener) {
        if (context == null || TextUtils.isEmpty(imgStr) || imageView == null) {
            return;
        }
        byte[] decode = null;
        // Base64 image strings are decoded to bytes and handed to Glide as a byte array; any other
        // string goes to Glide unchanged as a URL or path.
        boolean base64ImageUrl = AppHelper.isBase64ImageUrl(imgStr);
        if(base64ImageUrl){
            // The string must contain a comma; for input shaped like
            // data:image/png;base64,<payload>, index 1 is <payload>.
            imgStr = imgStr.split(",")[1];
            decode = Base64.decode(imgStr, Base64.DEFAULT);
        }
        Glide.with(context)
                .asBitmap()
                .load(decode != null ? decode : imgStr)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed(e);
                        }
                        // Returning false lets Glide go on with its normal failure handling on the
                        // ImageView target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoaded(resource);
                        }
                        // Returning false lets Glide also set the bitmap into imageView; the
                        // listener only observes.
                        return false;
                    }
                })
                .into(imageView);
    }

    // ==================== 图片裁剪方法 ====================
    /**
     * 裁剪Bitmap顶部部分
     * @param originalBitmap 原始Bitmap
     * @param targetHeight 目标高度（像素）
     * @return 裁剪后的Bitmap
     */
    public Bitmap cropTop(Bitmap originalBitmap, int targetHeight) {
        if (originalBitmap != null) {
            Bitmap resultBitmap = null;

            // Worked case for the three crop methods: a 1000 px tall bitmap with targetHeight 400
            // keeps rows 0–399 here, rows 600–999 in cropBottom and rows 300–699 in cropCenter.
            // The width never changes.
            if (originalBitmap.getHeight() > targetHeight) { // 裁剪顶部
                resultBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), targetHeight);
            } else {
                // When the bitmap is no taller than targetHeight, the whole bitmap is passed to
                // createBitmap, which Android may return as the same object.
                resultBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            }

            return resultBitmap;
        }

        return null;
    }

    /**
     * 裁剪Bitmap底部部分
     * @param originalBitmap 原始Bitmap
     * @param targetHeight 目标高度（像素）
     * @return 裁剪后的Bitmap
     */
    public Bitmap cropBottom(Bitmap originalBitmap, int targetHeight) {
        if (originalBitmap != null) {
            Bitmap resultBitmap = null;

            if (originalBitmap.getHeight() > targetHeight) { // 裁剪底部
                // The region starts at height minus targetHeight so that it ends on the last row.
                resultBitmap = Bitmap.createBitmap(originalBitmap, 0, originalBitmap.getHeight() - targetHeight, originalBitmap.getWidth(), targetHeight);
            } else {
                resultBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            }

            return resultBitmap;
        }

        return null;
    }

    /**
     * 裁剪Bitmap中间部分
     * @param originalBitmap 原始Bitmap
     * @param targetHeight 目标高度（像素）
     * @return 裁剪后的Bitmap
     */
    public Bitmap cropCenter(Bitmap originalBitmap, int targetHeight) {
        if (originalBitmap != null) {
            Bitmap resultBitmap = null;

            if (originalBitmap.getHeight() > targetHeight) { // 裁剪中间
                // The offset halves the surplus with integer division, so an odd surplus drops one
                // more row below than above: height 1001 and target 400 give offset 300, dropping
                // 300 rows above and 301 below.
                resultBitmap = Bitmap.createBitmap(originalBitmap, 0, (originalBitmap.getHeight() - targetHeight) / 2, originalBitmap.getWidth(), targetHeight);
            } else {
                resultBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            }

            return resultBitmap;
        }

        return null;
    }

    // ==================== 内部工具方法 ====================
    /**
     * 加载Bitmap到ImageView
     * @param context 上下文
     * @param bitmap 图片bitmap
     * @param imageView 目标ImageView
     */
    public void displayBitmap(Context context, Bitmap bitmap, final ImageView imageView,int typeInt) {
        // Runs an already decoded bitmap through Glide only to apply the type's options, such as
        // the circle crop, and then sets the result on the view by hand.
        Glide.with(context)
                .asBitmap()
                .load(bitmap)
                .apply(createRequestOptions(typeInt))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The target is a CustomTarget, not the view itself, so unlike
                        // into(imageView) this does not cancel an earlier request on the same
                        // view.
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * 创建通用请求参数（typeInt为1时圆形裁剪，启用内存缓存）
     */
    public final RequestOptions createRequestOptions(int typeInt) {
        // Both branches use RESOURCE disk caching and the memory cache; typeInt 1 only adds the
        // circle crop. Placeholder and error are always the default avatar.
        RequestOptions options = new RequestOptions().dontAnimate()
                .placeholder(R.drawable.ms_head_icon_boy) // 加载中占位图
                .error(R.drawable.ms_head_icon_boy); // 加载失败占位图
        if(typeInt == 1){
            // The result is not reassigned because these RequestOptions calls change options in
            // place and return it.
            options.circleCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }else {
            options.skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        return options;

    }

    /**
     * 加载marker图片到ImageView
     * @param context 上下文
     * @param imgUrl 图片URL
     * @param imageView 目标ImageView
     */
    public void loadMarkerImage(Context context, String imgUrl, ImageView imageView) {
        Logger.logTagged("request_marker","上游预加载 ----------> marker地址："+imgUrl);
        // Uses DATA disk caching like preloadMarker, so a marker it has already downloaded can be
        // decoded from the disk cache instead of fetched again.
        if (TextUtils.isEmpty(imgUrl) || imageView == null || context == null) {
            return;
        }
        // 禁用动画，启用内存缓存，使用数据缓存
        RequestOptions options = new RequestOptions().dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context.getApplicationContext()).load(imgUrl)
                .apply(options)
                .into(imageView);
    }

    // 按marker类型返回目标宽高（像素），未知类型返回原始尺寸
    public final int[] getMarkerSize(Context context ,int typeInt){
        // The result is {width, height} in pixels, converted from dp by DensityUtils.
        int[] size = new int[2];

        switch (typeInt){
            case 1:
            case 3: {
                size[0] = DensityUtils.dpToPx(context, 34f);
                size[1] = DensityUtils.dpToPx(context, 34f);
            }break;

            // Types 2, 4, 6, 22 and 24 get a 54×58 dp size; every other listed type is square.
            case 2:
            case 4:
            case 6: {
                size[0] = DensityUtils.dpToPx(context, 54f);
                size[1] = DensityUtils.dpToPx(context, 58f);
            }break;

            case 5: {
                size[0] = DensityUtils.dpToPx(context, 26f);
                size[1] = DensityUtils.dpToPx(context, 26f);
            }break;

            case 9: {
                size[0] = DensityUtils.dpToPx(context, 35f);
                size[1] = DensityUtils.dpToPx(context, 35f);
            }break;

            case 10: {
                size[0] = DensityUtils.dpToPx(context, 43f);
                size[1] = DensityUtils.dpToPx(context, 43f);
            }break;

            case 21: {
                size[0] = DensityUtils.dpToPx(context, 36f);
                size[1] = DensityUtils.dpToPx(context, 36f);
            }break;

            case 20: {
                size[0] = DensityUtils.dpToPx(context, 45f);
                size[1] = DensityUtils.dpToPx(context, 45f);
            }break;

            case 19: {
                size[0] = DensityUtils.dpToPx(context, 33f);
                size[1] = DensityUtils.dpToPx(context, 33f);
            }break;

            case 22:
            case 24:{
                size[0] = DensityUtils.dpToPx(context, 54f);
                size[1] = DensityUtils.dpToPx(context, 58f);
            }break;

            case 23:{
                size[0] = DensityUtils.dpToPx(context, 38f);
                size[1] = DensityUtils.dpToPx(context, 38f);
            }break;

            default:{
                // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so a request overridden
                // with it keeps the image's own size.
                size[0] = Integer.MIN_VALUE;
                size[1] = Integer.MIN_VALUE;
            }
        }
        return size;
    }

    /**
     * 加载带占位图的网络图片（缓存全部数据）
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param imgUrl 图片URL
     * @param placeId 加载中显示的占位图ID
     */
    public void loadPlaceholderImage(Context context, ImageView imageView, String imgUrl, int placeId) {
        // Only forwards to loadImageCacheAll with the same arguments.
        loadImageCacheAll(context, imageView, imgUrl, placeId);
    }

    public void loadImageCacheAll(Context context, ImageView imageView, String imgUrl, int placeId) {
        // Nothing is loaded unless every argument is present and placeId is a positive resource
        // ID; DiskCacheStrategy.ALL keeps both the downloaded data and the decoded resource.
        if (context != null && imageView != null && !TextUtils.isEmpty(imgUrl) && placeId > 0) {
            Glide.with(context.getApplicationContext()).load(imgUrl)
                    .placeholder(placeId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(imageView);
        }
    }

}
