/*
 * Groups an optional tip, button and banner; each stays null until assigned.
 */
package com.ralredex.ebike.bean.data

class AdInfo {
    var tip: AdTipInfo? = null
    var button: ButtonInfo? = null
    var banner: AdBannerInfo? = null
}
