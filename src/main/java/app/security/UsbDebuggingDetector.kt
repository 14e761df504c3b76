/*
 * Decides whether USB debugging is active. When the sticky USB state broadcast exists, its
 * connected and adb extras decide alone; otherwise the ADB setting must be on and the device
 * USB-powered, judged by the battery broadcast or sysfs files. A positive result scores 50.
 */
package app.security

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.provider.Settings
import java.io.File

class UsbDebuggingDetector : SecurityDetector {
    override val type: SignalType = SignalType.USB_DEBUGGING

    override fun detect(context: Context): SecuritySignal {
        val adbEnabled = runCatching {
            Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
        }.getOrDefault(false)

        // Registering a null receiver returns the last sticky broadcast without listening; null if
        // none exists or registration throws.
        val usbState = getStickyIntent(context, "android.hardware.usb.action.USB_STATE")
        val usbConnected = usbState?.getBooleanExtra("connected", false)
        val adbExtra = usbState?.getBooleanExtra("adb", false)
        val isPowered = isPluggedIn(context) || isUsbPowered()

        // Prefer the USB state broadcast; fall back to the ADB setting plus power state
        val detected = when {
            // Example: a broadcast with connected=true and adb=false gives false even when the ADB
            // setting is on and the device is charging.
            usbConnected != null && adbExtra != null -> usbConnected && adbExtra
            else -> adbEnabled && isPowered
        }

        val evidence = if (detected) {
            buildSet {
                add("usb_connected")
                add("adb_enabled")
                // The usb_connected and adb_enabled tags are added on both paths, and this tag
                // marks only the fallback path.
                if (usbState == null) add("battery_state_fallback")
            }
        } else {
            emptySet()
        }

        return SecuritySignal(
            type = type,
            detected = detected,
            score = 50,
            evidence = evidence,
        )
    }

    private fun isPluggedIn(context: Context): Boolean {
        val batteryIntent = getStickyIntent(context, Intent.ACTION_BATTERY_CHANGED) ?: return false
        val plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        // AC or wireless charging, or a missing extra (-1), gives false.
        return plugged == BatteryManager.BATTERY_PLUGGED_USB
    }

    private fun isUsbPowered(): Boolean {
        val paths = arrayOf(
            "/sys/class/power_supply/usb/online",
            "/sys/class/power_supply/usb/present",
        )
        
        // Either file reading exactly "1" after trimming counts; missing, unreadable or failing
        // files are skipped.
        for (path in paths) {
            try {
                val file = File(path)
                if (file.exists() && file.canRead()) {
                    val value = file.readText().trim()
                    if (value == "1") {
                        return true
                    }
                }
            } catch (e: Exception) {
            }
        }
        return false
    }

    private fun getStickyIntent(
        context: Context,
        action: String,
    ): Intent? =
        runCatching {
            context.registerReceiver(null, IntentFilter(action))
        }.getOrNull()
}
