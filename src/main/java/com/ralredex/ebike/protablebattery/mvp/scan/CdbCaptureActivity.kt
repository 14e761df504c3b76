/*
 * Runs a one-shot QR scanner limited to a centred square, turns a decoded code into a power bank
 * id, and asks CdbScanVM to start a rental. The view model's LiveData results then lead to a
 * prompt, another screen or closing this one. Scanner callbacks are posted to the UI thread before
 * they touch views. Each Activity lifecycle step is passed on to the RemoteView. torchOn keeps the
 * torch button's look in step with the light, and the light turns on by itself in the dark at most
 * once.
 */
package com.ralredex.ebike.protablebattery.mvp.scan

import analytics.AnalyticsManager
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.cdb.home.CdbHomeActions
import app.clicks.ThrottledClickListener
import app.common.HostStateActions
import app.storage2.PrefsStore
import app.util.AppEvents
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanBase
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.CdbRentParam
import com.ralredex.ebike.bean.data.temp.BalanceNotEnoughWrap
import com.ralredex.ebike.databinding.ActivityCdbCaptureBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.cdb.scan.CdbScanVM
import com.ralredex.ebike.mvvm.ui.cdb.scan.EnterCdbIdActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo
import network.AppInfo
import java.util.concurrent.atomic.AtomicBoolean
import app.util5.AppHelper
import app.util5.Logger
import app.util5.SoundPlayer
import app.util5.StatusBarHelper

class CdbCaptureActivity : MVVMVbActivity<CdbScanVM, ActivityCdbCaptureBinding>() {


    /**
     * Tracks what the torch button shows, not the camera's real light state; onPause sets it back
     * to false.
     */
    private var torchOn = false

    /**
     * Loaded in loadData, played on each decoded result and released in onDestroy.
     */
    private var scanHelper: SoundPlayer? = null

    /**
     * Stays null until initScanView runs, so the safe-call lifecycle calls before then do nothing.
     */
    private var remoteView: RemoteView? = null

    // 自动开灯只触发一次，之后不再重置
    private val lightSwitching = AtomicBoolean(false)


    override fun initViews() {

    }

    override fun loadData() {
        // Created before initScanView so the player already exists when the first scan result
        // comes in.
        scanHelper = SoundPlayer()
        scanHelper?.loadQrcodeTip(this)
        initScanView()
    }

    override fun initOptionalData() {
        binding?.run {
            StatusBarHelper.applyStatusBarStyleWithInsets(
                this@CdbCaptureActivity, titleScanLayout, true
            )
        }
    }

