package io.privonor.passkey

import android.app.Activity

/** Registers a passkey for the user, or logs the user in with one, against the backend. */
internal interface PasskeyClient {
    fun register(
        activity: Activity,
        username: String?,
        rewardsConnectId: String?,
        sdkAppName: String?,
        onPasskeyCreated: (PasskeyData) -> Unit,
        onSuccess: (Any) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    )

    fun login(
        activity: Activity,
        userIdRegisteredWithDevice: String?,
        appId: String?,
        sdkAppName: String?,
        externalId: String?,
        onSuccess: (Any) -> Unit,
        onFailure: (PasskeyException) -> Unit,
    )
}
