/*
 * Chooses which hourly log files in the app's files directory should be sent, and lists the
 * existing .bin logs. Files are named log_yyyy-MM-dd-HH with a .bin or .sent suffix. The hour in
 * each name drives both the retention check and the key derived by logKey. The file for the
 * current hour is never offered for sending.
 */
package io.privonor.foundation

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class LogFileManager(private val appContext: Context) {

    // Names of files outside the retention window, plus, while the recent files exceed the size limit,
    // recent ones in sorted order.
    fun findLogFilesToSend(): List<String> {
        val currentFile = currentLogFileName()
        // listFiles returns null when the directory cannot be read, and every later step then
        // falls back to an empty list.
        val files = appContext.filesDir.listFiles { file ->
            isSendableLogFile(currentFile, file)
        }
        // A name whose hour cannot be parsed makes isExpired false, so that file always lands in
        // this list and is sent.
        val filesList = files?.filter { file -> !isExpired(file.name) }.orEmpty()
        val recentFiles = files?.filter { file -> isExpired(file.name) }
            ?.sortedWith(LogFileComparator()).orEmpty()
        var totalSize = recentFiles.sumOf { it.length() }
        if (totalSize <= MAX_TOTAL_SIZE) {
            return filesList.map { it.name }
        }
        val excessFiles = ArrayList<File>()
        // Example with a 5 MiB limit: sorted recent files of 2, 2 and 3 MiB total 7 MiB. The first
        // is added, leaving 5 MiB, and the rest are skipped.
        for (file in recentFiles) {
            if (totalSize <= MAX_TOTAL_SIZE) {
                continue
            }
            excessFiles.add(file)
            totalSize -= file.length()
        }
        return (filesList + excessFiles).map { it.name }
    }

    /**
     * Returns only regular .bin files, including the current hour's file, and an empty list when
     * the directory cannot be read.
     */
    fun listLogFileNames(): List<String> {
        val files = appContext.filesDir.listFiles { file ->
            isBinFile(file)
        }.orEmpty()
        return files.map {
            it.name
        }
    }

    private fun isBinFile(file: File): Boolean {
        return file.isFile && file.name.endsWith(".bin")
    }

    companion object {
        /**
         * 5 MiB, that is 5,242,880 bytes, compared with the summed byte lengths of the recent
         * files.
         */
        private const val MAX_TOTAL_SIZE = 5L * 1024 * 1024

        /**
         * Uses the device's default time zone, so it matches names produced the same way for the
         * current hour.
         */
        private fun currentLogFileName(): String {
            val currentTime = System.currentTimeMillis()
            val date = Date(currentTime)
            val logName = SimpleDateFormat("yyyy-MM-dd-HH", Locale.US)
            val logFileName = logName.format(date)
            return "log_$logFileName.bin"
        }

        // True when the timestamp in the file name lies less than eight days back.
        private fun isExpired(fileName: String): Boolean {
            // Suffixes are stripped .bin first, then .sent, so both kinds of name reduce to the
            // yyyy-MM-dd-HH stamp.
            val fileNameOnly = fileName.removePrefix("log_").removeSuffix(".bin")
                .removeSuffix(".sent")
            val fileNameFormat = SimpleDateFormat("yyyy-MM-dd-HH", Locale.US)
            try {
                val date = fileNameFormat.parse(fileNameOnly) ?: return false
                val currentTime = Date().time
                val fileCreationTime = date.time
                val diffInMillis = currentTime - fileCreationTime
                // toDays truncates, so an age just under eight days gives 7 and is still inside
                // the range. A stamp more than a day in the future gives a negative count.
                val diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMillis)
                return diffInDays in 0..7
            } catch (e: Exception) {
                return false
            }
        }

        /**
         * The current hour's file is excluded by exact name, because a .bin file with that name is
         * still being appended to.
         */
        private fun isSendableLogFile(currentFile: String, file: File): Boolean {
            return file.isFile &&
                    (file.name.endsWith(".bin") || file.name.endsWith(".sent")) &&
                    file.name != currentFile
        }

        /**
         * Takes the text before the last dot, splits it on dashes, and returns the day part. For
         * example, log_yyyy-MM-dd-HH.bin becomes yyyy-MM-dd, and a name with fewer than four parts
         * gives "0".
         */
        fun logKey(fileName: String): String {
            val key = fileName.substringBeforeLast(".").split("-")
            return if (key.size >= 4) {
                "${key[0].removePrefix("log_")}-${key[1]}-${key[2]}"
            } else {
                "0"
            }
        }
    }
}
