/*
 * Mutable contact holder; valid starts false and text fields start empty.
 */
package com.ralredex.lib_base.bean

class ContactBean {
    var valid = false
    var name: String = ""
    var cc: String = ""
    var phoneNumber: String = ""
}
