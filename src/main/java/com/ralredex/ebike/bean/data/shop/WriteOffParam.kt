/*
 * Request parameters extending BaseParam, adding a cancel type and store fields alongside the
 * redeem code.
 */
package com.ralredex.ebike.bean.data.shop

import com.ralredex.ebike.bean.data.parms.BaseParam

class WriteOffParam: BaseParam() {
    var cancelType = 0

    // 兑换码
    var redeemNo = ""

    // 门店id
    var storeId = 0

    // 门店编号
    var storeNo = ""
}
