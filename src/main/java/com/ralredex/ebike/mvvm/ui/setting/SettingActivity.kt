/*
 * Runs the settings screen: binding click listeners open feedback, version check, logout, language
 * and notification screens, and observers react to SettingVM's LiveData. Logout takes two steps:
 * the confirm dialog calls fetchActiveTrip, then a true tripConflictFlag triggers trip sync, local
 * cleanup, handleLogout and finish, while a true activeTripFlag only shows a toast. Choosing a new
 * environment posts a delayed message to the main-thread handler, which ends every activity and
 * kills the process. The feedback and rate dialogs are kept in fields, reused on later taps and
 * dismissed on pause.
 */
package com.ralredex.ebike.mvvm.ui.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import app.common.ActivityStackManager
import app.dialog.BottomConfirmDialog
import app.dialog.CommonDialog
import app.dialog.DomainSwitchDialog
import app.dialog.ScoreDialog
import app.dialog.VersionUpdateDialog
import app.storage2.PrefsStore
import app.storage2.TripCache
import app.util5.AppHelper
import app.util5.DomainConfig
import app.util5.FileUtils
import app.util5.StatusBarUtils
import analytics.AnalyticsManager
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.VersionUpdateInfo
import com.ralredex.ebike.databinding.ActivitySettingBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.communications.CommunicationsActivity
import com.ralredex.ebike.mvvm.ui.feedback.NewFeedbackActivity
import com.ralredex.ebike.mvvm.ui.language.LanguageSwitchActivity

class SettingActivity : MVVMVbActivity<SettingVM, ActivitySettingBinding>() {


    // Restarts the app after an environment switch
    @SuppressLint("HandlerLeak")
    private var handler: Handler? = object :Handler(Looper.getMainLooper()) {
        // Every message leads to a restart, whatever its what value; the only sender here is the
        // environment switch, which posts one 3000 ms after the change.
        override fun handleMessage(msg: Message) {
            hideProgress()
            // All activities are finished before the process kills itself, so the stack is emptied
            // first; hideProgress runs before both so the indicator is removed.
            ActivityStackManager.getInstance().finishAllActivities()
            Process.killProcess(Process.myPid())
        }

    }

