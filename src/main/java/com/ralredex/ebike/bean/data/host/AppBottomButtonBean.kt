/*
 * Mutable holder with no behavior: five numbered btn and btnClick string pairs plus Long and Int
 * fields; strings are nullable but start empty, numbers start at zero.
 */
package com.ralredex.ebike.bean.data.host

class AppBottomButtonBean{
    var btn1:String? = ""
    var btn1Click:String? = ""
    var btn2:String? = ""
    var btn2Click:String? = ""
    var btn3:String? = ""
    var btn3Click:String? = ""
    var btn4:String? = ""
    var btn4Click:String? = ""
    var btn5:String? = ""
    var btn5Click:String? = ""
    var gmtEnd:Long = 0L
    var gmtStart:Long = 0L
    var id:Long = 0L
    var partnerId:Int = 0
    var status:Int = 0
    var note:String? = ""
}
