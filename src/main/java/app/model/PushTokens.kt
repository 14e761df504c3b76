/*
 * Groups the fcmToken and oemToken push token strings together.
 */
package app.model

class PushTokens(
    val fcmToken: String,
    val oemToken: String
)
