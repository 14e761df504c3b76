/*
 * Shows a result screen whose only work is to close itself in a single, consistent way. After the
 * binding is inflated, loadData passes the activity to AppEvents.openRefundScreen. The confirm
 * text, the title bar's left button and the system back press all call onCloseRequested. That
 * method notifies HostStateActions and then finishes the activity, so every exit path sends the
 * same notification.
 */
package com.ralredex.ebike.protablebattery.activity

import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import app.common.HostStateActions
import app.util.AppEvents
import app.util5.StatusBarUtils
import com.ralredex.ebike.databinding.ActivityCdbRefundDepositResultBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity

class CdbRefundDepositResultActivity : MVVMVbActivity<EmptyVM,
        ActivityCdbRefundDepositResultBinding>() {
    override fun initViews() { }

    override fun loadData() {
        AppEvents.openRefundScreen(this)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityCdbRefundDepositResultBinding =
        ActivityCdbRefundDepositResultBinding.inflate(inflater)

    override fun createViewModel(): EmptyVM =
        ViewModelProvider(this)[EmptyVM::class.java]

    /**
     * The callback is created enabled and is never disabled, so the default back behaviour of
     * simply finishing is replaced. Back now goes through onCloseRequested and sends the host
     * notification like the on-screen buttons do.
     */
    override fun sxHandlerBackPressedDispatcher() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                   onCloseRequested()
                }
            }
        )
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initObservers() {
        getBinding()?.confirmText?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onCloseRequested()
            }
        })


        getBinding()?.titleView?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onCloseRequested()
            }
        })
    }

    /**
     * The notification is sent before finish(), so it runs while the activity is still a valid
     * context for HostStateActions.
     */
    private fun onCloseRequested() {
        HostStateActions.notifyClosed(this,true)
        this@CdbRefundDepositResultActivity.finish()
    }
}
