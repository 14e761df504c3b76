/*
 * Holds a result code, a nullable tid string and a cmdId, all starting empty or zero.
 */
package com.ralredex.ebike.bean.data.parms

class HubIotSetParam : BaseParam() {

    var result: Int = 0
    var tid:String?=""
    var cmdId:Int=0

}
