/*
 * Mutable holder for one challenge's points entry, with every field defaulting to zero.
 */
package com.ralredex.ebike.bean.data

class ChallengesPointsItemVo{
    var point:Int = 0
    var pointTotal:Int = 0
    var expireTime:Long = 0
    var status = 0
    var pointsGroup:Int = 0
    var pointRedeemed:Int = 0
}
