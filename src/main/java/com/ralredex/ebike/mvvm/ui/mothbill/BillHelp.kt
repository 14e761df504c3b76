/*
 * Copies a caller-supplied input stream into a named file in the shared Downloads area and returns
 * a Uri for the result, or null when arguments are missing or the copy fails. downloadFile is the
 * entry point and picks the path by API level. Below API 29, saveToFile writes to the File built
 * by getDownloadFile. From API 29 on, saveToMediaStore inserts a Downloads row through the
 * ContentResolver and writes through it. Both copy paths read in 1024-byte chunks, log failures
 * under the "request_pdf" tag instead of throwing, and close the buffered streams they created in
 * finally blocks.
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
import com.ralredex.ebike.utils.L
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class BillHelp {
    companion object {
        /**
         * Writes the stream to a new MediaStore Downloads entry with the given display name under
         * the Downloads relative path, and returns that entry's content Uri. It returns null when
         * an argument is missing, when the insert yields no Uri, or when the copy throws; in that
         * last case the entry is deleted again.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        fun saveToMediaStore(
            context: Context?,
            inputStream: InputStream?,
            fileName: String?
        ): Uri? {
            if (context == null || inputStream == null || fileName.isNullOrEmpty()) {
                return null
            }
            val bufferedInputStream = BufferedInputStream(inputStream)
            var bufferedOutPutStream: BufferedOutputStream? = null
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            val contentResolver = context.contentResolver
            // If the provider refuses the insert, there is nothing to write to, so the method
            // returns null before any bytes are read.
            val uri: Uri =
                contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return null
            try {
                val outputStream = contentResolver.openOutputStream(uri)
                    ?: throw IOException("openOutputStream returned null")
                bufferedOutPutStream = BufferedOutputStream(outputStream)
                val buff = ByteArray(1024)
                var length: Int
                // Each read stores its byte count in length, and the loop stops when read returns
                // -1 at end of stream. A zero-byte input skips the loop and still returns a valid,
                // empty entry.
                while (bufferedInputStream.read(buff).also { length = it } >= 0) {
                    bufferedOutPutStream.write(buff, 0, length)
                    bufferedOutPutStream.flush()
                }
                bufferedOutPutStream.flush()
                // Returning here still runs the finally block, so both buffered streams are closed
                // before the caller gets the Uri.
                return uri
            } catch (e: FileNotFoundException) {
                L.e("request_pdf", "QFileNotFoundException -----> " + e.message, e)
            } catch (e: IOException) {
                L.e("request_pdf", "QIOException -----> " + e.message, e)
            } finally {
                try {
                    bufferedOutPutStream?.close()
                } catch (e: IOException) {
                    L.e("request_pdf", "Qfinally -----> " + e.message, e)
                }
                try {
                    bufferedInputStream.close()
                } catch (e: IOException) {
                    L.e("request_pdf", "Qfinally -----> " + e.message, e)
                }
            }
            // This is reached only after a caught IOException, so null here means the copy did not
            // complete. The inserted Downloads entry is removed.
            contentResolver.delete(uri, null, null)
            return null
        }

        fun saveToFile(
            inputStream: InputStream?,
            fileName: String?,
        ): Uri? {
            if (inputStream == null || fileName.isNullOrEmpty()) {
                return null
            }
            val destination = getDownloadFile(fileName)
            var bufferedInputStream: BufferedInputStream? = null
            var bufferedOutPutStream: BufferedOutputStream? = null
            try {
                val outputStream = FileOutputStream(destination)
                bufferedInputStream = BufferedInputStream(inputStream)
                bufferedOutPutStream = BufferedOutputStream(outputStream)
                val buff = ByteArray(1024)
                var length: Int
                while (bufferedInputStream.read(buff).also { length = it } > 0) {
                    bufferedOutPutStream.write(buff, 0, length)
                    bufferedOutPutStream.flush()
                }
                bufferedOutPutStream.flush()
                return Uri.fromFile(destination)
            } catch (e: FileNotFoundException) {
                L.e("request_pdf", e.message, e)
            } catch (e: IOException) {
                L.e("request_pdf", e.message, e)
            } finally {
                try {
                    bufferedOutPutStream?.close()
                    bufferedInputStream?.close()
                } catch (e: IOException) {
                    L.e("request_pdf", e.message, e)
                }
            }
            return null
        }

        /**
         * Resolves fileName against the standard Downloads folder at the external storage root and
         * creates its parent directories if they are missing. Because of this, a name such as
         * "bills/may.pdf" also gets its subfolder made; the file itself is created only when it is
         * opened for writing.
         */
        fun getDownloadFile(fileName: String): File {
            val filePathStr =
                Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS
            val destination = File(filePathStr, fileName)
            val parentFile = destination.parentFile
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
            return destination
        }

        fun downloadFile(
            inputStream: InputStream?,
            fileName: String?,
            context: Context?,
        ): Uri? {
            if (context == null || inputStream == null || fileName.isNullOrEmpty()) {
                return null
            }
            // MediaStore.Downloads exists only from API 29 (Q), so older releases write straight
            // to the file system. Context is still required here for both branches.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                saveToFile(inputStream, fileName)
            } else {
                saveToMediaStore(context, inputStream, fileName)
            }
        }
    }
}
