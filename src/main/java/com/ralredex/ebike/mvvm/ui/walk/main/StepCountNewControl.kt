/*
 * Turns Android's cumulative step-counter sensor, which counts steps since device boot, into a
 * per-walk step total that survives app restarts. initData must run first: it loads the walk's
 * saved total, the last raw reading, the last update time and the reboot time from PrefsStore, and
 * it computes the current boot timestamp. startWalkStepCount then registers for TYPE_STEP_COUNTER.
 * Each event goes through handleStepCount, which accepts at most one event per 3 seconds, detects
 * a reboot, adds the capped increase to currentAppSteps, saves the state and notifies the
 * StepCallback. stopWalkStepCount resets everything and erases the saved data.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.storage2.PrefsStore
import app.util5.DateUtils
import app.util5.Logger

class StepCountNewControl : DefaultLifecycleObserver, SensorEventListener {


    var sensorManager: SensorManager? = null
    var activity: FragmentActivity? = null

    var stepCallback: StepCallback? = null

    /**
     * Wall-clock time in ms of the last accepted event. A value of 0 means none, which
     * calcUpdateDiff turns into a full 24 hours.
     */
    var lastUpdateTime: Long = 0
    /**
     * Steps credited to this walk so far. It grows only through handleStepCount and is reset only
     * by stopWalkStepCount.
     */
    var currentAppSteps: Long = 0L
    /**
     * A value of -1 means no walk. Every save and clear method returns early while walkId is 0 or
     * less.
     */
    var walkId = -1L

    // 记录最后一次收集到的步数和 bootTimeStamp
    var lastRecordBootSteps: Long = -1
    /**
     * Boot timestamp at which lastRecordBootSteps was taken. A gap of more than 60 s from
     * bootTimeStamp is treated as a reboot.
     */
    var lastRebootTime: Long = -1


    val minUpdateIntervalMillis = 3000L
    /**
     * Given in seconds, so every use multiplies it by 1000 to get 86,400,000 ms.
     */
    val maxDiffSeconds = 24 * 3600
    /**
     * Upper bound on steps per elapsed second when an increase is capped.
     */
    val stepEstimateFactor: Float = 2.5f     //步频
    val maxStepsWindowMillis = 216000L
    /**
     * Wall-clock time of device boot, set in initData. It stays -1 until initData runs.
     */
    var bootTimeStamp = -1L

    private fun handleSensorEvent(event: SensorEvent?) {
        if(event == null){
            return
        }
        Logger.logTagged("step", "StepCountNewControl ---------->handlerSensorEvent")
        // Only cumulative counter events change state; step-detector events are ignored.
        when (event.sensor.type) {
            Sensor.TYPE_STEP_DETECTOR -> {
            }
            Sensor.TYPE_STEP_COUNTER -> {
                handleStepCount(event)
            }
        }
    }




    private fun handleStepCount(event: SensorEvent) {


        Logger.logTagged("step", "StepCountNewControl ---------->handlerStepCount")

        val currentTimeMillis = System.currentTimeMillis()


        val diffUpdateTime = calcUpdateDiff(currentTimeMillis, lastUpdateTime)
        Logger.logTagged("step", "StepCountNewControl ---------->diffUpdateTime=$diffUpdateTime")

        // Events within 3 s of the last accepted one are dropped and do not move lastUpdateTime,
        // so the next accepted event's time gap covers the whole interval.
        if (diffUpdateTime < minUpdateIntervalMillis) {
            return
        }
        // This is set before the validity checks, so an invalid reading still restarts the 3 s
        // window.
        lastUpdateTime = currentTimeMillis
        val rawValue = event.values[0]
        if(isInvalidValue(rawValue)){
            return
        }

        val tempBootStepCount = rawValue.toLong()

        Logger.logTagged("step","StepCountNewControl StepCount  tempBootStepCount---------->${tempBootStepCount}")

        if (tempBootStepCount < 0 || tempBootStepCount == Long.MIN_VALUE || tempBootStepCount == Long.MAX_VALUE) {
            Logger.logTagged("step","StepCountNewControl StepCount  tempBootStepCount---------->out")
            return
        }

        Logger.logTagged("step","StepCountNewControl StepCount  lastRecordBootSteps 1---------->${lastRecordBootSteps}")

        saveLastUpdateTime(lastUpdateTime)

        // On the first reading the baseline is set to the current raw count, so the step
        // difference below is 0 and nothing is credited.
        if (lastRecordBootSteps == -1L) {
            // 第一次上报设定值
            lastRecordBootSteps = tempBootStepCount
            lastRebootTime = bootTimeStamp
            saveLastRebootTime(lastRebootTime)

            Logger.logTagged("step","StepCountNewControl StepCount  lastRecordBootSteps1---------->${lastRecordBootSteps}")

        } else {


            // bootTimeStamp is derived from the wall clock, so it can drift slightly. The 60,000
            // ms tolerance absorbs that drift and still catches a different boot.
            val difTime = Math.abs(bootTimeStamp - lastRebootTime)

            Logger.logTagged("step","StepCountNewControl StepCount  difTime---------->${difTime}")


            // Example: the saved baseline is 12000 and the raw count is now 300. The counter went
            // down, so the baseline moves to 300, this event credits 0, and steps taken across the
            // reboot are not counted.
            if (lastRecordBootSteps > tempBootStepCount ||  difTime > 1000 * 60) {
                // 手机重启
                lastRecordBootSteps = tempBootStepCount
                lastRebootTime = bootTimeStamp
                saveLastRebootTime(lastRebootTime)

                Logger.logTagged("step","StepCountNewControl StepCount  lastRecordBootSteps2---------->${lastRecordBootSteps}")

            }
        }

        // Calculate the step change since the last record
        val diffSteps: Long = calculateCurrentStepsDiff(diffUpdateTime, tempBootStepCount, lastRecordBootSteps)
        // calculateCurrentStepsDiff never returns a negative value, so the total can only stay the
        // same or grow here.
        currentAppSteps += diffSteps

        Logger.logTagged("step","StepCountNewControl StepCount currentAppSteps---------->${currentAppSteps}")

        // The baseline moves to the raw reading even when the increase was capped, so steps above
        // the cap are discarded for good.
        lastRecordBootSteps = tempBootStepCount

        Logger.logTagged("step","StepCountNewControl StepCount lastRecordBootStep 2 ---------->${lastRecordBootSteps}")

        // Update and save record
        saveStepRecord()
        stepCallback?.onStepsChanged(currentAppSteps)
    }

    /**
     * Only NaN and infinity count as invalid here. Finite negative values pass and are rejected
     * after the Long conversion in handleStepCount.
     */
    fun isInvalidValue(rawValue: Float?):Boolean {

        if (rawValue == null) {
            return true
        }

        try {
            // Direct check without converting to Long
            val isInvalid = rawValue.isNaN() || rawValue.isInfinite()

            if(isInvalid){
                Logger.logTagged("step","StepCountNewControl StepCount  ---------->isNaN/isInfinite")
            }
            return isInvalid

        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Credits the raw-counter increase, capped at 2.5 steps per whole elapsed second. Example:
     * 10,000 ms elapsed and raw 1000→1040 gives min(40, 25) = 25. The division is integer, so 3999
     * ms counts as 3 s and the cap is 7. After initData with no saved update time, the 24 h gap
     * allows up to 216,000 steps.
     */
    fun calculateCurrentStepsDiff(
        diffUpdateTime: Long,
        tempBootStepCount: Long,
        lastRecordBootSteps: Long
    ):Long {
        var tempDiffSteps: Long = tempBootStepCount - lastRecordBootSteps

        Logger.logTagged("step","calculateCurrentStepsDiff tempDiffSteps ---------->$tempDiffSteps")

        if (tempDiffSteps <= 0) {
            return 0L
        }
        val estimateSteps = ((diffUpdateTime / 1000) * stepEstimateFactor).toLong()

        Logger.logTagged("step","calculateCurrentStepsDiff estimateSteps ---------->${estimateSteps}")

        tempDiffSteps = Math.min(tempDiffSteps, estimateSteps)
        return tempDiffSteps
    }

    /**
     * Restores this walk's saved counters. A walkId of 0 or less returns without changing
     * anything. A null activity is still stored before the early return, which turns later saves
     * into no-ops.
     */
    fun initData(activity: FragmentActivity?, walkId:Long) {

        Logger.logTagged("step","StepCountNewControl  initData  walkId---------->${walkId}")

        if (walkId <= 0L) {
            return
        }
        this.activity = activity
        if (activity == null) {
            return
        }

        this.walkId = walkId

        lastUpdateTime = PrefsStore.getInstance().getWalkStepsUpdateTime(activity, this.walkId)

        Logger.logTagged("step","StepCountNewControl initData  lastUpdateTime---------->${DateUtils.formatDateTime(lastUpdateTime)}")

        currentAppSteps = PrefsStore.getInstance().getWalkStepCount(activity, this.walkId)

        Logger.logTagged("step","StepCountNewControl initData  currentAppSteps---------->${currentAppSteps}")

        lastRecordBootSteps = PrefsStore.getInstance().getWalkInitialStepCount(activity, this.walkId)

        Logger.logTagged("step","StepCountNewControl initData  lastRecordBootSteps---------->${lastRecordBootSteps}")

        lastRebootTime = PrefsStore.getInstance().getWalkRebootTime(activity, this.walkId)

        Logger.logTagged("step","StepCountNewControl initData  lastRebootTime---------->${DateUtils.formatDateTime(lastRebootTime)}")

        val nowTime = System.currentTimeMillis()
        val currentMillis = SystemClock.elapsedRealtime()
        // Wall-clock time minus time since boot gives the boot moment. handleStepCount compares it
        // with the saved lastRebootTime to spot a reboot between sessions.
        val nowBootTimeStamp: Long = nowTime - currentMillis
        bootTimeStamp = nowBootTimeStamp

        Logger.logTagged("step","StepCountNewControl initData  reBootTime---------->${DateUtils.formatDateTime(bootTimeStamp)}")

    }




    fun saveLastUpdateTime(timeStamp: Long) {
        if (walkId <= 0) {
            return
        }
        if (activity == null) {
            return
        }
        PrefsStore.getInstance().setWalkStepsUpdateTime(activity, timeStamp, walkId)
    }

    private fun saveLastRebootTime(timeStamp: Long) {
        if (walkId <= 0) {
            return
        }
        if (activity == null) {
            return
        }
        PrefsStore.getInstance().setWalkRebootTime(activity, timeStamp, walkId)
    }

    /**
     * Saves the raw-counter baseline together with the walk total, so initData can resume the walk
     * exactly after the process restarts.
     */
    private fun saveStepRecord() {
        if (walkId <= 0) {
            return
        }
        if (activity == null) {
            return
        }
        PrefsStore.getInstance().setWalkInitialStepCount(activity, lastRecordBootSteps, walkId)
        PrefsStore.getInstance().setWalkStepCount(activity, currentAppSteps, walkId)
    }

    /**
     * Does nothing if no SensorManager is set or the device has no step-counter sensor, in which
     * case steps never change.
     */
    fun registerStepSensor() {

        sensorManager?.let { sm ->
            val stepSensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
            stepSensor?.let {
                Logger.logTagged("step", "StepCountNewControl ----------> register TYPE_STEP_COUNTER")
                sm.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
            }
        }
    }

    private fun unregisterStepSensor() {
        sensorManager?.unregisterListener(this)
    }

    fun clearStepRecord() {
        if (walkId <= 0) {
            return
        }
        if (activity == null) {
            return
        }
        PrefsStore.getInstance().clearWalkData(activity, walkId)
    }

    /**
     * Unregistering first prevents a double registration when this is called again. The immediate
     * callback shows the restored total before the first sensor event arrives.
     */
    fun startWalkStepCount() {
        unregisterStepSensor()
        Logger.logTagged("step","StepCountNewControl ---------->startWalkStepCount")
        val context: Context? = activity
        if (context != null) {
            sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            registerStepSensor()
        }
        stepCallback?.onStepsChanged(currentAppSteps)
    }

    fun stopWalkStepCount() {
        Logger.logTagged("step","StepCountNewControl ---------->stopWalkStepCount")

        unregisterStepSensor()
        // Setting lastRecordBootSteps to -1 makes the next event act as a first reading with a
        // fresh baseline.
        currentAppSteps = 0L
        lastRecordBootSteps = -1L
        lastRebootTime = 0L
        lastUpdateTime = 0L
        clearStepRecord()
        stepCallback?.onStepsChanged(currentAppSteps)
    }

    /**
     * Returns the elapsed ms since the last accepted event, capped at 24 h. abs keeps a backwards
     * clock change from producing a negative gap.
     */
    fun calcUpdateDiff(currentTimeMillis: Long, lastUpdateTime: Long): Long {

        if (lastUpdateTime <= 0) {
            return maxDiffSeconds * 1000L
        }
        val diffUpdateTime = Math.abs(currentTimeMillis -  lastUpdateTime)
        return Math.min(maxDiffSeconds * 1000L, diffUpdateTime)
    }


    override fun onSensorChanged(event: SensorEvent?) {
        handleSensorEvent(event)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Releases the sensor and the held references. The saved step data stays, so the same walk can
     * resume through initData.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        Logger.logTagged("step","StepCountNewControl ---------->onDestroy")

        unregisterStepSensor()
        sensorManager = null
        stepCallback = null
        activity = null
    }
}
