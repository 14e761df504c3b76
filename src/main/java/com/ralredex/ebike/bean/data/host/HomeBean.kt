/*
 * Groups the package's other holders; every field starts null, so callers must null-check each
 * before use.
 */
package com.ralredex.ebike.bean.data.host

class HomeBean {
    var appBottomButtonVo:AppBottomButtonBean? = null
    var function:MutableList<HomeFunBean>? = null
    var sgConfig:MutableList<HomeSgConfigBean>? = null
    var topProm:MutableList<HomeAdBean>? = null
    var welcomeConfig:HomeWelcomeConfigBean? = null
    var forYou:List<HomeForYouBean>? = null
}
