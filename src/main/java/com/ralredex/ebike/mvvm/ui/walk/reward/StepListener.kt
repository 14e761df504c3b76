/*
 * Callback interface reporting a step count paired with an index.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

interface StepListener {
    fun onStepChanged(index:Int,stepNum:Int)
}
