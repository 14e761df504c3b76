/*
 * Sign-in record with a creation time, an id, a day string and three integer counters.
 */
package com.ralredex.ebike.bean.data

class FifthSignInBean {

    var gmtCreate = 0L
    var id = 0
    var day = ""
    var point = 0
    var reward = 0
    var consecutive = 0
}
