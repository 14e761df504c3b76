package callbacks

/** Hears the two buttons of the shop's pay-confirm dialog (ConfirmOrderControl.showPayDialog). */
interface PayCallback {
    fun onPayConfirm()
    fun onPayCancel()
}
