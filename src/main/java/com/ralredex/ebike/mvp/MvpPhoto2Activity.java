/*
 * Adds photo capture and album picking to the presenter activity. A camera shot is written by the
 * camera app straight into a file under getPhotoDir, passed to it as a FileProvider URI. An album
 * pick is copied into that same directory on an IO thread. Either way the file's absolute path is
 * appended to uploadPhotoList and refreshImages runs on the main thread. When shouldCompress is
 * true, a camera photo is also decoded and saved as a JPEG into the device gallery through
 * MediaStore.
 */
package com.ralredex.ebike.mvp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

import io.reactivex.Single;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.scheduler.MainScheduler;
import app.mvp.base.PresenterBase;
import app.net.AutoDisposeHelper;
import schedulers.IoScheduler;
import app.util5.Logger;

public abstract class MvpPhoto2Activity<P extends PresenterBase>
        extends MvpActivity<P> {

    /**
     * Request codes matched in onActivityResult; the two values must differ for the two results to
     * be told apart.
     */
    private static final int PHOTOHRAPH = 2;// 拍照
    private static final int ALBUM = 1;// 相册
    /**
     * 选中的图片路径
     */
    public ArrayList<String> uploadPhotoList = new ArrayList<>();
    /**
     * 照片路径
     */
    public String photoFilePath;
    /**
     * 图片名称
     */
    public String photoFileName;
    /**
     * 照片的uri
     */
    public Uri photoUri;

    // 拍摄所得，或者相册选择图标之后需要通过这个名称存储,相册选取出来的也存到这个位置去
    public abstract File getPhotoDir();

    /**
     * Called once per camera launch and once per album pick, giving the name of the file created
     * under getPhotoDir.
     */
    public abstract String createPhotoFileName();

    // 抽象出来统一的图片命名
    public String createTimestampName() {
        // Names have one-second resolution and use the default locale and time zone. Two names
        // made within the same second are equal, and both openCamera and copyUriToFile delete an
        // existing file with that name before writing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return simpleDateFormat.format(new Date());
    }

    /**
     * Checked only after a successful camera capture, never for album picks.
     */
    public abstract boolean shouldCompress();

    /**
     * 打开相机拍照-系统
     */
    public void openCamera() {
        // A null directory aborts silently and no camera intent is launched.
        File photoDir = getPhotoDir();
        if (photoDir == null) {
            return;
        }
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }

        photoFileName = createPhotoFileName();
        File saveFile = new File(photoDir, photoFileName);
        // Removed so that the camera writes into an empty file with this name.
        if (saveFile.exists()) {// 若该文件存在，则删除
            saveFile.delete();
        }
        // photoFilePath, photoFileName and photoUri are kept in fields because the capture result
        // reports only success, and onActivityResult reads these fields to find the photo.
        photoFilePath = saveFile.getAbsolutePath();
        photoUri = FileProvider.getUriForFile(MvpPhoto2Activity.this, "com.ralredex.ebike.anywheel.provider", saveFile);
        try {
            Intent takeImg = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takeImg.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult((takeImg), PHOTOHRAPH);
        } catch (Exception e) {
            // If the capture intent cannot be started, the exception is only logged and the fields
            // set above keep their new values.
            Logger.logTagged("request_album", "take image exp  ---------->");
        }
    }

    /**
     * 打开相册-系统
     */
    public void openAlbum() {
        try {
            Intent album = new Intent(Intent.ACTION_PICK, null);
            album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(album, ALBUM);
        } catch (Exception e) {
            Logger.logTagged("request_album", "openImgChoose exp  ---------->" + e.getMessage());
        }
    }

    // 需要提供处理图片的方法
    public abstract void refreshImages();

    // 选取图片加入列表中
    public final void addSelectedPath(String path) {
        Logger.logTagged("request_album", "4 ----------> 相册绝对路径:" + path);
        // Empty paths, such as the result of a failed copy, are dropped without calling
        // refreshImages.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        uploadPhotoList.add(path);
        refreshImages();
    }

    /**
     * 配合RX实现系统相册拷贝图片以及处理图片问题
     */
    // 使用rx的第一歩，拷贝照片
    public final String copyUriToFile(Uri uri, String fileName) {
        // Returns an empty path when the stream cannot be opened, getPhotoDir is null, or an IO
        // error occurs. addSelectedPath then ignores the result.
        InputStream inputStream = null;
        OutputStream out = null;
        BufferedInputStream inbuff = null;
        BufferedOutputStream outbuff = null;
        String absolutePath = "";
        try {
            inputStream = getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return absolutePath;
            }

            File dir = getPhotoDir();
            if (dir == null) {
                return absolutePath;
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            if (file.exists()) {// 若该文件存在，则删除
                file.delete();
            }
            out = new FileOutputStream(file);
            inbuff = new BufferedInputStream(inputStream);
            outbuff = new BufferedOutputStream(out);
            // Copies in 1 KB chunks and flushes after each one; the loop ends when read returns -1
            // at the end of the stream.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inbuff.read(buffer)) > 0) {
                outbuff.write(buffer, 0, len);
                outbuff.flush();
            }
            absolutePath = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            Logger.logError("request_album", e.getMessage(), e);
        } catch (IOException e) {
            Logger.logError("request_album", e.getMessage(), e);
        } finally {
            // Closing a buffered wrapper also closes the stream it wraps. The raw input stream is
            // closed directly only when its wrapper was never created, for example when the
            // directory was null.
            try {
                if (outbuff != null) {
                    outbuff.close();
                }
                if (out != null) {
                    out.close();
                }
                if (inbuff != null) {
                    inbuff.close();
                } else if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Logger.logError("request_album", e.getMessage(), e);
            }
        }
        return absolutePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ALBUM:
                // An album result runs an asynchronous copy under a freshly created file name, and
                // the copied path is added once it finishes.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Logger.logTagged("request_album", "1 -----------------> 从相册获取到图片");
                        Uri selectedImageUri = data.getData();
                        copyAndShowImage(selectedImageUri, createPhotoFileName());
                    }
                }
                break;
            case PHOTOHRAPH:
                if (resultCode == RESULT_OK) {
                    // The camera has already written the file at photoFilePath, so it is added
                    // straight away. The optional gallery copy reads it back through photoUri as
                    // JPEG.
                    if (!TextUtils.isEmpty(photoFilePath)) {
                        addSelectedPath(photoFilePath);
                        if (shouldCompress()) {
                            compressPhotoAsync(photoUri, photoFileName, "image/jpeg");
                        }
                    }
                }
                break;
        }
    }

    public void copyAndShowImage(Uri selectedImageUri, String dstFileName) {
        // Zipping two just values only packs the arguments, so the copy runs inside the chain on
        // IoScheduler. The path arrives on the main scheduler, and the subscription is disposed
        // when hostActivity is destroyed.
        Single.zip(
                        Single.just(selectedImageUri),
                        Single.just(dstFileName),
                        new BiFunction<Uri, String, String>() {
                            @Override
                            public String apply(Uri selectedUri, String fileName) throws Exception {
                                Logger.logTagged("request_album", "2 -----------------> 拷贝图片");
                                return copyToPhotoDir(MvpPhoto2Activity.this, selectedUri, fileName);
                            }
                        })

                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy(hostActivity))
                .subscribe(path -> {
                            Logger.logTagged("request_album", "3 -----------------> 显示图片");
                            handleAlbumPath(MvpPhoto2Activity.this, path);
                        }
                );
    }

    public final void compressPhotoAsync(Uri uri, String fileName, String contentType) {
        // Reads the captured photo back, decodes it to a full bitmap and saves it to the gallery
        // off the main thread. The boolean result is discarded, and errors are only logged.
        Single.zip(
                        Single.just(uri),
                        Single.just(fileName),
                        Single.just(contentType),
                        new Function3<Uri, String, String, Boolean>() {
                            @Override
                            public Boolean apply(Uri uri1,
                                                 String filename,
                                                 String contentType1) throws Exception {
                                InputStream inputStream = getContentResolver().openInputStream(uri1);
                                Bitmap bitmap;
                                try {
                                    // The stream is closed in finally even if decoding throws.
                                    // decodeStream returns null for data it cannot decode, and
                                    // saveBitmapToGallery rejects a null bitmap.
                                    bitmap = BitmapFactory.decodeStream(inputStream);
                                } finally {
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                }

                                return saveBitmapSafe(MvpPhoto2Activity.this, bitmap, filename, contentType1);
                            }
                        }).

                subscribeOn(IoScheduler.get()).

                observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy(hostActivity))
                .subscribe(b -> {

                }, throwable -> Logger.logTagged("request_album", "compress exp  ---------->" + throwable.getMessage()));
    }

    /**
     * Static bridge used by the subscriber in copyAndShowImage.
     */
    public static void handleAlbumPath(MvpPhoto2Activity activity, String path) {
        activity.addSelectedPath(path);
    }

    /**
     * Static bridge used by the zip function in copyAndShowImage.
     */
    public static String copyToPhotoDir(MvpPhoto2Activity activity, Uri uri, String fileName) {
        return activity.copyUriToFile(uri, fileName);
    }

    /**
     * Returns true once the bitmap is written to the new MediaStore entry. Null bitmap, empty name,
     * empty type, failed insert, a null stream or a failed write all return false.
     */
    public final boolean saveBitmapToGallery(Bitmap bitmap, String fileName, String mimeType) {
        Logger.logTagged("request_album", "开始保存 ---------->");
        if (bitmap == null || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(mimeType)) {
            Logger.logTagged("request_album", "保存失败  ----------> 1");
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // From API 29 the entry is placed by RELATIVE_PATH under DCIM. Older versions are given
        // the absolute DATA path under external storage DCIM instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 注意：在 Android Q 中，图片路径在外部存储（即 Public 内部存储）
            // 但是不需要直接操作文件系统
            Logger.logTagged("request_album", "保存  ----------> Q上");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            Logger.logTagged("request_album", "保存  ----------> Q下");
            String filepath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + Environment.DIRECTORY_DCIM + "/" + fileName;
            values.put(MediaStore.Images.Media.DATA, filepath);
        }

        ContentResolver resolver = getContentResolver();
        // Inserting creates the gallery row before any bytes are written; a null URI means the
        // provider did not create it.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            Logger.logTagged("request_album", "保存失败  ----------> 2");
            return false;
        }

        OutputStream out = null;
        boolean saved = false;
        try {
            out = resolver.openOutputStream(uri);
            if (out == null) {
                Logger.logTagged("request_album", "保存失败  ----------> 3");
                return false;
            }
            // bitmap 是你要保存的 bitmap
            // Bitmap.CompressFormat.JPEG 可以根据自己的需求换成适合的图片格式
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return saved;
        } catch (IOException e) {
            Logger.logTagged("request_album", "保存失败  ----------> 4" + e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Any path that did not save, whether a null stream, compress returning false or an
            // IOException, deletes the inserted row. This runs even after the early returns above.
            if (!saved) {
                resolver.delete(uri, null, null);
            }
            Logger.logTagged("request_album", "保存结束 ---------->");
        }

        // Reached only after an IOException; every other path has already returned inside the try
        // block.
        return false;
    }

    /**
     * Static bridge used by compressPhotoAsync.
     */
    public static boolean saveBitmapSafe(MvpPhoto2Activity activity, Bitmap bitmap, String fileName, String contentType) {
        return activity.saveBitmapToGallery(bitmap, fileName, contentType);
    }
}
