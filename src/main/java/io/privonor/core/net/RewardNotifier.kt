/*
 * Shows a reward to the user, using a system notification when notifications are enabled and a
 * toast otherwise. showNotification first registers the "playtime_default" channel. It then builds
 * the title from a bundled string, which a non-empty, language-specific template stored in
 * RemoteConfig.preferences replaces. It adds a circular large icon when the reward image loads,
 * and posts the notification.
 */
package io.privonor.core.net

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import io.privonor.sdk.R
import io.privonor.sdk.internal.DeviceInfoUtils
import java.util.Locale

internal object RewardNotifier {
    val tag = LogTags.REWARD_NOTIFICATION
    /**
     * Both branches start from the same bundled title. Time-based rewards read the
     * "<lang>_playtime_reward_notification" template, and every other reward type reads
     * "<lang>_advance_reward_notification".
     */
    fun showNotification(context: Context, reward: TriggerState) {
        // The "playtime_default" channel must exist before a notification is posted to it, so it
        // is registered on every call; registering an existing id does not create a duplicate.
        createNotificationChannel2(context)
        val notBuilder = NotificationCompat.Builder(context, "playtime_default")
        notBuilder.setContentText(reward.message)
        notBuilder.setTicker(reward.message)
        var contentTitle: String
        if (reward.rewardType == RewardType.TIME_BASED) {
            contentTitle = context.resources
                .getString(R.string.fg_notification_2_title_value_currency, reward.rewardAmount, reward.currency)

            val logTag = DeviceInfoUtils.logTag
            val language = Locale.getDefault().language

            // Only the listed language codes get their own key, and any other language falls back
            // to English; for example, a device set to "sv" reads
            // "en_playtime_reward_notification".
            val currentAcceptedLanguage: String = when (language) {
                "en",
                "de",
                "es",
                "fr",
                "it",
                "ja",
                "ko",
                "pl",
                "pt",
                "in",
                "tr" -> language
                else -> {
                    "en"
                }
            }

            val preferences = RemoteConfig.preferences
            val languageSpecificKey = "${currentAcceptedLanguage}_playtime_reward_notification"

            val message = preferences.store.get(languageSpecificKey, "")
            // If the stored template is absent or empty, the title from the string resource stays
            // in place.
            if(message?.isNotEmpty() == true) {
                val replacements = mapOf(
                    "reward_amount" to reward.rewardAmount,
                    "currency" to reward.currency,
                    "app_name" to reward.appName
                )
                // Each brace-delimited placeholder without nested braces, such as {currency} in
                // "Won {reward_amount} {currency}", is matched and handed to PlaceholderReplacer
                // along with the three reward values.
                val finalMessage = "\\{([^{}]*)\\}".toRegex().replace(message, PlaceholderReplacer(replacements))
                contentTitle = finalMessage
            }
        } else {
            contentTitle = context.resources
                .getString(R.string.fg_notification_2_title_value_currency, reward.rewardAmount, reward.currency)
            val logTag = DeviceInfoUtils.logTag
            val language = Locale.getDefault().language
            val currentAcceptedLanguage: String = when (language) {
                "en",
                "de",
                "es",
                "fr",
                "it",
                "ja",
                "ko",
                "pl",
                "pt",
                "in",
                "tr" -> language
                else -> {
                    "en"
                }
            }
            val preferences = RemoteConfig.preferences
            val languageSpecificKey = "${currentAcceptedLanguage}_advance_reward_notification"

            val message = preferences.store.get(languageSpecificKey, "")

            if(message?.isNotEmpty() == true) {
                val replacements = mapOf(
                    "reward_amount" to reward.rewardAmount,
                    "currency" to reward.currency,
                    "app_name" to reward.appName
                )
                val finalMessage = "\\{([^{}]*)\\}".toRegex().replace(message, PlaceholderReplacer(replacements))
                contentTitle = finalMessage
            }
        }

        notBuilder.setContentTitle(contentTitle)
        notBuilder.setSmallIcon(R.drawable.privonor_sdk_ic_games)
        // The large icon is optional: if the image cannot be loaded, only the small icon is shown;
        // otherwise the image is cropped to a circle.
        val bitmap = BitmapLoader.loadBitmap(context, reward.imageUrl)
        if (bitmap != null) {
            val roundedDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
            roundedDrawable.isCircular = true
            notBuilder.setLargeIcon(BitmapLoader.toBitmap(roundedDrawable))
        }
        notBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
        // The notification dismisses itself after 5000 ms, and auto-cancel also removes it when
        // tapped.
        notBuilder.setTimeoutAfter(5000)
        notBuilder.setOngoing(false)
        notBuilder.setAutoCancel(true)
        // The id is derived from the image URL, and the same URL is used as the tag, so a later
        // reward with the same image replaces the earlier notification instead of stacking beside
        // it.
        val randomNotificationID = reward.imageUrl.hashCode() + 84751
        val notificationManager =
            context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = notBuilder.build()
        notificationManager.notify(reward.imageUrl, randomNotificationID, notification)
    }

    fun createNotificationChannel2(context: Context) {
        val name: CharSequence = context.getString(R.string.privonor_sdk_channel_default_name)
        val description: String = context.getString(R.string.privonor_sdk_channel_default_description)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel =
            NotificationChannel("playtime_default", name, importance)
        channel.description = description
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Exceptions from either display path are logged as a warning and reported under the
     * reward-notification tag instead of propagating to the caller.
     */
    fun displayReward(
        context: Context,
        viewRewardNotification: TriggerState
    ) {
        try {
            val areNotificationEnabled = DeviceInfoUtils.isNotificationEnabled(
                context
            )
            if (areNotificationEnabled) {
                showNotification(context, viewRewardNotification)
            } else {
                RewardToast.showRewardToast(context, viewRewardNotification)
            }
        } catch (e: Exception) {
            ErrorReporter.reportError(
                LoggerHolder.logger.warn(
                    "Exception while displaying reward toast"
                ), arrayOf(tag), e
            )
        }
    }
}
