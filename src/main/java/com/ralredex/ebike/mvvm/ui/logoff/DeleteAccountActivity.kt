/*
 * Runs the delete-account screen: it shows the user's masked phone number and balance, opens a
 * confirmation dialog when the delete button is pressed, and asks LogOffVM to delete the account
 * using the stored token. Results come back through three observers. Messages become toasts. A
 * success wipes local session, sign-in, trip and file state and then closes the screen. A code -1
 * failure shows its message in a blocking dialog.
 */
package com.ralredex.ebike.mvvm.ui.logoff

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityDeleteAccountBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import app.common.CityConfig
import app.common.SessionCleaner
import config2.UserInfoCache
import app.dialog.CancelPayNowDialog
import app.dialog.CommonDialog2
import analytics.MapEventLogger
import auth.login.LoginManager2
import app.storage2.PrefsStore
import app.storage2.TripCache
import app.util5.FileUtils
import app.util5.Logger
import app.util5.PhoneUtils
import app.util5.PriceFormatter
import app.util5.StatusBarHelper

class DeleteAccountActivity : MVVMVbActivity<LogOffVM, ActivityDeleteAccountBinding>() {
    private var confirmDialog: CancelPayNowDialog? = null
    /**
     * Read from the launch intent in loadData. When true, a successful deletion posts the shared
     * logoutEvent instead of calling handleLogout.
     */
    private var outAreaFlag = false
    override fun initViews() {
    }

    override fun loadData() {
        // Sets outAreaFlag, which the success observer reads later.
        readIntentExtras()
        // The masked mobile number becomes the format argument of the common_text_lq string.
        val maskedPhone = PhoneUtils.maskMiddle(UserInfoCache.getInstance().getMobile())
        mBinding?.let {
            it.tvAccountLogoff?.text =
                String.format(getString(R.string.common_text_lq), maskedPhone)
        }
        val balance = UserInfoCache.getInstance().getBalance()
        val feeStr = if (balance == 0.0) {
            PriceFormatter.format(0.0)
        } else {
            PriceFormatter.format(balance)
        }
        mBinding?.tvBalanceLogoff?.text =
            String.format(getString(R.string.common_text_balancenotref), feeStr)
        LoginManager2.getInstance().initGoogleLogin(mActivity)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityDeleteAccountBinding {
        return ActivityDeleteAccountBinding.inflate(inflater)
    }

    override fun createViewModel(): LogOffVM {
        return ViewModelProvider(this).get(LogOffVM::class.java)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        mViewModel?.let {
            // LogOffVM sets messageResult just before successResult, so this toast comes ahead of
            // the cleanup that closes the screen.
            it.messageResult?.observe(this) {
                showToast(it)
            }
        }
        mViewModel?.let {
            it.successResult?.observe(this) {
                // The account is gone: clear all local session, login and trip state
                SessionCleaner.clearSession(mActivity)
                LoginManager2.getInstance().logoutGoogle(mActivity)
                LoginManager2.getInstance().logoutFirebase()
                MapEventLogger.getInstance().onLogout(this)
                PrefsStore.getInstance().setTripId(mActivity, 0L)
                TripCache.getInstance().clear(mActivity)
                FileUtils.clearExternalDir(mActivity, "ebike")
                // For screens opened with out_area_flag, the session is cleared a second time and
                // logout is signalled through the app-wide ShareViewModel's logoutEvent rather
                // than handleLogout.
                if (outAreaFlag) {
                    SessionCleaner.clearSession(mActivity)
                    AppViewModelManager.getProvider(mActivity)
                        .get(ShareViewModel::class.java)
                        .logoutEvent.value = true
                } else {
                    handleLogout("")
                }
                // Logs, under the request_setting tag, the phone number CityConfig holds after the
                // cleanup above.
                Logger.logTagged(
                    "request_setting",
                    "authName =" + CityConfig.getInstance().getPhoneNumber()
                )
                // Both branches reach finish, so the screen does not stay open after a successful
                // deletion.
                finish()
            }
        }

        mViewModel?.let {
            it.failureResult?.observe(this) {
                // Only code -1 failures arrive here. The dialog has no title, hidden buttons and
                // cancellation turned off, and its DialogListener callbacks do nothing.
                showConfirmDialog(it)
            }
        }
    }

    private fun readIntentExtras() {
        // A missing intent, bundle or key leaves outAreaFlag false.
        intent?.let { intent ->
            intent.getBundleExtra("action_bundle_data")?.let { bundle ->
                outAreaFlag = bundle.getBoolean("out_area_flag", false)
            }
        }
    }

    private fun showConfirmDialog(content: String?) {
        val dialog = CommonDialog2().init(mActivity, DialogListener())
        dialog.setMsgText(content)
            .setTitleText("")
            .setCancelable(false)
            .hideButtons()
            .show()
    }

    override fun onPause() {
        super.onPause()
        // Only dismisses the confirmation. The dialog object is kept, so the next button press
        // shows it again.
        confirmDialog?.dismiss()
    }

    override fun initOptionalData() {
        mBinding?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                mActivity,
                it.llTitleDeleteAcount,
                it.llContainer,
                R.color.col_fcfcfc,
                true
            )
        }
    }

    override fun initObservers() {
        mBinding?.btnDeleteLogoff?.setOnClickListener {
            showLogOffDialog()
        }
    }

    private fun showLogOffDialog() {
        // Reuse the dialog once it has been created
        confirmDialog?.let {
            it.show()
            return
        }
        // Built on the first press only. The title and cancellation setting are applied before
        // show, and the button texts after it.
        confirmDialog = CancelPayNowDialog().init(mActivity, object :
            CancelPayNowDialog.CancelPayNowCallback {
            override fun onConfirm() {
                // The request goes out only when readySendRequestWithToken() passes; getStoredToken() throws if
                // the token is null at that point.
                if (readySendRequestWithToken()) {
                    mViewModel?.requestLogOff(getStoredToken())
                }
            }

            // Cancelling makes no request.
            override fun onCancel() {

            }
        })
            .setTitleText(getString(R.string.common_text_lb))
            .setCancelable(false)
            .show()
            .setCancelText(getString(R.string.common_btn_cancel))
            .setConfirmText(getString(R.string.common_text_Logout))
    }

    /**
     * Listener with empty callbacks for the failure dialog, whose buttons are hidden.
     */
    class DialogListener : CommonDialog2.CommonDialogListener {
        override fun onConfirm() {

        }

        override fun onCancel() {

        }
    }
}
