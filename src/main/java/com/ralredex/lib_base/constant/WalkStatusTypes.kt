/*
 * Integer walk states, spaced by five: on 0, pause 5, finish 10.
 */
package com.ralredex.lib_base.constant

class WalkStatusTypes {
    companion object {
        const val WALK_ON = 0
        const val WALK_PAUSE = 5
        const val WALK_FINISH = 10
    }
}
