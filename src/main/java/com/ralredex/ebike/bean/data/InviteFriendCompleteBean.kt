/*
 * Two integer counts, both zero until assigned.
 */
package com.ralredex.ebike.bean.data

class InviteFriendCompleteBean {
    var inviteNum = 0 //邀请好友总人数
    var completeRideNum = 0
}
