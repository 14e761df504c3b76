package com.ralredex.lib_base.constant

/**
 * Tab index
 * AC_TRIP      行程列表
 * AC_REWARD    奖励
 */
class AcItemTypes {
    /**
     * String tab keys. CURRENT_AC_POSITION is a key name, not a tab value.
     */
    companion object {
        //行程列表fragment 代号
        const val AC_TRIP = "trip"

        //奖励列表fragment 代号
        const val AC_REWARD = "reward"

        const val AC_WALK = "walk"

        //发票界面代号
        const val AC_INVOICE = "invoice"

        //充电宝归还订单界面
        const val AC_POWER_BANK = "powerbank"

        //当前已打开界面
        const val CURRENT_AC_POSITION = "currentAcPosition"
    }
}
