/*
 * String keys for the home screen tabs, plus the key under which the currently opened tab is
 * stored.
 */
package com.ralredex.lib_base.constant

class HostItemTypes {
    companion object {

        //首页主页
        const val HOST_HOME = "home"

        //首页活动
        const val HOST_ACTIVITY = "activity"

        //首页通知
        const val HOST_NOTIFY = "notify"

        //首页我的
        const val HOST_PROFILE = "profile"

        //首页扫一扫
        const val HOST_SCAN = "scan"

        //当前已打开主页tab
        const val CURRENT_NAV_POSITION = "currentNavPosition"
    }
}
