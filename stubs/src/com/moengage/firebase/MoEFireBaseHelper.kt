// Stand-in for the engagement SDK's FCM bridge: it keeps the token and the payloads handed to it.
package com.moengage.firebase

import android.content.Context

class MoEFireBaseHelper private constructor() {
    var pushToken: String? = null
        private set
    val receivedPayloads: MutableList<Map<String, String>> = mutableListOf()

    fun passPushToken(context: Context, token: String) {
        pushToken = token
    }

    fun passPushPayload(context: Context, payload: Map<String, String>) {
        receivedPayloads.add(payload.toMap())
    }

    companion object {
        private val sharedInstance by lazy { MoEFireBaseHelper() }

        @JvmStatic
        fun getInstance(): MoEFireBaseHelper = sharedInstance
    }
}
