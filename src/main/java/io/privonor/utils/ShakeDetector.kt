package io.privonor.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * A detector that listens for shake gestures.
 *
 * It uses the accelerometer sensor to detect shakes.
 *
 * @param context The context used to obtain the sensor service.
 * @param onShake A callback invoked when a shake gesture is detected.
 * @param onStop A callback invoked when the detector is stopped.
 */
class ShakeDetector(
    context: Context,
    private val onShake: () -> Unit,
    private val onStop: () -> Unit = {}
) : SensorEventListener {

    private val sensorManager = context.getSystemService(
        Context.SENSOR_SERVICE
    ) as SensorManager
    // Can be null on devices without an accelerometer.
    private val accelerometer = sensorManager.getDefaultSensor(
        Sensor.TYPE_ACCELEROMETER
    )

    private var lastShakeTime = 0L

    /**
     * Start listening for shake events.
     */
    fun start() {
        sensorManager.registerListener(
            this,
            accelerometer,
            SensorManager.SENSOR_DELAY_UI
        )
    }

    /**
     * Stop listening for shake events.
     */
    fun stop() {
        sensorManager.unregisterListener(this)
        // Runs on every stop call, even if start was never called.
        onStop()
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return

        // Only the x and y axes are used, scaled to units of g. The z axis is ignored.
        val x = event.values[0] / SensorManager.GRAVITY_EARTH
        val y = event.values[1] / SensorManager.GRAVITY_EARTH

        // For example, x=15 and y=8 m/s² give 1.53 g and 0.82 g, so gForce ≈ 1.73, which counts as
        // a shake.
        val gForce = sqrt(x * x + y * y)

        // GForce > 1.7f indicates a relatively strong movement that is likely a shake.
        // We also debounce the event with a lastShakeTime check to avoid multiple
        // triggers from a single shake gesture.
        if (gForce > 1.7f) {
            val now = System.currentTimeMillis()
            // Shakes within 500 ms of the last accepted one are dropped. Because lastShakeTime
            // starts at 0, the first shake always passes.
            if (lastShakeTime + 500 > now) {
                return // Too frequent, ignore
            }

            lastShakeTime = now
            onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Not used
    }

    companion object
}
