/*
 * Collects stateless helpers in a companion object. They turn second counts into duration text or
 * whole hours, compare epoch-millisecond timestamps by calendar day, and render dates through
 * Android locale formats or java.time patterns. Timestamps are resolved in the device's default
 * time zone, and the two java.time string formatters return "-" instead of throwing.
 */
package app.util4

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.text.format.DateFormat
import androidx.annotation.RequiresApi
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.floor

class DateTimeUtils {
    companion object {
        /**
         * Splits seconds into h:mm:ss, leaving out the hour part when it is zero and padding
         * minutes and seconds to two digits. For example, 3725 gives "1:02:05" and 59 gives
         * "00:59". Hours are never padded, and negative minute or second parts print as 00.
         */
        @SuppressLint("DefaultLocale")
        fun formatDuration(time: Int) : String {
            // 计算小时、分钟和秒数
            val hours = time / 3600
            val minutes = (time % 3600) / 60
            val seconds = time % 60

            // 返回格式化的时间字符串
            return buildString {

                if (hours > 0) {
                    append("$hours:")
                }
                if (minutes > 0) {
                    if(minutes > 9){
                        append("$minutes:")
                    }else{
                        append("0$minutes:")
                    }
                }else {
                    append("00:")
                }
                if (seconds > 0) {
                    if(seconds > 9){
                        append("$seconds")
                    }else {
                        append("0$seconds")
                    }
                }else {
                    append("00")
                }
            }
        }

        /**
         * Counts calendar days between the local dates of two timestamps, not 24-hour periods, so
         * 23:00 one evening and 01:00 the next morning give 1. The result is negative when end
         * precedes start.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        fun daysBetween(startTimestamp: Long, endTimestamp: Long): Long {
            // 将时间戳转为本地日期
            val startDate = Instant.ofEpochMilli(startTimestamp)
                .atZone(ZoneId.systemDefault())  // 使用系统的默认时区
                .toLocalDate()

            val endDate = Instant.ofEpochMilli(endTimestamp)
                .atZone(ZoneId.systemDefault())  // 使用系统的默认时区
                .toLocalDate()

            // 使用ChronoUnit.DAYS计算两个日期之间的天数差
            return ChronoUnit.DAYS.between(startDate, endDate)
        }

        fun formatMediumDate(date: Date, context: Context): String {
            val dateFormat = DateFormat.getMediumDateFormat(context)
            return dateFormat.format(date)
        }


        /**
         * DateFormat.getTimeFormat follows the user's 12- or 24-hour setting.
         */
        fun formatTime(date: Date, context: Context):String{
            val dateFormat = DateFormat.getTimeFormat(context)
            return dateFormat.format(date)
        }


        /**
         * Returns the day of month of an ISO date string as two digits, so day 7 becomes "07".
         * Null, empty or unparsable input yields "-".
         */
        @RequiresApi(Build.VERSION_CODES.O)
        @SuppressLint("DefaultLocale")
        fun formatDayOfMonth(dateStr : String?): String {
            if (TextUtils.isEmpty(dateStr)) {
                return "-"
            }
            try {
                val date = LocalDate.parse(dateStr, DateTimeFormatter.ISO_DATE)
                var day = date.dayOfMonth
                if (day < 10)
                    return "0$day"
                else
                    return "$day"
            }catch (ex : Exception){
                return "-"
            }
        }



        /**
         * Formats as a two-digit day, an English month abbreviation and a four-digit year,
         * whatever the device locale.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        fun formatDateLong(timestamp: Long): String {
            return try {
                val formatter = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)
                val localDateTime = Instant.ofEpochMilli(timestamp)
                    .atZone(ZoneId.systemDefault())
                localDateTime.format(formatter)
            } catch (ex: Exception) {
                "-"
            }
        }

        /**
         * Floors seconds to whole hours, so 7199 gives 1. Unlike integer division, -1 gives -1
         * rather than 0.
         */
        @SuppressLint("DefaultLocale")
        fun floorHours(time: Int): Int {
            return floor(time / 3600.0).toInt()
        }

        /**
         * Compares year and day of year in the default Calendar. Zero or negative timestamps are
         * never treated as today.
         */
        fun isToday(timestamp: Long): Boolean {
            if (timestamp <= 0) return false
            val cal = Calendar.getInstance()
            val timeOfDate = Calendar.getInstance()
            timeOfDate.timeInMillis = timestamp
            return cal[Calendar.YEAR] == timeOfDate[Calendar.YEAR] && cal[Calendar.DAY_OF_YEAR] == timeOfDate[Calendar.DAY_OF_YEAR];
        }

    }
}
