/*
 * Assembles a UserInfo snapshot from the first-launch tracker, the current day and hour from
 * DateTimeUtils, and the current session's source name.
 */
package app.core.sdk

import android.content.Context
import app.json.DateTimeUtils
import com.moengage.core.internal.model.SdkInstance
import model.UserInfo
import model.UserType
import tracking.AppUsageRecord

/**
 * Builds the [UserInfo] for the current user.
 */
internal class UserInfoBuilder(
    private val sdkInstance: SdkInstance,
) {
    fun buildUserInfo(context: Context): UserInfo {
        return UserInfo(
            userType = getUserType(context),
            currentDay = DateTimeUtils.getCurrentDayName(),
            currentHour = DateTimeUtils.getCurrentHour(),
            networkType = SdkManager.getController(context, sdkInstance).getCurrentSession()
                ?.source?.sourceName,
        )
    }

    fun getUserType(context: Context): UserType {
        // A first launch maps to NEW; any other answer gives RETURNING.
        return when (AppUsageRecord.tracker.isFirstLaunch(context)) {
            true -> UserType.NEW
            else -> UserType.RETURNING
        }
    }
}
