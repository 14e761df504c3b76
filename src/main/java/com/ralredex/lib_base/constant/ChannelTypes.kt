/*
 * Integer identifiers for the app store distribution channel, running from Google Play at 1 to
 * OPPO at 5.
 */
package com.ralredex.lib_base.constant

class ChannelTypes {
    companion object {
        // Google Play
        const val CHANNEL_GOOGLE_PLAY = 1

        // AppGallery
        const val CHANNEL_HUA_WEI_APP_GALLERY = 2

        // 应用宝
        const val CHANNEL_TENCENT_YYB = 3

        // 小米
        const val CHANNEL_XIAOMI = 4

        // OPPO
        const val CHANNEL_OPPO = 5
    }
}
