/*
 * When invoked, shows the login bottom sheet on the activity with the given parameters and keeps
 * the returned dialog in the registration flow. Only then does it dispatch a
 * playtime_login_screen_shown event from the user source.
 */
package io.privonor.core.net

import android.app.Activity

import io.privonor.utils.widget.bottomsheet.PrivonorBottomSheet
import io.privonor.utils.widget.bottomsheet.PrivonorBottomSheetParam

internal class LoginScreenShowAction(
    private val registrationFlow: RegistrationFlow,
    private val activity: Activity,
    private val sheetParam: PrivonorBottomSheetParam
) : () -> Unit {

    override fun invoke() {
        registrationFlow.bottomSheetDialog = PrivonorBottomSheet.show(activity, sheetParam)
        registrationFlow.eventManager.dispatchEvent(
            activity,
            PlaytimeEventDefault("playtime_login_screen_shown", EventSource.USER)
        )
    }
}
