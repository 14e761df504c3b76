package com.ralredex.lib_base.constant

class OrderTipTypes {
    /**
     * ORDER_TIP_WALK equals AcItemTypes.AC_WALK; both are "walk".
     */
    companion object {
        /**
         * tab types
         * ORDER_TIP_RIDE   踏板车
         * ORDER_TIP_WALK   智能行走
         * ORDER_TIP_CDB    充电宝
         */
        //更新TAB index
        const val ORDER_TIP_RIDE = "ride"
        const val ORDER_TIP_WALK = "walk"
        const val ORDER_TIP_CDB = "cdb"
    }
}