    override fun createBinding(inflater: LayoutInflater): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(inflater)
    }

    override fun createViewModel(): SettingVM {
        // ViewModelProvider(this) scopes SettingVM to this activity, so the same instance survives
        // configuration changes.
        return ViewModelProvider(this)[SettingVM::class.java]
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        // The environment row is refreshed before the version text on every loadData call.
        updateEnvItem()
        updateVersionText()
    }

    override fun initViews() {
       
    }

    override fun initObservers() {
        binding?.apply {
            llFeedbackSetting.setOnClickListener {
                openFeedbackEntry()
            }

            llVersionCodeSetting.setOnClickListener {
                // The version check runs only when isReadyForRequest returns true; otherwise the
                // tap does nothing.
                if (isReadyForRequest()) {
                    viewModel?.checkVersionUpdate(getStoredAccount()!!, getStoredToken())
                }
            }

            btnLogOut.setOnClickListener {
                showLogoutDialog()
            }

            llLanguage.setOnClickListener {
                startActivityIfExists(LanguageSwitchActivity::class.java, null)
            }

            llNotify.setOnClickListener {
                startActivityIfExists(CommunicationsActivity::class.java, null)
            }
        }
    }

    override fun observeViewModel() {
        // The base observers are registered before the screen-specific ones below.
        super.observeViewModel()

        viewModel?.versionUpdate?.observe(
            this,
            CallbackObserver<VersionUpdateInfo?> { versionInfo: VersionUpdateInfo? ->
                val refreshTime = System.currentTimeMillis() + 86400000L
                // The next refresh time is now plus 86,400,000 ms, which is 24 hours; a check at
                // 10:00 stores 10:00 the following day.
                PrefsStore.getInstance().setRefreshVersionTime(hostActivity, refreshTime)
                showUpdateDialog(versionInfo!!)
            })

        viewModel?.message?.observe(this, CallbackObserver<String> { message: String ->
            showToast(message)
            // A message reply defers the next version refresh by the same day as an update reply
            // does.
            val refreshTime = System.currentTimeMillis() + 86400000L
            PrefsStore.getInstance().setRefreshVersionTime(hostActivity, refreshTime)
        })


        viewModel?.activeTripFlag?.observe(
            this,
            CallbackObserver<Boolean> { isBoolean: Boolean ->
                if (isBoolean) {
                    val text = getString(R.string.common_text_notendtriptips)
                    showToast(text)
                }
            })

        viewModel?.tripConflictFlag?.observe(
            this,
            CallbackObserver<Boolean> { isBoolean: Boolean ->
                if (isBoolean) {
                    // The server sync needs a ready token, but the local cleanup below runs either
                    // way.
                    if (readySendRequestWithToken()) {
                        viewModel?.syncTripStatus(getStoredToken())
                    }
                    // Cleanup order is trip cache, then trip id reset to 0L, then the external
                    // "ebike" directory, then handleLogout, and the screen finishes last.
                    TripCache.getInstance().clear(hostActivity)
                    PrefsStore.getInstance().setTripId(hostActivity, 0L)
                    FileUtils.clearExternalDir(hostActivity, "ebike")
                    handleLogout("")
                    finish()
                }
            })

    }


    /**
     * Each dialog field is built on first use and reused afterwards, so listeners are attached
     * only once.
     */
    private var rateDialog: ScoreDialog? = null
    private var feedbackDialog: BottomConfirmDialog? = null

    private fun showLogoutDialog() {
        CommonDialog().init(hostActivity, object : CommonDialog.CommonDialogListener {
            override fun onConfirm() {
                // Confirming asks for the active trip only when a token request is ready;
                // otherwise nothing is sent and the observers never fire.
                if (readySendRequestWithToken()) {
                    viewModel?.fetchActiveTrip(getStoredToken())
                }
            }

            override fun onCancel() {}
        })
            .setMessage(getString(R.string.common_text_logouttips))
            .setCancelableOnTouch(false)
            .showDialog()
    }

    fun showFeedbackDialog() {
        // A cached dialog is shown again; only the first call builds it with the listener below.
        if (feedbackDialog != null) {
            feedbackDialog!!.showDialog()
            return
        }
        feedbackDialog = BottomConfirmDialog().show(this, object : BottomConfirmDialog.BottomDialogListener {
            override fun onConfirm() {
                // Confirm logs the not-satisfied event and opens the feedback page, while cancel
                // logs the satisfied event and leads to the rate dialog.
                AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_SET_FEEDBACK_NOTSATIS_BTN", null)
                openFeedbackPage()
            }

            override fun onCancel() {
                AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_SET_FEEDBACK_SATIS_BTN", null)
                promptRateApp()
            }
        })
            .setCancelable(false)
            .showDialog()
    }

    fun showUpdateDialog(versionInfo: VersionUpdateInfo) {
        // The update dialog is built non-cancelable, and its update action only hides the soft
        // keyboard here.
        VersionUpdateDialog()
            .create(hostActivity, versionInfo, object : VersionUpdateDialog.UpdateListener {
                override fun onUpdate() {
                    AppHelper.hideInputMethod(hostActivity)
                }

                override fun cancel() {}
            })
            .setCancelable(false)
    }

    fun showRateDialog() {
        // The same caching rule as the feedback dialog applies: reuse if built, otherwise create
        // and show.
        if (this.rateDialog != null) {
            this.rateDialog!!.show()
        } else {
            this.rateDialog =
                ScoreDialog().create(this, object : ScoreDialog.ScoreDialogListener {
                    override fun onCancel() {
                        AnalyticsManager.getInstance().logEvent(
                            hostActivity,
                            "CLICK_SET_FEEDBACK_RATE_NOTHANKS_BTN",
                            null
                        )
                    }

                    override fun onConfirm() {
                        AnalyticsManager.getInstance().logEvent(
                            hostActivity,
                            "CLICK_SET_FEEDBACK_RATE_SURE_BTN",
                            null
                        )
                        AppHelper.hideInputMethod(hostActivity)
                    }
                })
                    .setCancelable(false)
                    .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending messages stops a restart that was queued within the 3-second window
        // from firing after this activity is destroyed; nulling the field turns later handler?.
        // calls into no-ops.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onPause() {
        super.onPause()
        // Both dialogs are dismissed but their instances are kept, so later taps show them again
        // instead of building new ones.
        if (feedbackDialog != null) {
            feedbackDialog!!.dismissDialog()
        }
        if (rateDialog != null) {
            rateDialog!!.dismiss()
        }
    }

    fun openFeedbackEntry() {
        // With no network, the tap shows a toast and returns before the analytics event is logged.
        if (!AppHelper.isNetworkAvailable(hostActivity)) {
            val tipsMsg = getString(R.string.common_text_neterrortryagain)
            showToast(tipsMsg)
            return
        }

        AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_SET_FEEDBACK_LI", null)
        showFeedbackDialog()
    }

    fun openFeedbackPage() {
        val bundle = Bundle()
        // The bundle carries feedback_from as 0 to NewFeedbackActivity.
        bundle.putInt("feedback_from", 0)
        startActivityIfExists(NewFeedbackActivity::class.java, bundle)
    }

    fun promptRateApp() {
        showRateDialog()
    }

    private fun updateVersionText() {
        binding?.apply {
            // The text has the form name(code); version name 2.3.1 with code 45 gives "2.3.1(45)".
            llVersionCodeSetting?.setRightText(
                String.format(
                    "%s(%d)",
                    AppHelper.getAppVersionName(hostActivity),
                    AppHelper.getAppVersionCode(hostActivity)
                )
            )
        }
    }
    
    /**
     * 更新环境项显示
     */
    fun updateEnvItem() {
        // When isDomainSwitchAllowed returns true, the row is hidden and no click listener is
        // attached.
        if (DomainConfig.isDomainSwitchAllowed()) {
            binding?.llEnv?.visibility = View.GONE
            return
        }
        binding?.llEnv?.visibility = View.VISIBLE
        binding?.llEnv?.setLeftText(
            DomainConfig.getSelectedEnvName(
                hostActivity
            )
        )
        // The throttled listener ignores repeated taps inside its 1000 interval, so several switch
        // dialogs cannot stack up.
        binding?.llEnv?.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                DomainSwitchDialog().build(hostActivity, object : DomainSwitchDialog.OnSwitchListener {
                    override fun onCancel() {}
                    override fun onDomainChanged(envName: String?) {
                        binding?.llEnv?.setLeftText(envName ?: "")
                        // The row label changes and a toast shows at once, then the queued message
                        // restarts the app 3000 ms later.
                        handler?.sendEmptyMessageDelayed(1, 3000)
                        showToast3("switch env to $envName")
                    }
                }).setCancelable(true).show()
            }
        })
    }

}
