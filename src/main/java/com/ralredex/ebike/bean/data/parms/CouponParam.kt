/*
 * Filter fields: nullable categoryList, couponType, status, isHistory flag and pageNum from 0.
 */
package com.ralredex.ebike.bean.data.parms

class CouponParam: BaseParam() {
    var categoryList: List<Int>? = null
    var couponType: Int = 0
    var status: Int = 0
    var isHistory: Boolean = false
    var pageNum: Int = 0
}
