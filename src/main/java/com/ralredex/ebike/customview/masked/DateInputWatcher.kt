/*
 * Formats typed digits into a DD/MM/YYYY date inside the watched EditText and clears the field
 * when a full date does not exist on the calendar. onTextChanged strips any slashes, rebuilds the
 * text with slashes after the day and month digits, and writes it back with the caret at the end.
 * afterTextChanged checks only complete ten-character input, using isValidDate and isLeapYear. The
 * isFormatting flag keeps the watcher's own setText calls from formatting the text a second time.
 */
package com.ralredex.ebike.customview.masked

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import com.ralredex.ebike.utils.L

class DateInputWatcher(val editText: EditText) : TextWatcher {

    /**
     * True only while onTextChanged writes its formatted text back, so the nested onTextChanged
     * that setText triggers returns at once.
     */
    private var isFormatting: Boolean = false

    override fun afterTextChanged(s: Editable?) {
        L.e("et", "afterTextChanged --------------->${s?.toString()}")
        val input = s?.toString() ?: ""

        // Ten characters is the full DD/MM/YYYY form: day at 0..1, month at 3..4, year from 6 on;
        // shorter input is left alone.
        if (input.length == 10) {
            val day = input.substring(0, 2).toIntOrNull()
            val month = input.substring(3, 5).toIntOrNull()
            val year = input.substring(6).toIntOrNull()

            // The field is cleared only when all three parts parse as numbers and the date is
            // impossible, e.g. 31/04/2024 (April has 30 days) or 29/02/2023 (not a leap year).
            if (day != null && month != null && year != null && !isValidDate(
                    day, month, year
                )
            ) {
                // Clearing runs onTextChanged again with empty text, which returns before any
                // formatting.
                editText.setText("")
            }
        }
    }

    private fun isLeapYear(year: Int): Boolean {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 and 2023 are not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
    }

    private fun isValidDate(day: Int, month: Int, year: Int): Boolean {
        if (month !in 1..12) return false

        val maxDays = when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            2 -> if (isLeapYear(year)) 29 else 28
            else -> return false
        }

        return day in 1..maxDays
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        L.e("et", "beforeTextChanged --------------->${s?.toString()}")
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (isFormatting) return // 防止重复格式化

        L.e("et", "onTextChanged --------------->${s?.toString()}")
        val input = s?.toString() ?: ""

        // 如果输入是空的，则直接返回
        if (TextUtils.isEmpty(input)) return

        // 去除斜杠
        val unformatted = s.toString().replace("/", "")
        // Digit count without slashes; more than 8 digits is left unformatted.
        val length = unformatted.length

        // 确保不会超过指定的长度
        if (length > 8) return

        val formatted = StringBuilder()

        // A slash follows digit index 1 and 3 only when another digit comes after it, so "1203"
        // becomes "12/03" and "12" stays "12" with no trailing slash.
        for (i in unformatted.indices) {
            formatted.append(unformatted[i])

            // 在 DD/ 或 MM/ 后添加斜杠
            if ((i == 1 || i == 3) && i < length - 1) {
                formatted.append("/")
            }
        }

        // 用标志防止递归触发
        isFormatting = true
        // setText fires the watcher callbacks again and puts the caret at the start, which is why
        // the flag is set around this call and the selection is moved afterwards.
        editText.setText(formatted.toString())

        // Move cursor to the end of the text; setText leaves it at the start
        editText.setSelection(editText.text.toString().length)
        isFormatting = false
    }
}
