package com.ralredex.ebike.bean.data.walk

import com.google.gson.annotations.SerializedName

/**
 * 行走明细
 */
class WalkRewardDetailBean {
    var id: Long = 0


    @SerializedName("amount")
    var productAmount = 0.0
    var eventId = 0//活动id
    var eventMonth: Long = 0//年月
    var gmtCreate: Long = 0//创建时间


    var userId: Long = 0//用户Id
    var productId: Long = 0//商品ID
    var deviceType = 0//2:飞马 3:猎鹰
    /**
     * The default of 0 lies outside the documented codes 1 to 6.
     */
    var getResult = 0//1:预测中 2:抽奖成功 3:抽奖失败 记 4: 已发放,5:券已使用,6:已过期
    var challengePoint = 0//该次行程获取的积分
    var expireTime: Long = 0//到期时间
    /**
     * -1 means not set. The documented types are 2 to 5.
     */
    var type = -1 // 2 vourcher 3 币 4 现金 5 实物
    /**
     * -1 until set, apart from the documented 1 and 2.
     */
    var reward = -1 // 1:无奖励 2：抽到奖励

    /**虚拟券 5**/
    //券码
    var orderNo: String = ""

    /**实物专属 6**/
    @SerializedName("model")
    var productModel: String = "" // 猎鹰

    @SerializedName("colorName")
    var productColorModel: String = "" // /** 颜色 **/

    @SerializedName("img")
    var productImg: String = ""// 图片地址

    @SerializedName("name")
    var productName: String = "" //名称

    /**实物专属 6**/

    var passDuration = 0.0
    var deliveryTime: String = ""
}
