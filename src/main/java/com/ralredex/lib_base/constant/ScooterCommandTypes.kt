/*
 * Scooter command codes: headlight 2, helmet opening 5.
 */
package com.ralredex.lib_base.constant

class ScooterCommandTypes {
    companion object {
        //车头大灯
        const val OPEN_LIGHT = 2

        //开启头盔
        const val OPEN_HELMET = 5
    }
}
