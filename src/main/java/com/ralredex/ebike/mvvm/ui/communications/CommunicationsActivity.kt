/*
 * Screen for notification and email subscription settings. Tapping the email row opens the
 * subscription dialog through CommunicationDialogControl. Tapping the push row requests
 * notification permission, and every outcome refreshes the on/off label from the real system
 * state. Dialog choices return through onSubscribeChanged, which builds a request for the view
 * model. A true result opens HostActivity and finishes this screen. The companion helpers take the
 * activity explicitly so the anonymous listeners can call back into it.
 */
package com.ralredex.ebike.mvvm.ui.communications

import android.content.Intent
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.callback2.PermissionCallback
import app.clicks.ThrottledClickListener
import app.keepalive.NotificationHelper
import app.util5.AppHelper
import app.util5.PermissionHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.bean.data.parms.MoeEmailSubParam
import com.ralredex.ebike.databinding.ActivityCommunicationsBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity

class CommunicationsActivity : MVVMVbActivity<CommunicationVM, ActivityCommunicationsBinding>(),
    SubscribeCallback {

    /**
     * Null until loadData runs; showDialog silently does nothing before then.
     */
    private var dialogControl: CommunicationDialogControl? = null
    // Request code of the notification permission request
    private val requestCode = 100

    override fun initViews() {

    }
    override fun loadData() {
        initDialogControl()
        updateSwitchText()
    }

    private fun initDialogControl() {
        if (dialogControl == null) {
            dialogControl = CommunicationDialogControl()
        }
        // Adding the same instance again on a repeated loadData is ignored by the lifecycle
        // registry, so its hooks still run only once per event.
        dialogControl?.let { lifecycle.addObserver(it) }
    }

    private fun requestPermissions() {
        // Granted and denied both just refresh the label, because the label reads whether
        // notifications are enabled, not which callback fired.
        PermissionHelper.requestNotificationPermissionWithCode(
            hostActivity,
            requestCode,
            object : PermissionCallback {
                override fun onPermissionGranted() {
                    refreshStatus(this@CommunicationsActivity)
                }

                override fun onPermissionDenied() {
                    refreshStatus(this@CommunicationsActivity)
                }

            })
    }

    override fun createBinding(inflater: LayoutInflater): ActivityCommunicationsBinding =
        ActivityCommunicationsBinding.inflate(inflater)

    override fun createViewModel(): CommunicationVM =
       ViewModelProvider  (this)[CommunicationVM::class.java]

    companion object {
        private fun refreshStatus(activity: CommunicationsActivity) {
            activity.updateSwitchText()
        }

        private fun onDialogClick(activity: CommunicationsActivity) {
            activity.showDialog()
        }

        private fun onRequestClick(activity: CommunicationsActivity) {
            activity.requestPermissions()
        }

        /**
         * A false value is ignored and the user stays on this screen.
         */
        private fun onSuccessNavigate(activity: CommunicationsActivity, success: Boolean) {
            if (success) {
                // HostActivity is started before finish, so the user moves on to it instead of
                // leaving the app.
                activity.startActivityIfExists(HostActivity::class.java,null)
                activity.finish()
            }
        }
    }

    private fun updateSwitchText() {
        if (NotificationHelper.getInstance().areNotificationsEnabled2(hostActivity)) {
            binding?.tvPushRight?.text = getString(com.ralredex.ebike.R.string.common_text_onn)
        } else {
            binding?.tvPushRight?.text = getString(com.ralredex.ebike.R.string.common_text_offf)
        }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    private fun showDialog() {
        dialogControl?.show(this, this)
    }

    override fun onSubscribeChanged(subscribeType: Int, subscribe: Boolean) {
        val param = MoeEmailSubParam()
        param.type = subscribeType
        param.subscribe = subscribe
        // userToken may be null; the view model's condition check and header builder handle that.
        param.loginToken = userToken
        // Network state is read at click time; the view model skips the request when it is false.
        param.netValid=AppHelper.isNetworkAvailable(this)
        viewModel?.sendSubscribe(param)
    }

    override fun initObservers() {
        binding?.llEmail?.setOnClickListener(
            object :
                ThrottledClickListener(1000L) {
                override fun onThrottledClick() {
                    onDialogClick(this@CommunicationsActivity)
                }
            })

        binding?.llPush?.setOnClickListener(
            object :
                ThrottledClickListener(1000L) {
                override fun onThrottledClick() {
                   onRequestClick(this@CommunicationsActivity)
                }
            })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The observer is bound to this activity, so it stops when the activity is destroyed.
        viewModel?.result?.observe(this) { success ->
            onSuccessNavigate(
                this, success
            )
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Permission results that come back as an activity result under this code also refresh the
        // label.
        if (requestCode == this.requestCode){
            updateSwitchText()
        }
    }
}
