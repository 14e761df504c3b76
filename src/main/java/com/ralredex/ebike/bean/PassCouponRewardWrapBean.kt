/*
 * Keeps a reward card's root, background and logo views together with the icon flag and the
 * background and logo URL strings.
 */
package com.ralredex.ebike.bean

import android.widget.FrameLayout
import android.widget.ImageView

class PassCouponRewardWrapBean {
    var flRoot: FrameLayout?=null
    var ivBg: ImageView?=null
    var ivLogo: ImageView?=null
    var showIcon :Boolean = false
    var backgroundUrl:String? = ""
    var logoUrl:String? = ""
}
