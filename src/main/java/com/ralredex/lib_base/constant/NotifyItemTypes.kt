/*
 * Keys for the news and braze notification pages, and for the currently opened notification page.
 */
package com.ralredex.lib_base.constant

class NotifyItemTypes {
    companion object {
        // 新闻
        const val NOTIFY_NEWS = "news"

        // braze信息
        const val NOTIFY_BRAZE = "braze"

        //当前已打开通知详情fragment
        const val CURRENT_NOTIFY_POSITION = "currentNotifyPosition"
    }
}
