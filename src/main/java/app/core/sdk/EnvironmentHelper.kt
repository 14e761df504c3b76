/*
 * Derives environment-dependent SDK settings: the app id used for an environment, and the host
 * name for a data center.
 */
package app.core.sdk

import app.core.datacenter.DataCenter

internal fun buildAppId(appId: String, isTestEnvironment: Boolean): String {
    // Empty or whitespace-only ids throw IllegalStateException before any suffix is added;
    // otherwise "abc" becomes "abc_DEBUG" in a test environment.
    if (appId.isBlank()) {
        throw IllegalStateException("App-id cannot be blank.")
    }
    return if (isTestEnvironment) {
        appId + "_DEBUG"
    } else {
        appId
    }
}
internal fun getDataCenterUrl(dataCenter: DataCenter, isTestEnvironment: Boolean): String {
    return when (dataCenter) {
        DataCenter.DATA_CENTER_1 -> "sdk-01.moengage.com"
        DataCenter.DATA_CENTER_2 -> "sdk-02.moengage.com"
        DataCenter.DATA_CENTER_3 -> "sdk-03.moengage.com"
        DataCenter.DATA_CENTER_4 -> "sdk-04.moengage.com"
        DataCenter.DATA_CENTER_5 -> "sdk-05.moengage.com"
        DataCenter.DATA_CENTER_6 -> "sdk-06.moengage.com"
    }
}
