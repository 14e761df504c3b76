/*
 * Helpers for the walk detail screen. One turns stored JSON into a WalkDetailBean, and the other
 * formats average speed as text with the pattern "0.00".
 */
package com.ralredex.ebike.mvvm.ui.walk.detail

import android.text.TextUtils
import com.google.gson.Gson
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.lib_base.utils.KeepDecimalPoint

class WalkDetailHelp {

    companion object {
        fun parseJsonData(detailJson : String?) : WalkDetailBean? {
            // Empty or null JSON returns null without calling Gson, and any parse exception also
            // returns null, so callers must handle null instead of catching errors.
            if (TextUtils.isEmpty(detailJson)) {
                return null;
            }

            return try {
                Gson().fromJson(detailJson, WalkDetailBean::class.java);
            } catch (e: Exception) {
                null
            }
        }

        /**
         * 计算平均速度
         */
        fun handleSpeed(time: Int, dis: Double): String {
            // Zero or negative time returns "0.00" instead of dividing. For example, dis 500 and
            // time 100 give 500 / 100 * 3.6 = 18.0, which is formatted with "0.00".
            return if (time <= 0) {
                "0.00"
            } else KeepDecimalPoint.remainDecimalPoint(
                dis / time * 3.6,
                "0.00"
            );

        }

    }
}
