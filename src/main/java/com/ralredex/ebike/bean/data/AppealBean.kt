/*
 * Mutable appeal option holding a type, description text and selection flag.
 */
package com.ralredex.ebike.bean.data

class AppealBean {
    var type = 0
    var des = ""
    var selected = false
}
