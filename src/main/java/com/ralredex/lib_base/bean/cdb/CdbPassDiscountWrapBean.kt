/*
 * Flags whether to show pass info, and holds the pass name and its free-time message.
 */
package com.ralredex.lib_base.bean.cdb

class CdbPassDiscountWrapBean {
    var showInfo:Boolean = false
    var wrapPassName:String = ""
    var wrapPassFreeTimeMsg:String = ""
}
