/*
 * Data class holding one welcome flag, false unless set.
 */
package com.ralredex.ebike.bean.data

data class RegisterRewardBean (
    var welcome: Boolean = false
)
