/*
 * Receives a running step count as a Long.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

interface StepsCallback {
    fun currentStepsCount(currentSteps:Long)
}
