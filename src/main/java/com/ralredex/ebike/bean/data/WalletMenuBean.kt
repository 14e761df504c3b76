/*
 * Mutable record for one wallet menu entry; hidden starts as true, so an entry counts as hidden
 * until set otherwise.
 */
package com.ralredex.ebike.bean.data

class WalletMenuBean {

    var id : Long = 0

    var title : String = ""

    var subTitle :String = ""

    var icon : String = ""

    var url : String = ""

    var blockId : Int = 0

    var hidden = true

    var position : Int = 0
}
