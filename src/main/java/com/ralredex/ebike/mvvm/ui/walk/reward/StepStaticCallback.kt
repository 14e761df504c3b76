/*
 * Listener contract for a click on a step entry, reporting the entry's index and its step count.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

interface StepStaticCallback {
    fun onClickStep(index: Int, stepNum: Int)
}
