/*
 * Turns a year-month-day string into a day and short English month label, returning an empty
 * string for empty, null or unparsable input.
 */
package com.ralredex.lib_base.utils

import android.text.TextUtils

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class DataUtil {
    companion object {

        @JvmStatic
        fun formatDate(input: String?): String {
            if (TextUtils.isEmpty(input)) {
                return ""
            }
            var days = ""
            try {

                val inputFormatter      = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH)
                val outputFormatter     = DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH)
                // Input must match the two-digit month and day fields exactly; month 3, day 7
                // written as "03" and "07" becomes "07 Mar".
                val localDate           = LocalDate.parse(input, inputFormatter)
                days                    = localDate.format(outputFormatter)
            } catch (e: Exception) {
                days = ""
            }
            return days
        }
    }
}
