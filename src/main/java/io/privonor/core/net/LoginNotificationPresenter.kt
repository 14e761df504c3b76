/*
 * Shows a login notification with a localized title and description. Its color and optional icon
 * come from config storage.
 */
package io.privonor.core.net

import android.app.Activity
import android.graphics.Color
import io.privonor.R
import io.privonor.localization.Localization
import io.privonor.localization.LocalizationKey
import io.privonor.logger.LogTag
import io.privonor.utils.widget.notification.PrivonorNotification
import io.privonor.utils.widget.notification.PrivonorNotificationParam

internal class LoginNotificationPresenter(
    private val localization: Localization,
    private val configStateHolder: StorageHolder4,
    private val notification: PrivonorNotification
) {
    fun showLoginNotification(activity: Activity, titleKey: LocalizationKey, descriptionKey: LocalizationKey) {
        val showAppIcon = configStateHolder.storage.get("config_LoginNotificationShowIcon", true)
        val iconUrl = configStateHolder.storage.get("config_LoginNotificationIconURL")
        val primaryColorStr = configStateHolder.storage.get("config_bundle_highlightColor")
        // A missing color key and an unparsable color string both end in the same fixed fallback
        // color. A parse failure is logged as a warning and is not thrown.
        val primaryColor = try {
            if (primaryColorStr != null) {
                Color.parseColor(primaryColorStr)
            } else {
                Color.parseColor("#390754")
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Error parsing color")
                .logWithThrowable(arrayOf<LogTag>(AppLogTags.loginNotification), e)
            Color.parseColor("#390754")
        }

        val paramBuilder = PrivonorNotificationParam.Builder()
            .setTitle(localization.localizedStringFor(titleKey))
            .setDescription(localization.localizedStringFor(descriptionKey))
            .setPrimaryColor(primaryColor)

        // The icon flag defaults to true, so when the key is absent the bundled icon is still set,
        // along with the configured URL, which may be null.
        if (showAppIcon) {
            paramBuilder.setImageResource(R.drawable.rc_small)
                .setImageURL(iconUrl)
        }

        val param = paramBuilder.build()
        notification.show(activity, param)
    }
}
