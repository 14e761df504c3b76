package scanwriteoff

import app.mvp.base.MvpView

/**
 * The scan and manual-input write-off screens: finishWithSuccess hands the result back to the
 * store's redeem page, closePage ends the screen after a failed write-off.
 */
interface ScanWriteOffView : MvpView {
    fun finishWithSuccess()
    fun closePage()
}
