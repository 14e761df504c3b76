/*
 * Builds and shows five confirmation dialogs for a screen and sends each dialog's button clicks to
 * the callback most recently passed to its show method. Every show method does nothing when the
 * activity is null. Otherwise it stores the callback before showing, and because each listener
 * reads that field when clicked rather than a captured parameter, a reused dialog reports to the
 * latest caller. The pay dialog is rebuilt on each call, while the other four are built once and
 * reused. As a DefaultLifecycleObserver, onPause dismisses three of the dialogs, and onDestroy
 * dismisses all five and clears them and their callbacks.
 */
package com.ralredex.ebike.mvvm.ui.shop.order.confirm

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.BalanceNotEnoughDialog
import app.dialog.CancelPayNowDialog
import app.dialog.CommonDialog2
import app.dialog.PointsNotEnoughDialog
import app.listeners.LifecycleListener
import app.listeners.StatusListener
import callbacks.PayCallback
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity

class ConfirmOrderControl : DefaultLifecycleObserver {
    /**
     * Built on the first showConfirmDialog call and reused afterwards; cleared only in onDestroy,
     * after which the next call builds a new one.
     */
    private var confirmDialog: PointsNotEnoughDialog? = null
    /**
     * The listener inside confirmDialog reads this field at click time, so replacing it sends
     * clicks from the already-built dialog to the new caller.
     */
    private var dialogCallback: PointsNotEnoughCallback? = null

    private var rideDialog: BalanceNotEnoughDialog? = null
    private var rideCallback: BalanceNotEnoughCallback? = null


    /**
     * Unlike the other dialog fields, this is replaced on every showPayDialog call.
     */
    private var payDialog: CommonDialog2? = null
    private var payCallback: PayCallback? = null


    private var logoutDialog: CancelPayNowDialog? = null
    private var logoutCallback: StatusListener? = null

    private var changeTipsDialog: CancelPayNowDialog? = null
    private var changeTipsCallback: LifecycleListener? = null

    /**
     * Confirm reports onError (the change goes ahead); cancel reports onReady.
     */
    fun showChangeTipsDialog(activity: BaseActivity?, callback: LifecycleListener?) {
        activity?.let { ac ->
            changeTipsCallback = callback
            // Title, button texts and listener are set only when the dialog is first built, so
            // later calls only swap changeTipsCallback and show the same instance again.
            if (changeTipsDialog == null) {
                changeTipsDialog = CancelPayNowDialog().init(
                    ac,
                    object : CancelPayNowDialog.CancelPayNowCallback {
                        override fun onConfirm() {
                            changeTipsCallback?.onError()
                        }

                        override fun onCancel() {
                            changeTipsCallback?.onReady()
                        }
                    }).setTitleText(ac.getString(R.string.common_text_changetips))
                    .setCancelable(false).setConfirmText(ac.getString(R.string.common_text_confirm))
                    .setCancelText(ac.getString(R.string.common_btn_cancel))
            }
            changeTipsDialog?.show()
        }
    }



    /**
     * The confirm button, labelled logout, reports onLoad (the deletion); cancel reports onClose.
     */
    fun showLogoutDialog(activity: BaseActivity?, callback: StatusListener?) {
        activity?.let { ac ->
            logoutCallback = callback
            // Same build-once reuse as the change-tips dialog: the title uses the deletion tip
            // string while the confirm button uses the logout label.
            if (logoutDialog == null) {
                logoutDialog = CancelPayNowDialog().init(
                    ac,
                    object : CancelPayNowDialog.CancelPayNowCallback {
                        override fun onConfirm() {
                            logoutCallback?.onLoad()
                        }

                        override fun onCancel() {
                            logoutCallback?.onClose()
                        }
                    }).setTitleText(ac.getString(R.string.common_text_deladttip))
                    .setCancelable(false).setConfirmText(ac.getString(R.string.common_text_Logout))
                    .setCancelText(ac.getString(R.string.common_btn_cancel))
            }
            logoutDialog?.show()
        }
    }

    /**
     * Builds a new dialog on every call, dismissing the previous one before replacing the stored
     * reference.
     */
    fun showPayDialog(activity: BaseActivity?, msgTip: String?, callback: PayCallback?) {
        activity?.let { ac ->
            payCallback = callback
            // Without this dismiss, the earlier instance could stay on screen with no stored
            // reference left for onPause or onDestroy to close it.
            payDialog?.dismissDialog()
            payDialog = CommonDialog2().init(
                ac.hostActivity,
                object : CommonDialog2.CommonDialogListener {
                    override fun onConfirm() {
                        payCallback?.onPayConfirm()
                    }

                    override fun onCancel() {
                        payCallback?.onPayCancel()
                    }
                }).setMsgText(msgTip?:"").setTitleText("")
                .setCancelable(false)
                .hideButtons().show()
        }
    }

    fun showRideDialog(activity: BaseActivity?, msgTip: String?, callback: BalanceNotEnoughCallback?) {
        activity?.let { ac ->
            rideCallback = callback
            if (rideDialog == null) {
                rideDialog =
                    BalanceNotEnoughDialog().setUp(
                        ac,
                        object : BalanceNotEnoughDialog.ClickDialogListener {
                            // The three values the dialog reports are ignored, so every confirm
                            // becomes onClickEarnBalance whatever they are.
                            override fun onConfirm(
                                scanRide: Boolean,
                                minChargeAmount: Double,
                                minLimitAmount: Double
                            ) {
                                rideCallback?.onClickEarnBalance()
                            }

                            override fun onCancel() {
                                rideCallback?.onClickBalanceCancel()
                            }
                        }).setCancelable(false)
            }
            // Message and data are applied again on every call, so a reused dialog shows the
            // latest msgTip. The data is always the fixed values false, 0.0, 0.0.
            rideDialog?.setMessage(msgTip)?.setData(false, 0.0, 0.0)?.showDialog()
        }
    }

    /**
     * Unlike the other show methods, this one requires a non-null callback, although the stored
     * field stays nullable so onDestroy can clear it.
     */
    fun showConfirmDialog(activity: BaseActivity?, callback: PointsNotEnoughCallback) {
        activity?.let { ac ->
            dialogCallback = callback
            if (confirmDialog == null) {
                confirmDialog = PointsNotEnoughDialog().build(
                    ac,
                    object : PointsNotEnoughDialog.PointsNotEnoughListener {
                        override fun onCancel() {
                            dialogCallback?.onClickCancel()
                        }

                        override fun onEarn() {
                            dialogCallback?.onClickEarnPoints()
                        }
                    }).setCancelable(false)
            }
            confirmDialog?.show()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * Only the points, ride and pay dialogs are dismissed here. The logout and change-tips dialogs
     * stay up across a pause, and all references are kept so the next show call reuses them.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        confirmDialog?.dismiss()
        rideDialog?.dismissDialog()
        payDialog?.dismissDialog()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Clearing every dialog and callback drops the references to the listeners and to dialogs
     * built with the activity. Any show call after this builds each dialog from scratch.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        confirmDialog?.dismiss()
        confirmDialog = null
        dialogCallback = null

        rideDialog?.dismissDialog()
        rideDialog = null
        rideCallback = null


        payDialog?.dismissDialog()
        payDialog = null
        payCallback = null


        logoutDialog?.dismiss()
        logoutDialog = null
        logoutCallback = null

        changeTipsDialog?.dismiss()
        changeTipsDialog = null
        changeTipsCallback = null
    }
}
