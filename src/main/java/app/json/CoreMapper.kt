package app.json

import app.model.SdkStatus
import com.moengage.core.internal.logger.Logger
import org.json.JSONObject

// <editor-fold desc="Core Identity">

/** Convert JSON to a Boolean indicating whether android id tracking is enabled. */
internal fun JSONObject.readAndroidIdTracking() =
  this.optBoolean("isAndroidIdTrackingEnabled", false)

/** Convert a Boolean android id tracking state to a JSONObject. */
internal fun Boolean.androidIdTrackingToJson() = JsonBuilder()
  .putBoolean("isAndroidIdTrackingEnabled", this).json

// </editor-fold>

// <editor-fold desc="Core Feature">

/** Convert JSON to the SDK feature status. */
internal fun JSONObject.featureStatusFromJson(): SdkStatus = try {
  // A missing or unreadable key reads as enabled, so an empty object gives an enabled status.
  SdkStatus(isEnabled = this.optBoolean("isSdkEnabled", true))
} catch (throwable: Throwable) {
  // Any thrown error is logged and ends in the same enabled result as a missing key, so a read
  // failure never disables the SDK.
  Logger.log(1, throwable) { fromJsonLogTag() }

  // Fall back to the SDK being enabled.
  SdkStatus(true)
}

private fun fromJsonLogTag(): String = "Core_Mapper fromJson() : "

/** Convert the SDK feature status into a json object. */
internal fun SdkStatus.featureStatusToJson(): JSONObject {
  // Store the status object.
  val storeStatus = JSONObject()

  // On failure the log is written and the json built so far is returned.
  try {
    // Convert the status fields to json.
    storeStatus.put("isSdkEnabled", this.isEnabled)
  } catch (throwable: Throwable) {
    Logger.log(1, throwable) { featureStatusToJson2Tag() }
  }

  // Return the json.
  return storeStatus
}

private fun featureStatusToJson2Tag(): String = "Core_Mapper featureStatusToJson() : "

// </editor-fold>
