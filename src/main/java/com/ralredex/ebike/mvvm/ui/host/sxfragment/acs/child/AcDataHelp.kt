/*
 * Converts ride durations and timestamps into display strings. Seconds become clock-style text or
 * whole hours, epoch milliseconds become calendar-day counts or formatted dates, and ISO date
 * strings become a two-digit day. All helpers are stateless companion functions. The java.time
 * ones use the device's default zone, and the two string formatters return "-" instead of
 * throwing.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import kotlin.math.floor

class AcDataHelp {
    companion object {
        /**
         * Builds H:MM:SS, dropping the hour part under an hour and leaving hours unpadded. For
         * example, 3725 gives "1:", then 125/60=2 as "02:", then 5 as "05", so 1:02:05. An input
         * of 59 gives 00:59, and -5 gives 00:00 because no part is above zero.
         */
        fun acTime(time: Int): String {
            var u_hour = ""
            if (time / 3600 > 0) {
                u_hour = "" + time / 3600 + ":"
            }
            if (time % 3600 / 60 > 0) {
                u_hour += if (time % 3600 / 60 > 9) {
                    (time % 3600 / 60).toString() + ":"
                } else {
                    "0" + time % 3600 / 60 + ":"
                }
            } else {
                u_hour += "00:"
            }
            if (time % 3600 % 60 > 0) {
                u_hour += if (time % 3600 % 60 > 9) {
                    (time % 3600 % 60).toString()
                } else {
                    "0" + time % 3600 % 60
                }
            } else {
                u_hour += "00"
            }
            return u_hour
        }

        /**
         * floor rounds down, so 7199 gives 1 and -1 gives -1, rather than the 0 that plain Int
         * division would give.
         */
        fun secondToHour(time: Int): Int {
            val f = time * 1.0
            return floor(f / 3600).toInt()
        }

        /**
         * Counts calendar-date changes in the device zone, not 24-hour spans: 23:00 to 01:00 the
         * next day gives 1, and an end before the start gives a negative count.
         */
        fun calculateDaysBetweenTimestamps(startTimestamp: Long, endTimestamp: Long): Long {
            // 将时间戳转换为LocalDate对象
            val startDate = Instant.ofEpochMilli(startTimestamp).atZone(ZoneId.systemDefault())
                .toLocalDate()
            val endDate = Instant.ofEpochMilli(endTimestamp).atZone(ZoneId.systemDefault())
                .toLocalDate()

            // 使用ChronoUnit.DAYS.between计算两个日期之间的天数
            return ChronoUnit.DAYS.between(startDate, endDate)
        }

        fun formatDateBasedOnSystem(date: Date, context: Context): String {
            // The medium date pattern comes from the context's locale, so the output order and
            // wording vary by device.
            val dateFormat = DateFormat.getMediumDateFormat(context)
            return dateFormat.format(date)
        }

        fun formatDateTimeBasedOnSystem(date: Date, context: Context): String {
            // Only the time of day is formatted, in the context's 12- or 24-hour setting.
            val dateFormat = DateFormat.getTimeFormat(context)
            return dateFormat.format(date)
        }

        @SuppressLint("NewApi")
        fun formatTimestampNew(timestamp: Long): String{
            return try {
                // Locale.ENGLISH keeps month abbreviations in English whatever the device
                // language; a timestamp outside Instant's range throws and yields "-".
                val formatter = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)
                Instant.ofEpochMilli(timestamp)
                    .atZone(ZoneId.systemDefault())
                    .format(formatter)
            } catch (e: Exception) {
                "-"
            }
        }

        @SuppressLint("NewApi")
        fun formatTimesMsgToDay(dateStr:String?): String{
            val datestr = dateStr?:""
            // Null and empty input both end here, before any parsing.
            if (TextUtils.isEmpty(datestr)){
                return "-"
            }
            return try {
                // ISO_DATE takes year-month-day with an optional offset; any other shape throws
                // and falls to "-". Day 7 is returned as "07".
                val inputFormatter = DateTimeFormatter.ISO_DATE
                val date = LocalDate.parse(datestr, inputFormatter)
                val day = date.dayOfMonth
                if (day < 10) "0$day" else day.toString()
            } catch (e: Exception) {
                "-"
            }
        }
    }
}
