/*
 * Turns a step-counter sensor's running total into an app step count that survives counter resets,
 * and saves it per user. Events pass through dispatchStepEvent to processStepCount. That method
 * throttles events, estimates the boot time, and adds the change since the last counter value to
 * appSteps. lastBootSteps and previousTimestamp carry state between events, with -1 meaning no
 * event seen yet. Values are saved only when userId is positive and an activity is held.
 */
package com.ralredex.ebike.mvvm.ui.main

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.storage2.PrefsStore
import app.util5.Logger
import kotlin.math.abs

class StepCountControl : DefaultLifecycleObserver,SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var activity: FragmentActivity? = null
    private var lastEventTime: Long = 0 // 上次事件上报时间
    private var appSteps:Long = 0L  // app累计步数
    private var userId:Long = -1L
    /**
     * Estimated boot time (wall clock minus elapsedRealtime) taken from the event that last began
     * a new segment.
     */
    private var previousTimestamp : Long = -1L// 上次开机时间值

    private var currentTimestamp: Long = -1L// 当前时间
    private var lastBootSteps : Long = -1L//记录段平台步数

    private val minIntervalMs: Long = 1500L // 最小采样间隔, 防止事件上报太频繁

    fun dispatchStepEvent(sensorEvent: SensorEvent?){
        sensorEvent?.let {
            when (it.sensor.type){
                Sensor.TYPE_STEP_DETECTOR->{
                }
                Sensor.TYPE_STEP_COUNTER->{
                    processStepCount(sensorEvent)
                }

            }
        }
    }

    /**
     * 计算过程,过滤异常数据，计算步数
     */
    fun processStepCount(sensorEvent: SensorEvent){
        val timestamp = System.currentTimeMillis()
        // Events under 1.5 s apart are dropped without losing steps, because the next accepted
        // event still subtracts the last recorded counter value.
        if ( abs( timestamp -lastEventTime) < minIntervalMs ){
            return
        }
        lastEventTime = timestamp
        // Two events from the same boot give nearly equal values here unless the wall clock is
        // changed.
        currentTimestamp = timestamp - SystemClock.elapsedRealtime()
        //当前平台步数---传感器获取
        val tempBootStepCount : Long = sensorEvent.values[0].toLong()

        Logger.logTagged("step","StepCount  tempBootStepCount---------->$tempBootStepCount")
        if(lastBootSteps==-1L){
            //第一次计步,直接记录
            previousTimestamp = currentTimestamp
            lastBootSteps = tempBootStepCount
            saveBootTime(previousTimestamp)
            Logger.logTagged("step","StepCount  lastRecordBootSteps1---------->$lastBootSteps")
        }else{
            val difTime = abs(currentTimestamp-previousTimestamp)
            Logger.logTagged("step","StepCount  difTime---------->$difTime")
            // Either case starts a new segment from zero, so the whole current reading is added.
            // Example: last value 5030 and a new reading of 20 after a reboot, so appSteps grows
            // by 20.
            if(lastBootSteps > tempBootStepCount  || difTime>1.times(60000) ){
                //说明重启过或者差值已经超过一分钟
                lastBootSteps = 0L
                previousTimestamp = currentTimestamp
                saveBootTime(previousTimestamp)
                Logger.logTagged("step","StepCount  lastRecordBootSteps2---------->$lastBootSteps")
            }
        }

        // Example: a first reading of 5000 adds 0, and a next reading of 5030 adds 30.
        appSteps += tempBootStepCount - lastBootSteps
        Logger.logTagged("step","StepCount currentAppSteps---------->$appSteps")
        lastBootSteps = tempBootStepCount
        Logger.logTagged("step","StepCount lastRecordBootSteps---------->$lastBootSteps")
        saveSteps()
    }

    fun saveSteps(){
        val activity = activity
        if(userId>0 && activity!=null){
            // Stores the last raw counter value along with the app total, both keyed by userId.
            PrefsStore.getInstance().setWalkInitialStepCount(activity,lastBootSteps,userId)
            PrefsStore.getInstance().setWalkStepCount(activity,appSteps,userId)
        }
    }

    fun saveBootTime(timeStamp: Long){
        val activity = activity
        if(userId>0 && activity!=null){
            PrefsStore.getInstance().setWalkRebootTime(activity,timeStamp,userId)
        }
    }




    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Logger.logTagged("step","onDestroy ---------->")
        unregisterSensor()
        sensorManager = null
        activity =null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        dispatchStepEvent(event)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun unregisterSensor() {
        sensorManager?.let {
            it.unregisterListener(this)
        }
    }


}
