/*
 * Records whether notifications are enabled. It reads the system setting, tracks it as the device
 * attribute moe_push_opted through the SDK's attribute handler, and stores the current time as the
 * last permission track time. It can then schedule a data sync for this SDK instance.
 */
package app.permission

import android.content.Context
import app.core.sdk.SdkManager
import app.json.DateTimeUtils
import app.json.DeviceUtils
import app.model.Attribute
import app.model.AttributeType
import com.moengage.core.internal.model.SdkInstance
import app.sync.CoroutineScheduler

/**
 * shouldIgnoreCachedValue is passed to trackAttribute. shouldTriggerSync only controls the final
 * sync, which runs after the track time is stored.
 */
fun trackNotificationPermissionState(
    context: Context,
    sdkInstance: SdkInstance,
    shouldIgnoreCachedValue: Boolean = false,
    shouldTriggerSync: Boolean = false
) {
    sdkInstance.logger.log {
        permissionLog(shouldIgnoreCachedValue, shouldTriggerSync)
    }

    val isOptedIn = DeviceUtils.isNotificationEnabled(context)
    sdkInstance.logger.log {
        optInLog(isOptedIn)
    }

    SdkManager.getController(sdkInstance).getAttributeHandler()
        .trackAttribute(
            context,
            Attribute("moe_push_opted", isOptedIn, AttributeType.DEVICE),
            shouldIgnoreCachedValue
        )

    SdkManager.getRepository(context, sdkInstance)
        .storeLastPermissionTrackTime(DateTimeUtils.getCurrentTimeMillis())

    if (shouldTriggerSync) {
        sdkInstance.logger.log {
            syncLog()
        }
        CoroutineScheduler.scheduleDataSync(context, sdkInstance.instanceMeta.instanceId)
    }
}

/**
 * The second argument is the caller's shouldTriggerSync value.
 */
private fun permissionLog(ignoreCache: Boolean, isInitialisation: Boolean): String {
    return "Core_PermissionTracker trackNotificationPermissionState() : shouldIgnoreCachedValue: $ignoreCache, shouldTriggerSync: $isInitialisation"
}

private fun optInLog(isOptedIn: Boolean): String {
    return "Core_PermissionTracker trackNotificationPermissionState() : isNotificationEnabled: $isOptedIn"
}

private fun syncLog(): String {
    return "Core_PermissionTracker trackNotificationPermissionState() : triggering data sync."
}
