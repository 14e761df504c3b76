/*
 * Invited friend record with an id, contact fields, avatar, nickname, creation time and partnerId.
 */
package com.ralredex.ebike.bean.data

class InviteFriendBean {
    var id = 0L //用户id
    var cc: String? = ""
    var mobile: String? = ""
    var avatar: String? = ""
    var nickname: String? = ""
    var gmtCreate = 0L
    var partnerId = 0
}
