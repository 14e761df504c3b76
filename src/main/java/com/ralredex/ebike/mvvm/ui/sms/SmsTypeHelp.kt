/*
 * Static helpers for SMS requests. One maps a bind/login type to an SMS type code, and the other
 * strips plus signs from an area code.
 */
package com.ralredex.ebike.mvvm.ui.sms

import android.text.TextUtils
import kotlin.jvm.JvmStatic

class SmsTypeHelp {

    companion object {
        @JvmStatic
        fun getSmsType(bindLoginType : Int) : Int {
            return when (bindLoginType) {
                0 -> {
                    6;
                }

                4 -> {
                    7
                }

                5 -> {
                    8
                }

                else -> {
                    3
                }
            }
        }

        @JvmStatic
        fun getAreaCode(originCode : String?) : String {
            // Null or empty input returns "" before replace is reached. For example, "+86" becomes
            // "86".
            if (TextUtils.isEmpty(originCode)) {
                return "";
            }

            val code = originCode?.replace("+","");
            return code ?: "";
        }
    }
}
