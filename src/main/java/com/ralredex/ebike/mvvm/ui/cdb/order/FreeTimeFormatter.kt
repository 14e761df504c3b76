/*
 * Turns a duration in seconds into display text with caller-supplied patterns, choosing
 * minute-only, hour-only or hour-and-minute form.
 */
package com.ralredex.ebike.mvvm.ui.cdb.order

class FreeTimeFormatter {

    companion object {

        /**
         * 格式化空闲时间显示
         * @param minResMsg 分钟格式的字符串，包含一个占位符
         * @param hourResMsg 小时格式的字符串，包含一个占位符
         * @param hourMinResMsg 小时分钟格式的字符串，包含两个占位符
         * @param orderFreeTime 空闲时间(秒)，不足一分钟按一分钟显示
         * @return 格式化后的时间字符串
         */
        fun formatFreeTime(
            minResMsg: String,
            hourResMsg: String,
            hourMinResMsg: String,
            orderFreeTime: Int
        ): String {
            return when {
                // Zero or negative durations give an empty string.
                orderFreeTime <= 0 -> ""
                orderFreeTime < 60 -> String.format(minResMsg, "1")
                orderFreeTime < 3600 -> {
                    // Minutes truncate: 3599 seconds gives "59".
                    String.format(minResMsg, (orderFreeTime / 60).toString())
                }
                else -> {
                    val hours = orderFreeTime / 3600
                    // Example: 5430 seconds gives hours 1 and minutes 30, since the remainder is
                    // 1830. 7200 gives minutes 0, so the hour-only pattern is used, receiving the
                    // hours as an Int.
                    val minutes = orderFreeTime % 3600 / 60
                    if (minutes <= 0) {
                        String.format(hourResMsg, hours)
                    } else {
                        String.format(hourMinResMsg, hours.toString(), minutes.toString())
                    }
                }
            }
        }
    }
}
