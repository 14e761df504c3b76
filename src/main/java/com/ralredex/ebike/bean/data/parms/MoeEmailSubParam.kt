/*
 * Holds a subscribe flag defaulting to false and an integer type defaulting to 0.
 */
package com.ralredex.ebike.bean.data.parms

class MoeEmailSubParam : BaseParam() {
    var subscribe = false
    var type = 0
}
