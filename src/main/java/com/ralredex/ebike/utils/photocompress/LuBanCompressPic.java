/*
 * Compresses one photo or a list of photos into a cache directory with the Luban library and
 * reports progress to the caller's callbacks. One shared instance keeps the latest callback of
 * each kind in a field. The listener built on each call reads that field when each event arrives,
 * so a later call or clearResource redirects or silences a job still running. Batch results go
 * into a list made per call and are delivered once every input has succeeded, while single results
 * are delivered per file. Each result's size and dimensions are logged before delivery.
 */
package com.ralredex.ebike.utils.photocompress;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.ralredex.ebike.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LuBanCompressPic {

    /**
     * Batch callback read by the listeners when each event arrives, not captured when the job
     * starts.
     */
    private LuBanCompPhotoCallback photoCallback;
    private LuBanCompSinglePhotoCallback singlePhotoCallback;

    private static class LuBanCompressPicHolder {
        /**
         * Created when the holder class is first initialized, on the first newInstance call; the
         * JVM runs that initialization once.
         */
        private static LuBanCompressPic instance = new LuBanCompressPic();

        public static LuBanCompressPic getInstance() {
            return instance;
        }
    }

    private LuBanCompressPic() {

    }

    /**
     * Returns the one shared instance every time; no new object is made.
     */
    public static LuBanCompressPic newInstance() {
        return LuBanCompressPicHolder.getInstance();
    }

    /**
     * Afterwards, running jobs still compress and log, but their null checks drop every
     * notification.
     */
    public void clearResource() {
        if (null != photoCallback) {
            photoCallback = null;
        }

        if (null != singlePhotoCallback) {
            singlePhotoCallback = null;
        }
    }

    /**
     * 获取图片尺寸
     *
     * @param temPhoto photo
     * @return int[]
     */
    private int[] getImageSize(File temPhoto) {
        // Index 0 holds the width and index 1 the height, in pixels.
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header for the dimensions, so no pixel memory is allocated and decodeFile
        // returns no bitmap.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(temPhoto.getAbsolutePath(), options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * 单张图片压缩通知
     *
     * @param temPhoto photo
     */
    private void notifySingleCompressed(File temPhoto) {
        String destPath = temPhoto.getAbsolutePath();
        int[] size = getImageSize(temPhoto);
        // Shifting the byte length right by 10 gives whole kilobytes rounded down, e.g. 153600
        // bytes gives 150k and 1023 bytes gives 0k.
        String s = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", size[0], size[1], temPhoto.length() >> 10);
        L.e("pic", "压缩后的图片路径------------------：" + destPath);
        L.e("pic", "压缩后的图片参数------------------：" + s);

        if (null != singlePhotoCallback) {
            singlePhotoCallback.onFinishSingleCompress(temPhoto);
        }
    }

    /**
     * 多张图片压缩通知
     *
     * @param photos            photos
     * @param compressedPhotos  compressedPhotos
     * @param compared2         compared2
     */
    private void notifyMultiCompressed(List<String> photos, ArrayList<String> compressedPhotos, File compared2) {
        String destPath = compared2.getAbsolutePath();
        int[] size = getImageSize(compared2);
        String s = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", size[0], size[1], compared2.length() >> 10);
        L.e("pic", "压缩后的图片路径------------------：" + destPath);
        L.e("pic", "压缩后的图片参数------------------：" + s);

        compressedPhotos.add(destPath);
        // Fires when the count of results equals the input count: with 3 photos, the third success
        // triggers it. If any photo errors, the count never reaches the total and onFinishCompress
        // is not called for that batch. The list keeps the order in which the successes arrive.
        if (compressedPhotos.size() == photos.size()) {
            if (null != photoCallback) {
                photoCallback.onFinishCompress(compressedPhotos);
            }
        }
    }

    /**
     * 压缩多张图片
     * @param ctx       ctx
     * @param cacheDir  cacheDir
     * @param photos    photos
     * @param ignoreKb  ignoreKb
     * @param photoCb   photoCb
     */
    public void withLs(Context ctx, String cacheDir, List<String> photos, int ignoreKb, LuBanCompPhotoCallback photoCb) {
        this.photoCallback = photoCb;
        // A fresh list per call, captured by this call's listener, so the results of two batches
        // never mix even though the callback field is shared.
        ArrayList<String> compressedPhotos = new ArrayList<>();

        // The application context is handed to Luban so the job does not hold a reference to the
        // calling activity.
        Luban.with(ctx.getApplicationContext())
                .load(photos)
                .ignoreBy(ignoreKb)
                .setTargetDir(cacheDir)
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        if (null != photoCallback) {
                            photoCallback.onStartCompress();
                        }
                    }

                    @Override
                    public void onSuccess(File compared3) {
                        notifyMultiCompressed(photos, compressedPhotos, compared3);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != photoCallback) {
                            photoCallback.onErrorCompress(e);
                        }
                    }
                })
                .launch();
    }

    /**
     * 压缩单张图片
     * @param ctx       ctx
     * @param cacheDir  cacheDir
     * @param temPhoto  temPhoto
     * @param ignoreKb  ignoreKb
     * @param photoCb   photoCb
     */
    public void withLuBan(Context ctx, String cacheDir, File temPhoto, int ignoreKb, LuBanCompSinglePhotoCallback photoCb) {
        // Replaces any earlier single-photo callback, so a previous job still running reports to
        // this one.
        this.singlePhotoCallback = photoCb;

        Luban.with(ctx.getApplicationContext())
                .load(temPhoto)
                .ignoreBy(ignoreKb)
                .setTargetDir(cacheDir)
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        if (null != singlePhotoCallback) {
                            singlePhotoCallback.onStartCompress();
                        }
                    }

                    @Override
                    public void onSuccess(File comFile) {
                        notifySingleCompressed(comFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != singlePhotoCallback) {
                            singlePhotoCallback.onErrorCompress(e);
                        }
                    }
                })
                .launch();
    }
}
