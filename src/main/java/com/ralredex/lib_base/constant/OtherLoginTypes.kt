/*
 * Login method codes: phone 0, email 1.
 */
package com.ralredex.lib_base.constant

class OtherLoginTypes {
    companion object {
        const val PHONE_LOGIN = 0
        const val EMAIL_LOGIN = 1
    }
}
