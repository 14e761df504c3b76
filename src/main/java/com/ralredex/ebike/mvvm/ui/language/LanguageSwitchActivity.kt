/*
 * Lets the user pick one of four languages, save it, and relaunch the app at the host screen.
 * loadData checks one box from the stored language, the row listeners keep exactly one box
 * checked, and the confirm button calls switchLanguage. switchLanguage writes the locale and
 * DeviceInfo language, then posts a delayed message to a main-looper Handler. Handling that
 * message clears MainFlagHolder, finishes every activity on the stack and starts HostActivity,
 * while onDestroy drops any message still pending.
 */
package com.ralredex.ebike.mvvm.ui.language

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.common.ActivityStackManager
import app.common.DeviceInfo
import app.util5.LocaleUtil
import app.util5.StatusBarUtils
import com.ralredex.ebike.databinding.ActivityLanguageSwitchBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.MainFlagHolder
import network.AppInfo

class LanguageSwitchActivity:MVVMVbActivity<EmptyVM, ActivityLanguageSwitchBinding>() {

    private var restartHandler: Handler?= null
    init {
        // The handler is bound to the main looper, so the restart runs on the UI thread, and
        // handleMessage ignores the message's content, so any delivered message triggers the
        // restart.
        restartHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                MainFlagHolder.setFlag(false)
                hideProgress()
                // The whole activity stack is finished before HostActivity starts, so the host
                // screen is the only screen left after the switch.
                ActivityStackManager.getInstance().finishAllActivities()
                var intent = Intent(this@LanguageSwitchActivity, HostActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun initViews() {

    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun initObservers() {
        // Each row click checks its own box and clears the other three, which keeps the
        // single-choice rule that switchLanguage and loadData depend on.
        binding?.llEn?.setOnClickListener(View.OnClickListener {
            binding?.cbEn?.isChecked = true
            binding?.cbCn?.isChecked = false
            binding?.cbTh?.isChecked = false
            binding?.cbVn?.isChecked = false
        })

        binding?.llCn?.setOnClickListener(View.OnClickListener {
            binding?.cbEn?.isChecked = false
            binding?.cbCn?.isChecked = true
            binding?.cbTh?.isChecked = false
            binding?.cbVn?.isChecked = false
        })

        binding?.llTh?.setOnClickListener(View.OnClickListener {
            binding?.cbEn?.isChecked = false
            binding?.cbCn?.isChecked = false
            binding?.cbTh?.isChecked = true
            binding?.cbVn?.isChecked = false
        })

        binding?.llVn?.setOnClickListener(View.OnClickListener {
            binding?.cbEn?.isChecked = false
            binding?.cbCn?.isChecked = false
            binding?.cbTh?.isChecked = false
            binding?.cbVn?.isChecked = true
        })

        binding?.btnConfirm?.setOnClickListener(View.OnClickListener {
            switchLanguage()
        })
    }

    // Applies the checked language and restarts the host screen after a short delay
    fun switchLanguage() {
        val viewBinding = binding ?: return
        // The branches are tested in the order en, zh, th, vi, so the first checked box wins; if
        // none is checked, no locale is written, but the restart below is still scheduled.
        if(viewBinding.cbEn.isChecked) {
            LocaleUtil.setAppLocale(hostActivity,"en", "AU");
            DeviceInfo.getInstance().language="en"
        } else if(viewBinding.cbCn.isChecked) {
            LocaleUtil.setAppLocale(hostActivity, "zh", "CN");
            DeviceInfo.getInstance().language="zh"
        } else if(viewBinding.cbTh.isChecked) {
            LocaleUtil.setAppLocale(hostActivity, "th", "TH");
            DeviceInfo.getInstance().language="th"
        } else if(viewBinding.cbVn.isChecked) {
            LocaleUtil.setAppLocale(hostActivity, "vi", "VN");
            DeviceInfo.getInstance().language="vi"
        }

        if(restartHandler!=null) {
            showToast3("")
            restartHandler?.let {
                // Removing message 1 before posting means repeated confirm taps restart the app
                // only once, 1500 ms after the last tap.
                it.removeMessages(1)
                it.sendEmptyMessageDelayed(1, 1500)
            }
        }
    }

    override fun loadData() {
        var language: String? = AppInfo.getLanguage(hostActivity)
        if(TextUtils.isEmpty(language)) {
            // System default language, check English by default
            binding?.cbEn?.isChecked = true
            binding?.cbCn?.isChecked = false
            binding?.cbTh?.isChecked = false
            binding?.cbVn?.isChecked = false
            return
        }
        // Matching uses contains, so tags such as "zh-CN" or "zh_TW" select Chinese, and any other
        // value, such as "en-AU" or "fr", falls to English; zh is tested before th and vi.
        if(language!!.contains("zh")) {
            binding?.cbEn?.isChecked = false
            binding?.cbCn?.isChecked = true
            binding?.cbTh?.isChecked = false
            binding?.cbVn?.isChecked = false
        } else if(language.contains("th")) {
            binding?.cbEn?.isChecked = false
            binding?.cbCn?.isChecked = false
            binding?.cbTh?.isChecked = true
            binding?.cbVn?.isChecked = false
        } else if(language.contains("vi")) {
            binding?.cbEn?.isChecked = false
            binding?.cbCn?.isChecked = false
            binding?.cbTh?.isChecked = false
            binding?.cbVn?.isChecked = true
        } else {
            binding?.cbEn?.isChecked = true
            binding?.cbCn?.isChecked = false
            binding?.cbTh?.isChecked = false
            binding?.cbVn?.isChecked = false
        }

    }

    override fun createBinding(inflater: LayoutInflater): ActivityLanguageSwitchBinding {
        return ActivityLanguageSwitchBinding.inflate(inflater)
    }

    override fun createViewModel(): EmptyVM {
        return ViewModelProvider(this).get(EmptyVM::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A restart still queued here is discarded, so leaving the screen within 1500 ms of
        // confirming skips the relaunch, though the locale has already been written.
        restartHandler?.removeCallbacksAndMessages(null)
        restartHandler = null
    }
}
