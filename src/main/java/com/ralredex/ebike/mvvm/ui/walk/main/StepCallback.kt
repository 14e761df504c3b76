/*
 * Receives the step total each time StepCountNewControl publishes currentAppSteps.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

interface StepCallback {
    fun onStepsChanged(currentSteps: Long)
}
