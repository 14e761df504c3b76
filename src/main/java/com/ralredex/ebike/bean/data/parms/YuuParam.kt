/*
 * Holds a yuuAuthCode string and a Long points value, which are empty and zero by default.
 */
package com.ralredex.ebike.bean.data.parms

class YuuParam : BaseParam(){
    /** yuu积分code*/
    var yuuAuthCode = ""

    /** yuu积分值*/
    var yuuPoints = 0L
}
