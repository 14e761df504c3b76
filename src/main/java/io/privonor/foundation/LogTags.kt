package io.privonor.foundation

import io.privonor.logger.LogTag

/** Log tags of the passkey sign-in and the SDK's own reporting. */
internal object LogTags {
    val SDK = LogTag("sdk")
    val API = LogTag("api", SDK)
    val PASSKEY = LogTag("passkey", SDK)
    val LOGIN = LogTag("login", PASSKEY)
    val REGISTRATION = LogTag("registration", PASSKEY)
    val TAG = PASSKEY
    val TAG_PASSKEY = PASSKEY
    val TAG_LOGIN = LOGIN
    val TAG_REGISTRATION = REGISTRATION
    val TAG_NAME = PASSKEY
    val TAG_VALUE = LOGIN
}
