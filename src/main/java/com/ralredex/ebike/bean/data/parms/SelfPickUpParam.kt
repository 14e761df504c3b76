/*
 * Holds a pickup address id and a source string, which default to zero and empty.
 */
package com.ralredex.ebike.bean.data.parms

class SelfPickUpParam : BaseParam(){
    var addressId : Long = 0
    var source : String =""
}
