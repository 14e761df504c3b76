/*
 * Adds image capture on top of the binding activity: camera shots through a FileProvider URI, and
 * album picks copied into a directory supplied by the subclass. Both flows end in addImagePath,
 * which appends to imagePaths and calls refreshImageList. onActivityResult routes request code 1
 * (album) and 2 (camera). Camera shots can also be copied into the public DCIM album through
 * MediaStore on an IO thread. fileUri, fileName and filePath carry the camera target from
 * takePhoto to the result, so a second takePhoto before the result arrives overwrites them.
 */
package com.ralredex.ebike.mvp;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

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
import androidx.viewbinding.ViewBinding;

import app.mvp.base.PresenterBase;

import app.net.AutoDisposeHelper;

import app.util5.Logger;

import io.reactivex.Observable;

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

public abstract class MvpVbPhoto2Activity<P extends PresenterBase, VB extends ViewBinding>
        extends MvpVbActivity<P, VB> {
    /**
     * Set by takePhoto and read only by the camera branch of onActivityResult.
     */
    public Uri fileUri;
    public String fileName;
    public String filePath;

    /**
     * Only grows: empty paths are skipped, duplicates are kept, and nothing here removes entries.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();


    public void takePhoto() {
        // 1、创建图片存储路径
        File fileParent = getImageDirectory();
        // A null directory aborts silently without starting the camera.
        if (fileParent == null) return;
        if (!fileParent.exists()) {
            fileParent.mkdirs();// 创建文件夹
        }

        // 2、创建照片的存储位置
        fileName = createImageFileName();
        File tempFile = new File(fileParent, fileName);
        // Removes a leftover file with the same name so the camera writes a fresh one there.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        filePath = tempFile.getAbsolutePath();
        // 3、打开相机
        fileUri = FileProvider.getUriForFile(this, "com.ralredex.ebike.anywheel.provider", tempFile);
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // Request code 2 is matched by the camera case in onActivityResult.
            startActivityForResult(openCameraIntent, 2);
        } catch (Exception exception) {
            Logger.logTagged("request_album", "take image exp  ---------->");
        }

    }

    public void pickImageFromAlbum(Uri uri, String uuid) {
        // Zipping two single-value sources emits one pair, so the copy runs once on an IO thread
        // and the path is delivered on the main scheduler, disposed when hostActivity is
        // destroyed.
        Observable.zip(
                        Observable.just(uri),
                        Observable.just(uuid),
                        new BiFunction<Uri, String, String>() {

                            @Override
                            public String apply(Uri uriAlbum, String uuid) throws Exception {
                                Logger.logTagged("request_album", "2 -----------------> 拷贝图片");
                                // copyUriToFile catches its own I/O errors and returns an empty
                                // string, which addImagePath then drops.
                                return copyImageFromUri(MvpVbPhoto2Activity.this, uriAlbum, uuid);
                            }
                        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy(hostActivity))
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String imgPath) throws Exception {
                                Logger.logTagged("request_album", "3 -----------------> 显示图片");
                                onImageReady(MvpVbPhoto2Activity.this, imgPath);
                            }
                        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    Logger.logTagged("request_album", "1 -----------------> 从相册获取到图片");
                    // A new file name is created for each album pick, so the copy never reuses the
                    // camera's fileName.
                    pickImageFromAlbum(data.getData(), createImageFileName());
                }
                break;

            case 2:
                // The returned data is not used because the camera wrote to EXTRA_OUTPUT; only the
                // stored filePath matters.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(filePath)) {
                    // 2.显示
                    addImagePath(filePath);

                    if (isSaveToAlbumEnabled()) {
                        // The MIME type matches the JPEG format that insertBitmapToAlbum
                        // compresses to.
                        saveBitmapFromUri(fileUri, fileName, "image/jpeg");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void saveBitmapFromUri(Uri imgUri, String displayName, String mimeType) {
        Observable.zip(
                        Observable.just(imgUri),
                        Observable.just(displayName),
                        Observable.just(mimeType),
                        new Function3<Uri, String, String, Boolean>() {
                            @Override
                            public Boolean apply(Uri uri, String displayName, String mimeType)
                                    throws Exception {
                                // Reads back the file the camera wrote through the app's own
                                // content URI and decodes it whole into memory.
                                InputStream stream = getContentResolver().openInputStream(uri);
                                Bitmap bitmap;
                                try {
                                    // decodeStream yields null for undecodable data, which makes
                                    // insertBitmapToAlbum return false.
                                    bitmap = BitmapFactory.decodeStream(stream);
                                } finally {
                                    if (stream != null) {
                                        stream.close();
                                    }
                                }
                                return saveBitmapToAlbum(MvpVbPhoto2Activity.this, bitmap, displayName,
                                        mimeType);
                            }
                        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy(hostActivity))
                .subscribe(
                        new Consumer<Boolean>() {
                            // The save result is ignored; only errors are logged.
                            @Override
                            public void accept(Boolean b) throws Exception {
                            }
                        }, throwable -> Logger.logTagged("request_album", "compress exp  ---------->" + throwable.getMessage()));
    }

    /**
     * 将bitmap保存到相册 {@link Environment#DIRECTORY_DCIM}；
     *
     * @param bitmap
     * @param displayName 图片名称
     * @param mimeType    图片类型，以image开头的MIME类似，"image/#"
     * @return 保存成功时，返回true
     */
    private boolean insertBitmapToAlbum(Bitmap bitmap, String displayName, String mimeType) {
        Logger.logTagged("request_album", "开始保存 ---------->");
        // Any missing input fails before a MediaStore row is created.
        if (bitmap == null || TextUtils.isEmpty(displayName) || TextUtils.isEmpty(mimeType)) {
            Logger.logTagged("request_album", "保存失败  ----------> 1");
            return false;
        }

        // 设置图片名称等内容（参见MediaStore.MediaColumns或MediaStore.Images.ImagesColumns）
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // From Android Q on, MediaStore places the file by relative path; earlier versions take a
        // full path, for example external storage root + "/DCIM/" + displayName.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger.logTagged("request_album", "保存  ----------> Q上");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            Logger.logTagged("request_album", "保存  ----------> Q下");

            values.put(
                    MediaStore.MediaColumns.DATA,
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/"
                            + Environment.DIRECTORY_DCIM
                            + "/"
                            + displayName);
        }

        // 向ContentProvider插入
        ContentResolver resolver = getContentResolver();
        // The row exists before any bytes are written, which is why a failed save deletes it in
        // the finally block.
        Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (insertUri == null) {
            Logger.logTagged("request_album", "保存失败  ----------> 2");
            return false;
        }

        // 保存bitmap（OutputStream）
        OutputStream out = null;
        boolean saved = false;
        try {
            out = resolver.openOutputStream(insertUri);
            if (out == null) {
                Logger.logTagged("request_album", "保存失败  ----------> 3");
                return false;
            }

            // 第二个参数表示压缩率(如果压缩为JPEG，100表示不压缩，如果压缩为PNG，会忽略此参数)
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            // This value still goes through the finally block, which deletes the row if compress
            // returned false.
            return saved;
        } catch (IOException e) {
            Logger.logTagged("request_album", "保存失败  ----------> 4" + e.toString());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Covers every failure after insert, including the early return when no output stream
            // opened and the IOException path.
            if (!saved) {
                resolver.delete(insertUri, null, null);
            }
            Logger.logTagged("request_album", "保存结束 ---------->");
        }
    }

    public void openAlbumPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 1);
        } catch (Exception exception) {
            Logger.logTagged(
                    "request_album", "openImgChoose exp  ----------" + ">" + exception.getMessage());
        }
    }

    private static String copyImageFromUri(MvpVbPhoto2Activity activity, Uri uriAlbum, String uuid) {
        return activity.copyUriToFile(uriAlbum, uuid);
    }

    private String copyUriToFile(Uri uriAlbum, String uuid) {
        BufferedInputStream in = null;
        BufferedOutputStream bos = null;
        // Stays empty on any failure, so callers can test for an empty path instead of catching
        // exceptions.
        String resultPath = "";
        try {
            InputStream inputStream = getContentResolver().openInputStream(uriAlbum);
            if (inputStream == null) {
                return resultPath;
            }
            in = new BufferedInputStream(inputStream);

            File fileParent = getImageDirectory();
            if (fileParent == null) {
                return resultPath;
            }
            // 创建目录
            if (!fileParent.exists()) fileParent.mkdirs();
            // The uuid argument is used as the file name in the subclass directory, replacing any
            // existing file.
            File tempFile = new File(fileParent, uuid);
            if (tempFile.exists()) {
                tempFile.delete();
            }

            FileOutputStream outputStream = new FileOutputStream(tempFile);
            bos = new BufferedOutputStream(outputStream);

            byte[] buffer = new byte[1024];
            int len = in.read(buffer);
            // read returns -1 at end of stream; the loop copies 1024-byte chunks and flushes after
            // each write.
            while (len > 0) {
                bos.write(buffer, 0, len);
                bos.flush();
                len = in.read(buffer);
            }

            resultPath = tempFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            Logger.logError("request_album", e.getMessage(), e);
        } catch (IOException e) {
            Logger.logError("request_album", e.getMessage(), e);
        } finally {
            try {
                // Both streams are closed in one try block, so if closing the output throws, the
                // input is left open.
                if (bos != null) {
                    bos.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Logger.logError("request_album", e.getMessage(), e);
            }
        }

        return resultPath;
    }

    private void addImagePath(String imgPath) {
        Logger.logTagged("request_album", "4 ----------> 相册绝对路径:" + imgPath);
        // Empty paths from a failed copy are logged but never added.
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }

        imagePaths.add(imgPath);
        refreshImageList();
    }

    private static void onImageReady(MvpVbPhoto2Activity activity, String imgPath) {
        activity.addImagePath(imgPath);
    }

    public String formatTimestamp() {
        // Seconds precision, so two calls within the same second return the same 15-character
        // string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return sdf.format(new Date());
    }

    private static boolean saveBitmapToAlbum(
            MvpVbPhoto2Activity activity, Bitmap bitmap, String displayName, String mimeType) {
        return activity.insertBitmapToAlbum(bitmap, displayName, mimeType);
    }

    /**
     * Called on the main thread after each path is added.
     */
    public abstract void refreshImageList();
    /**
     * Returning null cancels both camera capture and album copying.
     */
    public abstract File getImageDirectory();
    public abstract String createImageFileName();
    public abstract boolean isSaveToAlbumEnabled();
}
