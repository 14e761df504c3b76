/*
 * Two integer counters, both zero until filled in.
 */
package com.ralredex.ebike.bean.data

class FifthCurrentSignInBean {
    var consecutive = 0
    var tomorrow = 0
}
