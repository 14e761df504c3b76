package com.ralredex.ebike.bean.data.parms

/**
 * Description:奖励相关请求参数实体
 */
class WalkRewardParam : BaseParam(){

    /**奖励id*/
    var rewardId = 0L
    // 页码
    var pageNum = 1




}
