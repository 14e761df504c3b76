/*
 * Copies an input stream into a file in the shared Downloads folder and returns its Uri, or null
 * on a bad argument or an I/O failure. saveFile chooses the path by SDK level. Below Android 10,
 * saveToLegacyFile writes to a File that getDownloadFile builds. Otherwise saveViaMediaStore
 * inserts a Downloads entry through the ContentResolver and streams into it. Once past its
 * argument checks, the MediaStore path always closes the given stream, and it deletes its entry
 * unless the copy finished.
 */
package com.ralredex.ebike.mvvm.ui.mothbill

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.annotation.RequiresApi
import app.util5.Logger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class PdfSaver {
    companion object {
        private const val TAG = "request_pdf"
        /**
         * 保存
         */
        fun saveFile(
            inputStream: InputStream?,
            fileName: String?,
            context: Context?
        ): Uri? {
            // A null stream, a null context or a null or empty name skips both paths and yields
            // null.
            if (inputStream != null && context != null && !TextUtils.isEmpty(fileName)) {
                // Android 10 (Q) is the first level with MediaStore.Downloads and
                // RELATIVE_PATH, which saveViaMediaStore needs.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    return saveToLegacyFile(inputStream, fileName)
                }
                return saveViaMediaStore(context, inputStream, fileName)
            }
            return null
        }

        /**
         * Android 10+推荐方式 MediaStore
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        fun saveViaMediaStore(
            context: Context?,
            inputStream: InputStream?,
            fileName: String?
        ): Uri? {
            if (context == null || inputStream == null || TextUtils.isEmpty(fileName)) {
                return null
            }
            // Closing this wrapper also closes the caller's stream: in finally, or when the insert
            // fails.
            val bufferedInputStream = BufferedInputStream(inputStream)
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS
            )

            val contentResolver = context.contentResolver
            val external = MediaStore.Downloads.EXTERNAL_CONTENT_URI

            var outputStream: BufferedOutputStream? = null
            var saved = false
            // The insert creates the Downloads entry before any bytes exist, so every later
            // failure has to remove it again.
            val uri = contentResolver.insert(external, contentValues)
            if (uri == null) {
                closeQuietly(bufferedInputStream)
                return null
            }
            try {
                val openOutputStream = contentResolver.openOutputStream(uri)
                if (openOutputStream == null) {
                    // The finally block still runs on this return; because saved is false, it
                    // closes the input and deletes the empty entry.
                    return null
                }
                outputStream = BufferedOutputStream(openOutputStream)
                val buffer = ByteArray(1024)
                // read returns -1 only at end of stream, so the loop stops there and copies up to
                // 1024 bytes per pass.
                var length = bufferedInputStream.read(buffer)
                while (length >= 0) {
                    outputStream.write(buffer, 0, length)
                    outputStream.flush()
                    length = bufferedInputStream.read(buffer)
                }
                outputStream.flush()
                // Set only after the last chunk is written. The finally block keys its delete on
                // this flag, so a partly written entry is never left behind.
                saved = true
                return uri
            } catch (fe: FileNotFoundException) {
                Logger.logError(TAG, "QFileNotFoundException -----> " + fe.message, fe)
            } catch (e: IOException) {
                Logger.logError(TAG, "QIOException -----> " + e.message, e)
            } finally {
                closeQuietly(outputStream)
                closeQuietly(bufferedInputStream)
                if (!saved) {
                    // Runs for a null output stream, a caught exception or an uncaught one, but
                    // not after a full copy.
                    contentResolver.delete(uri, null, null)
                }
            }
            return null
        }

        /**
         * 旧版
         */
        fun saveToLegacyFile(inputStream: InputStream?, fileName: String?): Uri? {
            if (inputStream == null || TextUtils.isEmpty(fileName)) {
                return null
            }
            // fileName is already known to be non-empty here; the elvis only satisfies the
            // non-null parameter type.
            val file = getDownloadFile(fileName ?: "")
            var fos: FileOutputStream? = null
            var bos: BufferedOutputStream? = null
            var bis: BufferedInputStream? = null
            try {
                // If the directory could not be created or the path cannot be written, this throws
                // FileNotFoundException, which the catch below logs before the method returns
                // null.
                fos = FileOutputStream(file)
                bis = BufferedInputStream(inputStream)
                bos = BufferedOutputStream(fos)
                val byteArray = ByteArray(1024)
                var bytes = bis.read(byteArray)
                while (bytes > 0) {
                    bos.write(byteArray, 0, bytes)
                    bos.flush()
                    bytes = bis.read(byteArray)
                }
                bos.flush()
                return Uri.fromFile(file)
            } catch (e: FileNotFoundException) {
                Logger.logError(TAG, e.message, e)
            } catch (e: IOException) {
                Logger.logError(TAG, e.message, e)
            } finally {
                // A failure closing the output stream leaves the input stream open
                try {
                    bos?.close()
                    bis?.close()
                } catch (e: IOException) {
                    Logger.logError(TAG, e.message, e)
                }
            }
            return null
        }

        /**
         * Resolves the name inside the Download folder of primary external storage and creates
         * that folder when it is absent. The File is returned whether or not mkdirs succeeded, so
         * a failure only shows up when the file is opened.
         */
        fun getDownloadFile(fileName: String): File {
            val dirPath =
                Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS
            val file = File(dirPath, fileName)
            val parentFile = file.parentFile
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }
            return file
        }

        /**
         * Logs an IOException instead of throwing it, so one failed close in a finally block does
         * not skip the closes or the delete after it. Null is accepted and ignored.
         */
        private fun closeQuietly(closeable: Closeable?) {
            try {
                if (closeable != null) {
                    closeable.close()
                }
            } catch (ioe: IOException) {
                Logger.logError(TAG, "Qfinally -----> " + ioe.message, ioe)
            }
        }
    }
}
