/*
 * Mutable, Java-serializable account snapshot holding identity, contact fields, balance, points,
 * login counters, timestamps, pass expiries and auto-renew flags; every field starts at a default
 * value.
 */
package com.ralredex.ebike.bean.data

import java.io.Serializable

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the computed
 * one, and copies stored earlier then fail to deserialize.
 */
class UserInfo : Serializable {
    var accountnonlocked = false
    var accountChangeFlag = false
    var avatar: String? = ""
    var balance = 0.00
    var cc: String? = ""
    var certification = 0
    var challengePoints = 0
    var emailAuth = false
    var gmtCreate: Long = 0
    var gmtModified: Long = 0
    var id: Long = 0
    var inviteCode: String? =""
    var email: String? =""
    var isStoreUser = 0
    var lastActive:Long = 0L
    var lastLogin:Long = 0L
    var local = false
    var loginClient = 0
    var loginTimes = 0
    var mobile: String? = ""
    var newCoupons = 0
    var nickname: String? =""
    var partnerId = 0
    var passExpire:Long = 0
    var passExpire2:Long = 0
    var regClient = 0
    var reserveFlag = false
    var scooterAuto = false
    /**
     * Held as a list of integers, unlike the birthday string sent in UpdateUserInfoParam.
     */
    var birthday:List<Int>? = null
    var sex = 0
    var sgBikeEnterType = 0
    var superAuto = false
    var superPassExpire:Long = 0
    var uid: String? = ""
    var point:Int = 0
    var unCertifiedEmail: String? = ""
    var unreadMsg:Int = 0
    var bikeXTraAuto:Boolean = false
    var bicycleXTraPassExpire:Long = 0
    /**
     * The element type is itself Serializable, which Java serialization of this object needs once
     * the list holds entries.
     */
    var userPassInfoList:List<UserOwnerPassBean>? = null
    var thUniDiscountImg: String? = ""  //返回用户个人的折扣图片
    var inviterId:Int? = null  //邀请者ID
    var storeId:Int = 0
    var bikeAuto = false
    var showYearCard = false
    // seconds left before the year card tip ends
    var remaining: Long = 0
}