    override fun initObservers() {
        binding?.run {
            // Each tap that gets through calls toggleTorch, which also flips torchOn.
            openFlashLayout.setOnClickListener(object : ThrottledClickListener(266) {
                override fun onThrottledClick() {
                    toggleTorch()
                }
            })
        }

        binding?.run {
            // Opens manual id entry; openEnterCdbId also closes this screen.
            inputNumberLayout.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    openEnterCdbId()
                }

            })
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // needPay goes to onNoDeposit and needDeposit goes to onTimeout; both of those act only on
        // true.
        viewModel?.orderInfo?.observe(
            this,
            Observer { this.handleOrderInfo(it) })
        viewModel?.needPay?.observe(
            this,
            Observer { this.onNoDeposit(it) })
        viewModel?.needDeposit?.observe(
            this,
            Observer { this.onTimeout(it) })
        viewModel?.tipMessage?.observe(
            this,
            Observer { this.showBalanceNotEnough(it) })
        viewModel?.errorMessage?.observe(
            this,
            Observer { this.showErrorAndFinish(it) })

    }

    override fun createBinding(inflater: LayoutInflater): ActivityCdbCaptureBinding {
        return  ActivityCdbCaptureBinding.inflate(inflater)
    }

    override fun createViewModel(): CdbScanVM {
        return  ViewModelProvider(this)[CdbScanVM::class.java]
    }

    private fun initScanView() {
        // 1. 扫描区域 Rect
        val screenWidth = AppInfo.getScreenWidth(this)
        val screenHeight = AppInfo.getScreenHeight(this)
        // Example: on a 1080x2340 screen with scanSize 744, the box runs left 168, right 912, top
        // 798, bottom 1542. Integer division can move an odd-sized edge by one pixel.
        val scanSize = resources.getDimension(R.dimen.dp_248).toInt()
        val mScanFrameRect = Rect()
        mScanFrameRect.left = screenWidth / 2 - scanSize / 2
        mScanFrameRect.right = screenWidth / 2 + scanSize / 2
        mScanFrameRect.top = screenHeight / 2 - scanSize / 2
        mScanFrameRect.bottom = screenHeight / 2 + scanSize / 2

// 2. RemoteView
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(mScanFrameRect)
            .setFormat(HmsScanBase.QRCODE_SCAN_TYPE).setContinuouslyScan(false).build()

        // The callback reports whether the scene looks dark; updateTorchUi may then switch the
        // light on.
        remoteView?.setOnLightVisibleCallback(object : RemoteView.OnLightVisibleCallBack {
            override fun onVisibleChanged(visible: Boolean) {
                onLightChangedOnUi(visible)
            }
        })
        remoteView?.setOnResultCallback(object : RemoteView.OnResultCallback {
            override fun onResult(result: Array<HmsScan>?) {
                // Only the first result is used, and only when it has a non-empty value. A null,
                // empty or blank-valued result falls through to onScanFailed.
                if (result != null && result.size > 0 && result[0] != null && !TextUtils.isEmpty(
                        result[0].originalValue
                    )
                ) {
                    Logger.logTagged("qr_result", "扫码成功------------------》" + result[0].originalValue)
                    onScanSuccess(result[0].originalValue ?: "")
                    return
                }
                // With continuous scanning off, a failed decode ends the screen instead of trying
                // again.
                onScanFailed()
            }
        })
        // RemoteView needs onCreate before it is added and before the onStart, onResume and later
        // calls are passed on to it.
        remoteView?.onCreate(savedBundle)

// 3. add
        val params =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        remoteView?.let { binding?.rimLayout?.addView(it, params) }
    }

    private fun openEnterCdbId() {
        AnalyticsManager.getInstance().logEvent(hostActivity,"CLICK_ENTER_POWERBANK_ID", null)
        // Finishing here means backing out of manual entry does not return to the camera.
        startActivityIfExists(EnterCdbIdActivity::class.java, null)
        finish()
    }

    private fun toggleTorch() {
        if (torchOn) {
            binding?.lightView?.setImageResource(R.drawable.scan_new_flash_off_icon)
            binding?.flashMsgText?.text = getString(R.string.common_text_torchoff)
            binding?.openFlashLayout?.setBackgroundResource(R.drawable.scan_new_enter_bg_icon)
            // switchLight toggles the light, so lightStatus is checked first. This way the button
            // label and the real light cannot end up opposite.
            if (remoteView?.lightStatus ?: false) {
                remoteView?.switchLight()
            }

        } else {
            if (!(remoteView?.lightStatus ?: false)) {
                remoteView?.switchLight()
            }
            binding?.lightView?.setImageResource(R.drawable.scan_new_flash_on_icon)
            binding?.flashMsgText?.text = getString(R.string.common_text_torchon)
            binding?.openFlashLayout?.setBackgroundResource(R.drawable.scan_new_torch_bg_icon)
        }
        torchOn = !torchOn
    }



    /**
     * Logs the rent screen event with value 2 and then shows the order prompt, even when orderInfo
     * is null.
     */
    fun handleOrderInfo(orderInfo: CdbOrderInfo?) {
        AppEvents.rentPbScreen(hostActivity, 2)
        CdbHomeActions.showOrderPrompt(hostActivity, orderInfo)
    }

    fun showBalanceNotEnough(msg: String?) {
        // A null message becomes an empty string. The balance state is posted first, then
        // HostActivity is opened and this screen closes.
        HostStateActions.postBalanceNotEnough(hostActivity, BalanceNotEnoughWrap(msg?:"", true, false))
        startActivityIfExists(HostActivity::class.java, null)
        finish()
    }

    fun showErrorAndFinish(msg: String?) {
        showToast(msg)
        finish()
    }

    /**
     * Does nothing on false, so this screen stays open.
     */
    fun onTimeout(timeout: Boolean) {
        if (timeout) {
            HostStateActions.postRentTimeout(hostActivity, true)
            finish()
        }
    }

    fun onNoDeposit(noDeposit: Boolean) {
        if (noDeposit){
            CdbHomeActions.openIntroduce(hostActivity, true, false)
        }

    }

    /**
     * The sound player is released before super.onDestroy, and the RemoteView is destroyed after
     * it.
     */
    override fun onDestroy() {
        scanHelper?.release()


        super.onDestroy()
        remoteView?.onDestroy()
    }


    override fun onPause() {
        super.onPause()
        // Resets the button to off, but the camera light is not switched here. The next
        // toggleTorch reads lightStatus again and switches the light only if it does not match.
        binding?.lightView?.setImageResource(R.drawable.scan_new_flash_off_icon)
        binding?.flashMsgText?.text = getString(R.string.common_text_torchoff)
        binding?.openFlashLayout?.setBackgroundResource(R.drawable.scan_new_enter_bg_icon)
        torchOn = false
        remoteView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    /**
     * The thread name is logged because the callback may arrive off the main thread; handling is
     * then posted to the UI thread.
     */
    fun onScanSuccess(originValue: String?) {
        Logger.logTagged("request_scan","当前线程的名称 -----> " + Thread.currentThread().name)
        runOnUiThread(Runnable {
            val result = originValue ?: ""
            handleScanResult(result)
        })
    }

    fun onScanFailed() {
        runOnUiThread {
            // 显示提示
            showToast(getString(R.string.common_text_invalidqrcode))
            // 关闭页面
            finish()
        }
    }

    /**
     * The confirm sound plays before the code is checked, so it sounds even for codes that then
     * turn out to be invalid.
     */
    private fun handleScanResult(originValue: String) {
        scanHelper?.play()
        // An empty parse result means the code is not a valid power bank code; the screen shows a
        // toast and closes without calling the view model.
        val cdbId = AppHelper.parseQrCode(originValue)
        if (TextUtils.isEmpty(cdbId)) {
            showToast(getString(R.string.common_text_invalidqrcode))
            finish()
            return
        }

        startRent(cdbId)
    }

    fun startRent(cdbId: String?) {
        val param = CdbRentParam()
        // A null id is sent as an empty string, so cdbTno is never null.
        if (cdbId == null) {
            param.cdbTno = ""
        } else {
            param.cdbTno = cdbId
        }

        // The rental request also carries the saved deposit-tip flag, the user token and whether
        // the network is up at this moment.
        param.cdbAgreement = PrefsStore.getInstance().isCdbFreeDepositTip(hostActivity)
        param.loginToken = userToken
        param.netValid = AppHelper.isNetworkAvailable(hostActivity)

        viewModel?.rent(param)
    }


    fun onLightChangedOnUi(isDark: Boolean) {
        this.runOnUiThread(object : Runnable {
            override fun run() {
                updateTorchUi(isDark)
            }
        })
    }

    /**
     * Bright scenes are ignored. If torchOn is already true, nothing changes and the guard below
     * is not used up.
     */
    private fun updateTorchUi(isDark: Boolean) {
        if (!isDark) {
            return
        }
        if (torchOn) {
            torchOn = true
            return
        }
        // 防重复触发
        if (!lightSwitching.compareAndSet(false, true)) {
            return
        }

        // 打开闪光灯
        if (!(remoteView?.lightStatus ?: false)) {
            remoteView?.switchLight()
        }

        // 更新UI
        binding?.lightView?.setImageResource(R.drawable.scan_new_flash_on_icon)
        binding?.flashMsgText?.text = getString(R.string.common_text_torchon)
        binding?.openFlashLayout?.setBackgroundResource(R.drawable.scan_new_torch_bg_icon)
        torchOn = true
    }
}
