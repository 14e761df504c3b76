/*
 * Manages files under a named app directory: it picks the directory's location, empties it,
 * creates it and writes a bitmap into it as a JPEG. clearExternalDir walks the directory's
 * contents with deleteRecursively, and getOrCreateExternalDir returns a path that saveBitmapAsJpeg
 * can take as dirPath.
 */
package app.util5;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static void clearExternalDir(Context context, String DIR_NAME) {
        File file = null;
        // From Android 10 the app-specific external directory is used, which can be null when
        // storage is unavailable; older versions use a folder of that name under the shared
        // storage root.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            file = context.getExternalFilesDir(DIR_NAME);
        }else {
            file = new File(Environment.getExternalStorageDirectory().getPath(), DIR_NAME);
        }
        if (file != null) {
            Logger.logTagged("request", "文件存储的绝对路径：" + file.getAbsolutePath());
            if (!file.exists())
                return;
            // Only the contents are removed; the directory itself stays.
            File[] childFilePath = file.listFiles();
            if (childFilePath != null && childFilePath.length > 0) {
                for (int i = 0; i < childFilePath.length; i++) {
                    deleteRecursively(childFilePath[i]);
                }
            }
        }
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) return;
        // Files are deleted directly; a directory is emptied first because File.delete fails on a
        // non-empty directory. Failed deletes are not reported.
        if (file.isFile()) {
            file.delete();
        }
        if (file.isDirectory()) {
            File[] items = file.listFiles();
            if (items != null) {
                for (File item : items) {
                    deleteRecursively(item);
                }
            }
            file.delete();
        }
    }


    public static String getOrCreateExternalDir(Context context, String DIR_NAME) {
        File externalFilesDir = context.getExternalFilesDir(DIR_NAME);
        if (externalFilesDir == null) {
            Logger.logTagged("request_file","getExternalFilesDir -------------> null");
            // Falls back to internal storage when external storage is unavailable, so a path is
            // still returned.
            externalFilesDir = new File(context.getFilesDir(), DIR_NAME);
        }
        if (!externalFilesDir.exists()) {
            Logger.logTagged("request_file","getExternalFilesDir -------------> not exists");
            externalFilesDir.mkdirs();
        }
        return externalFilesDir.getAbsolutePath();
    }


    public static String saveBitmapAsJpeg(String dirPath, String fileName, Bitmap bitmap) {

        if(TextUtils.isEmpty(dirPath))
            return "";
        // Returns the written path, or an empty string when dirPath is empty or writing fails; an
        // existing file of that name is overwritten.
        String filepath = dirPath + File.separator + fileName;
        try (FileOutputStream fileOutputStream = new FileOutputStream(filepath);
             BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            return filepath;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }
}
