/*
 * Holds shared storage settings, and deletes a file by path, returning false when the file is
 * absent or cannot be deleted.
 */
package app.camera;

import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();
    public static String savePath = "";
    public static String folderName = "JCamera";

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }
}
