/*
 * Callback with two choices: end the walk or continue it.
 */
package com.ralredex.ebike.mvvm.ui.walk.mode

interface EndWalkCallback {
    fun goEndWalk()
    fun goContinue()
}
