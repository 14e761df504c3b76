/*
 * Dismisses the owner's bottom sheet dialog if one exists, and always clears the owner's reference
 * to it afterwards.
 */
package io.privonor.core.net

import android.app.Dialog

internal class DialogDismissAction(private val owner: RewardsConnectRegistrationManager) : Function0<Unit> {
    override fun invoke() {
        val dialog: Dialog? = owner.bottomSheetDialog
        if (dialog != null) {
            dialog.dismiss()
        }
        owner.bottomSheetDialog = null
    }
}
