/*
 * Pairs a pass type with a free time; both default to zero.
 */
package com.ralredex.lib_base.bean.cdb

class CdbOrderPassInfo {
    var passType:Int = 0

    var freeTime:Int = 0
}
