/*
 * Serializable holder of an activity string and an optional JumpParameter, null by default.
 */
package com.ralredex.ebike.bean

import java.io.Serializable

class JumpInfo :Serializable{
    var activity:String = ""

    var parameters: JumpParameter? = null
}
