/*
 * Runs automatic startup only while InitState.initialized is false; once it is true, invoking does
 * nothing. It rebuilds options from stored user preferences and the manifest wrapper. It then
 * hands them to SdkInitializer3.initPlaytime with InitType.AUTO and an InitCallback.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.internal.InitType
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeUserProfile
import io.privonor.sdk.internal.StartupInitializer
import io.privonor.sdk.internal.DeviceInfoUtils

internal class PlaytimeInitializer(
    initializer: StartupInitializer,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        if (!InitState.initialized.get()) {
            val internalInitContext = context
            val startupLogTag = StartupInitializer.logTag
            val playtimeOptions = PlaytimeOptions()
            val sp = AppContextHolder.userPreferences.value

            // userID
            val userId = sp.storage.get("g", "")
            if (userId != null) {
                playtimeOptions.setUserId(userId)
            }

            // userGender
            val userGender = sp.storage.get("bb", "")

            // userBirthday
            val userBirthday = sp.storage.get("bc", "")

            // Null or empty strings give null here, so a profile is built only when gender or
            // birthday produced a non-null value. For example, gender "" and a parseable birthday
            // give a profile with a null gender.
            val userGenderObject = if (!userGender.isNullOrEmpty()) {
                PlaytimeUserProfile.getGenderFromBackendResponse(userGender)
            } else null

            val birthdayDate = if (!userBirthday.isNullOrEmpty()) {
                DeviceInfoUtils.parseDate(userBirthday)
            } else null

            // When both values are null, the profile is explicitly set to null.
            playtimeOptions.setUserProfile(
                if (userGenderObject != null || birthdayDate != null) {
                    PlaytimeUserProfile(userGenderObject, birthdayDate)
                } else null
            )

            val manifestWrapper = AppContextHolder.manifestInfo.value.manifestParser.getWrapper()
            playtimeOptions.setWrapper(manifestWrapper)
            // The logged wrapper is read back from the options after being set, so it shows what
            // initialization will receive.
            LoggerHolder.logger.value.debug("Wrapper").withTag(StartupInitializer.logTag).withData("wrapper", playtimeOptions.getWrapper()).log()

            val logTag = SdkInitializer3.logTag
            SdkInitializer3.initPlaytime(internalInitContext, null, playtimeOptions, InitType.AUTO, InitCallback())
        }
    }
}
