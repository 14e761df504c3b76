/*
 * Holds two string fields, cc and mobile, both starting empty.
 */
package com.ralredex.ebike.bean.data.gold

class RewardUserBean {
    var cc: String = ""
    var mobile: String = ""
}
