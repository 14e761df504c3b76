/*
 * Singleton that compresses images with Luban into a target directory and reports through stored
 * listeners. The batch path collects each compressed file's path and calls onSuccess once the
 * number of collected paths equals the number of inputs. The single path passes the one compressed
 * file to onSingleSuccess. Anonymous callbacks reach the private fields through the static helpers
 * at the bottom. The listeners are fields of the shared instance, so a later call, or clear,
 * changes where earlier callbacks are delivered.
 */
package image.compress;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import app.util5.Logger;

public class ImageCompressor {
    private SingleCompressCallback singleListener;
    private CompressCallback listener;

    public static ImageCompressor getInstance(){
        return SingletonHolder.getInstance();
    }
    public static class SingletonHolder{
        /**
         * Created when SingletonHolder is first loaded, so every caller shares one instance and
         * its listener fields.
         */
        public static ImageCompressor instance = new ImageCompressor();
        public static ImageCompressor getInstance(){
            return instance;
        }
    }
    private ImageCompressor(){}

    /**
     * 清除回调
     */
    public void clear(){
        // After this, callbacks from compressions still running find null listeners and are
        // dropped by the null checks.
        if (listener != null){
            listener = null;
        }
        if (singleListener != null){
            singleListener = null;
        }
    }

    /**
     * 压缩多份图片，批量压缩
     */
    public void compressBatch(Context context,
                              String mImgSaveDir,
                              List<String> originFilePathList,
                              int ignoreSizeKB,
                              CompressCallback listener){

        // Replaces any earlier batch listener; callbacks from a batch still running go to this one
        // from now on.
        this.listener = listener;

        // Created fresh for each call and captured by the callback, so counts from two batches do
        // not mix.
        ArrayList<String> compressSuccessFiles = new ArrayList<>();

        Luban.with(context.getApplicationContext())
                .load(originFilePathList)
                .ignoreBy(ignoreSizeKB)
                .setTargetDir(mImgSaveDir)
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        if (getListener(ImageCompressor.this) != null){
                            getListener(ImageCompressor.this).onStart2();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        handleBatchResult(ImageCompressor.this,
                                originFilePathList,
                                compressSuccessFiles,
                                file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getListener(ImageCompressor.this) != null){
                            getListener(ImageCompressor.this).onError(e);
                        }
                    }
                }).launch();
    }

    /**
     * 压缩单张图片
     */
    public void compressSingleFile(Context context,
                                   String mImgSaveDir,
                                   File pathFile,
                                   int ignoreSizeKB,
                                   SingleCompressCallback listener){
        this.singleListener = listener;

        Luban.with(context.getApplicationContext())
                .load(pathFile)
                .ignoreBy(ignoreSizeKB)
                .setTargetDir(mImgSaveDir)
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        if (getSingleListener(ImageCompressor.this) != null){
                            getSingleListener(ImageCompressor.this).onStart2();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        handleSingleResult(ImageCompressor.this, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getSingleListener(ImageCompressor.this) != null){
                            getSingleListener(ImageCompressor.this).onError(e);
                        }
                    }
                }).launch();
    }

    private void notifyBatchItem(List<String> originFilePathList, ArrayList<String> compressSuccessFiles,
                                 File compressedFile){
        // 打印压缩后图片的路径和参数
        int[] size = readImageSize(compressedFile);
        // Shifting the length right by 10 divides it by 1024, giving whole KB; 153600 bytes log as
        // 150k.
        String compressedFileInfo = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", size[0], size[1], compressedFile.length()>>10);
        String compressedFilePath = compressedFile.getAbsolutePath();
        Logger.logTagged("pic", "压缩后的图片路径------------------："+compressedFilePath);
        Logger.logTagged("pic", "压缩后的图片参数------------------："+compressedFileInfo);

        compressSuccessFiles.add(compressedFilePath);
        // Fires only when the success count matches the input list. For 3 paths it fires on the
        // third success; a batch that has an error reports onError and stays short of the count.
        if (compressSuccessFiles.size() == originFilePathList.size()){
            // 图片全部压缩完成后的回调 list
            if (listener != null){
                listener.onSuccess(compressSuccessFiles);
            }
        }
    }

    private void notifySingleResult(File compressedFile){
        // 打印压缩后图片的路径和参数
        int[] size = readImageSize(compressedFile);
        String compressedFileInfo = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", size[0], size[1], compressedFile.length()>>10);
        String compressedFilePath = compressedFile.getAbsolutePath();
        Logger.logTagged("pic", "压缩后的图片路径------------------："+compressedFilePath);
        Logger.logTagged("pic", "压缩后的图片参数------------------："+compressedFileInfo);

        if (singleListener != null){
            singleListener.onSingleSuccess(compressedFile);
        }
    }

    /**
     * 读取图片的尺寸，返回 int[width,height]
     */
    public final int[] readImageSize(File imgFile){
        int[] size = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image header to fill outWidth and outHeight, without loading pixels.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;

        return size;
    }

    /**
     * Static accessors let the anonymous callbacks read the current listener at the time each
     * event arrives.
     */
    static SingleCompressCallback getSingleListener(ImageCompressor compressor){
        return compressor.singleListener;
    }
    static void handleSingleResult(ImageCompressor compressor,
                                                 File file){
        compressor.notifySingleResult(file);
    }

    static CompressCallback getListener(ImageCompressor compressor){
        return compressor.listener;
    }
    static void handleBatchResult(ImageCompressor compressor,
                                                    List originFilePathList,
                                                    ArrayList compressSuccessFiles,
                                                    File file){
        compressor.notifyBatchItem((List<String>)originFilePathList, compressSuccessFiles, file);
    }

}
