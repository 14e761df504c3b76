/*
 * Turns yyyy-MM-dd strings into short day-and-month labels and checks whether such a string is
 * today. The language string decides both the locale and the output pattern. formatDate gets the
 * locale from resolveLocale and the pattern from resolveDatePattern, then parses and reformats the
 * input. Any parse failure yields an empty string.
 */
package app.util

import android.text.TextUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class DateFormatter {

    companion object {
        @JvmStatic
        fun formatDate(input: String?, language: String?): String {
            if (TextUtils.isEmpty(input)) {
                return ""
            }

            val lang = language ?: ""

            return try {
                val locale = resolveLocale(lang)

                val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", locale)

                val outputFormatter = DateTimeFormatter.ofPattern(resolveDatePattern(language ?: ""), locale)

                LocalDate.parse(input, inputFormatter).format(outputFormatter)
            } catch (e: Exception) {
                ""
            }
        }

        fun resolveLocale(language: String): Locale =
            when {
                // Checks are case-sensitive substring tests, and zh is tested first, so a value
                // containing both zh and th resolves to Chinese.
                language.contains("zh") ->
                    Locale.forLanguageTag("zh-CN")   // 中文：12月22日

                language.contains("th") ->
                    Locale.forLanguageTag("th-TH")   // 泰文：22 ธ.ค.

                else ->
                    Locale.ENGLISH                   // 英文：22 Dec
            }
        fun resolveDatePattern(language: String): String =
            when {
                language.contains("zh") -> "M月dd日"  // 中文：12月22日
                else -> "dd MMM"  // 英文 / 泰文：22 Dec / 22 ธ.ค.
            }

        fun isToday(input: String?): Boolean {
            if (TextUtils.isEmpty(input)) {
                return false
            }

            return try {
                val date = LocalDate.parse(input ?: "", DateTimeFormatter.ofPattern("yyyy-MM-dd"))

                // Compares against today in the device's default time zone; unparsable input falls
                // to the catch and returns false.
                date == LocalDate.now()
            } catch (e: Exception) {
                return false
            }

        }
    }
}
