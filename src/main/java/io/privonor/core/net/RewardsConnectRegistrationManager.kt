/*
 * Tracks a registration bottom sheet and the listeners waiting on registration, and tears both
 * down together. failPendingListeners takes a snapshot of the pending list and clears it. It then
 * calls each listener's onFailure with one shared de-initialisation exception. Last, it hides the
 * sheet through dismissBottomSheet, which clears the visible flag at once and queues the real
 * dismissal on the UI executor.
 */
package io.privonor.core.net

import com.google.android.material.bottomsheet.BottomSheetDialog
import io.privonor.localization.Localization
import io.privonor.monitoring.SDKMonitor
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener
import io.privonor.storage.Storage

internal class RewardsConnectRegistrationManager(
    internal val registerService: PasskeyDependencies,
    private val localization: Localization,
    internal val authenticationStateHolder: AuthenticationStateHolder,
    private val storage: Storage,
    private val configStateHolder: StorageHolder4,
    internal val eventManager: PlaytimeEventDispatcher,
    val authenticationFinishedHolder: IafStateHolder,
    internal val registrationNotificationManager: LoginNotificationPresenter,
    sdkMonitor: SDKMonitor
) : RegistrationFlowHolder {
    /**
     * Volatile, so a dialog reference written on one thread is seen by the dismissal that runs on
     * the UI thread.
     */
    @Volatile
    internal var bottomSheetDialog: BottomSheetDialog? = null
    internal val pendingListeners: MutableList<RewardsConnectRegistrationListener> = ArrayList()
    var visible: Boolean = false

    /**
     * Fails all pending listeners and dismisses the bottom sheet.
     */
    fun failPendingListeners() {
        // Listeners are copied and the shared list is cleared before any callback runs. A listener
        // that re-registers inside onFailure is therefore not failed by this pass, and the loop
        // never walks a list that is being changed.
        val listenersToFail: MutableList<RewardsConnectRegistrationListener> = ArrayList()
        listenersToFail.addAll(pendingListeners)
        pendingListeners.clear()
        val ex: RewardsConnectRegistrationFailureException =
            RewardsConnectRegistrationFailureException(IllegalStateException("Playtime SDK de-initialized"))
        for (listener in listenersToFail) {
            // A listener that throws is ignored, so the remaining listeners are still notified and
            // the sheet is still dismissed.
            try {
                listener.onFailure(ex)
            } catch (ignored: Exception) {
            }
        }
        dismissBottomSheet()
    }

    /**
     * Marks the sheet as hidden and dismisses it on the UI thread.
     */
    fun dismissBottomSheet() {
        visible = false
        // visible is already false when this returns, but the dialog closes only when
        // DialogDismissAction later runs on the UI thread.
        ExecutorProvider.executorScope.value.ui(DialogDismissAction(this))
    }
}
