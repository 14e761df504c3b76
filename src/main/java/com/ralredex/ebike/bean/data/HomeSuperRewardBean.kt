/*
 * Pairs an optional HomeAdBean with an optional list of PartnerCouponRewardBean; both stay null
 * until set.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.ebike.bean.data.host.HomeAdBean

class HomeSuperRewardBean {
    var homePromo: HomeAdBean? = null
    var rewards: List<PartnerCouponRewardBean>? = null
}
