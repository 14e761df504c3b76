/*
 * One bound passkey device record; os defaults to 1, gmtCreate and id to zero, itself to false,
 * and the strings to empty.
 */
package com.ralredex.ebike.bean.data.passkeybean

class PassKeyBindBean {
    var gmtCreate: Long = 0
    var id: Int = 0
    var itself: Boolean = false
    var identifier: String = ""
    var os: Int = 1
    var deviceId: String = ""
    var brand: String = ""
}
