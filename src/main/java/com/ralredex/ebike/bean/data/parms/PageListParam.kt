/*
 * Holds useType, carOrderType and a firstRide flag, with pageNum starting at 1 rather than 0.
 */
package com.ralredex.ebike.bean.data.parms

class PageListParam : BaseParam() {
    var useType = 0//类型-DeviceUseTypeEnum-data-0.共享1.专用4.预约车
    var carOrderType = 0 //01行程中,02预约中,03已完成,04已取消,05未支付,
    var pageNum = 1
    var firstRide = false//当前用户的第一笔订单
}
