package com.ralredex.ebike.bean.data

class ChallengePoints {
    //挑战总积分(历史用户积分+剩余积分)
    var pointTotal:Int = 0
    //当前剩余积分
    var point:Int = 0
    //兑换过的积分
    var pointRedeemed:Int = 0
    //每日签到次数
    var checkInTimes:Int = 0
    //每日远程后锁车次数
    var passTimes:Int = 0
    //每日邀请好友次数
    var inviteTimes:Int = 0
    //每日评论行程次数
    var tripTimes:Int = 0
    //每日评论车落地点次数
    var tribeTimes:Int = 0
    //每日分享行程次数
    var shareTripTimes:Int = 0
    //暂时弹窗存储
    var tempNeedNotify =false

    /**
     * pointsItemList is the only nullable field and starts null; check it before iterating.
     */
    var pointsItemList: List<ChallengesPointsItemVo>?=null
}
