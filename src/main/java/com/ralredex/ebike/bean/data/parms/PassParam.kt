package com.ralredex.ebike.bean.data.parms

class PassParam : BaseParam() {
    /**
     * passType defaults to 0, which is the first of the listed values.
     */
    var passType = 0//@param passType 类型,0苹果，1华为，2安卓手机
}
