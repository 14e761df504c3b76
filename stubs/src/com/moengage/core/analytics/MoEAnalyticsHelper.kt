// Stand-in for the engagement SDK's analytics API: events and user attributes are kept in the
// default SDK instance (nothing is uploaded).
package com.moengage.core.analytics

import android.content.Context
import com.moengage.core.Properties
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.model.AppStatus
import com.moengage.core.model.UserGender

object MoEAnalyticsHelper {
    private fun attributes() = SdkInstanceManager.getDefaultInstance()?.userAttributes

    @JvmStatic
    fun trackEvent(context: Context, eventName: String, properties: Properties) {
        SdkInstanceManager.getDefaultInstance()?.trackedEvents?.add(eventName to properties.attributes.toMap())
    }

    @JvmStatic
    fun setUniqueId(context: Context, uniqueId: String) { attributes()?.put("USER_ATTRIBUTE_UNIQUE_ID", uniqueId) }

    @JvmStatic
    fun setUserName(context: Context, name: String) { attributes()?.put("USER_ATTRIBUTE_USER_NAME", name) }

    @JvmStatic
    fun setGender(context: Context, gender: UserGender) { attributes()?.put("USER_ATTRIBUTE_USER_GENDER", gender.name) }

    @JvmStatic
    fun setMobileNumber(context: Context, number: String) { attributes()?.put("USER_ATTRIBUTE_USER_MOBILE", number) }

    @JvmStatic
    fun setEmailId(context: Context, email: String) { attributes()?.put("USER_ATTRIBUTE_USER_EMAIL", email) }

    @JvmStatic
    fun setBirthDate(context: Context, birthDate: String) { attributes()?.put("USER_ATTRIBUTE_USER_BDAY", birthDate) }

    @JvmStatic
    fun setAppStatus(context: Context, status: AppStatus) { attributes()?.put("APP_STATUS", status.name) }
}
