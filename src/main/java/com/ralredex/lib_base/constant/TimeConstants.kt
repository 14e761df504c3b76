/*
 * Gathers fixed delays and durations, all in milliseconds as Long, inside a companion object so
 * callers read them as TimeConstants.NAME without an instance.
 */
package com.ralredex.lib_base.constant

class TimeConstants {
    companion object{
        // 延时时间
        const val SCAN_DELAY_TIME :Long = 2000L
        const val TAKE_PHOTO_DELAY_TIME :Long = 1500L
        const val ALBUM_DELAY_TIME :Long = 1500L

        /**
         * Here the number in the name counts hundreds of milliseconds: MILLISECOND_4_5 is 4.5 ×
         * 100 = 450 ms.
         */
        const val MILLISECOND_1 :Long = 100L
        const val MILLISECOND_1_5 :Long = 150L
        const val MILLISECOND_2 :Long = 200L
        const val MILLISECOND_2_5 :Long = 250L
        const val MILLISECOND_3 :Long = 300L
        const val MILLISECOND_3_5 :Long = 350L
        const val MILLISECOND_4 :Long = 400L
        const val MILLISECOND_4_5 :Long = 450L
        const val MILLISECOND_5 :Long = 500L
        const val MILLISECOND_5_5 :Long = 550L
        const val MILLISECOND_6 :Long = 600L
        const val MILLISECOND_6_5 :Long = 650L
        const val MILLISECOND_7 :Long = 700L
        const val MILLISECOND_7_5 :Long = 750L
        const val MILLISECOND_8 :Long = 800L
        const val MILLISECOND_8_5 :Long = 850L
        const val MILLISECOND_9 :Long = 900L
        const val MILLISECOND_9_5 :Long = 950L
        /**
         * From here the number counts whole seconds: SECOND_2_5 is 2.5 × 1000 = 2500 ms, in 500 ms
         * steps up to 9.5 s, then only 10, 20 and 30 s.
         */
        const val SECOND_1 :Long = 1000L
        const val SECOND_1_5 :Long = 1500L
        const val SECOND_2 :Long = 2000L
        const val SECOND_2_5 :Long = 2500L
        const val SECOND_3 :Long = 3000L
        const val SECOND_3_5 :Long = 3500L
        const val SECOND_4 :Long = 4000L
        const val SECOND_4_5 :Long = 4500L
        const val SECOND_5 :Long = 5000L
        const val SECOND_5_5 :Long = 5500L
        const val SECOND_6 :Long = 6000L
        const val SECOND_6_5 :Long = 6500L
        const val SECOND_7 :Long = 7000L
        const val SECOND_7_5 :Long = 7500L
        const val SECOND_8 :Long = 8000L
        const val SECOND_8_5 :Long = 8500L
        const val SECOND_9 :Long = 9000L
        const val SECOND_9_5 :Long = 9500L
        const val SECOND_10 :Long = 10000L
        const val SECOND_20 :Long = 20000L
        const val SECOND_30 :Long = 30000L
    }
}
