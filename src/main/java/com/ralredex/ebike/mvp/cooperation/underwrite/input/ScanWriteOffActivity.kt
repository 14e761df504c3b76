/*
 * Scans a single QR code through a Huawei scan-kit RemoteView limited to a square box at the
 * screen centre, then asks the presenter to write off the scanned coupon. A result travels from
 * the RemoteView callback through onScanResult and postScanResult onto the UI thread, then into
 * handleResult and presenter.writeOffCoupon. Missing or empty results show an invalid-code toast
 * and close the page. The torch can be switched by the button or turned on automatically in dim
 * light, and torchOn tracks what the UI shows. The Activity lifecycle is forwarded to remoteView,
 * which exists only after onPageReady, so earlier forwards are skipped by the null checks.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.input

import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanBase
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityScanWriteOffBinding
import com.ralredex.ebike.mvp.MvpVbActivity
import network.AppInfo
import app.util5.Logger
import app.util5.SoundPlayer
import app.util5.StatusBarHelper
import scanwriteoff.ScanWriteOffPresenter
import scanwriteoff.ScanWriteOffView
import java.util.concurrent.atomic.AtomicBoolean

class ScanWriteOffActivity: MvpVbActivity<ScanWriteOffPresenter, ActivityScanWriteOffBinding>(),
    ScanWriteOffView {

    /**
     * Created and loaded with the QR tip sound in onPageReady, played on every scan result, and
     * released in onDestroy.
     */
    var scanHelper: SoundPlayer?=null

    override fun createPresenter(): ScanWriteOffPresenter = ScanWriteOffPresenter(this)

    override fun createViewBinding(inflater: LayoutInflater): ActivityScanWriteOffBinding {
        return ActivityScanWriteOffBinding.inflate(inflater)
    }

    /**
     * 初始化页面上的其他View
     */
    override fun initOptionalView() {
        StatusBarHelper.applyStatusBarStyleWithInsets(this, binding.titleScanLayout, true)
    }

    override fun initData() {
        binding.inputNumberLayout.setOnClickListener{
            goToInputActivity()
        }

        binding.openFlashLayout.setOnClickListener{
            toggleTorch()
        }
    }

    override fun initView() {

    }

    /**
     * Closes the scanner right after asking for the manual input page, so this page is not left
     * underneath it.
     */
    fun goToInputActivity(){
        startActivityIfExists(InputWriteOfActivity::class.java, null)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // 在Activity的生命周期中同步调用remoteView的生命周期
        if (remoteView != null) {
            remoteView!!.onResume()
        }
    }
    /**
     * Torch state
     */
    var torchOn: Boolean = false

    /**
     * The sound is loaded before the scan view is built, so a result arriving right away can
     * already play it.
     */
    override fun onPageReady() {
        scanHelper = SoundPlayer()
        scanHelper!!.loadQrcodeTip(hostActivity)
        this.initScanView()
    }


    override fun onDestroy() {
        super.onDestroy()
        scanHelper?.release()
        // 在Activity的生命周期中同步调用remoteView的生命周期
        if (remoteView != null) {
            remoteView!!.onDestroy()
        }
    }

    /**
     * Pausing resets the button to its off look and clears torchOn without calling switchLight, so
     * the next tap always takes the "turn on" branch.
     */
    override fun onPause() {
        super.onPause()
        if(binding!=null){
            binding.lightIcon.setImageResource(R.drawable.scan_new_flash_off_icon)
            binding.flashMsg.text = getString(R.string.common_text_torchoff)
            binding.openFlashLayout.setBackgroundResource(R.drawable.scan_new_enter_bg_icon)
            torchOn = false
        }
        // 在Activity的生命周期中同步调用remoteView的生命周期
        if (remoteView != null) {
            remoteView!!.onPause()
        }
    }
    override fun onStart() {
        super.onStart()
        // 在Activity的生命周期中同步调用remoteView的生命周期
        if (remoteView != null) {
            remoteView!!.onStart()
        }
    }
    override fun onStop() {
        super.onStop()
        // 在Activity的生命周期中同步调用remoteView的生命周期
        if (remoteView != null) {
            remoteView!!.onStop()
        }
    }

    override fun closePage() {
        finish()
    }

    /**
     * RemoteView instance
     */
    var remoteView: RemoteView? = null

    /**
     * Init RemoteView instance
     */
    private fun initScanView() {
        // dm is the screen width and dn the screen height, both in pixels.
        val dm = AppInfo.getScreenWidth(this)
        val dn = AppInfo.getScreenHeight(this)
        val scanFrameSize = resources.getDimension(R.dimen.dp_248).toInt()
        val rect = Rect()
        // The box is centred. For example, with a 1080 by 2340 screen and a 600 px frame, left is
        // 240, right 840, top 870 and bottom 1470.
        rect.left = dm / 2 - scanFrameSize / 2
        rect.right = dm / 2 + scanFrameSize / 2
        rect.top = dn / 2 - scanFrameSize / 2
        rect.bottom = dn / 2 + scanFrameSize / 2
        // Only QR codes are decoded, and because continuous scanning is off, one result is
        // delivered per scan.
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect)
            .setFormat(HmsScanBase.QRCODE_SCAN_TYPE).setContinuouslyScan(false).build()
        if (remoteView != null) {
            remoteView!!.setOnLightVisibleCallback { visible ->
                onLightVisible(visible)
            }
        }
        remoteView?.setOnResultCallback { result ->
            onScanResult(
                this,
                result
            )
        }

        // onCreate runs before the view is added to the container; no saved state is passed.
        remoteView?.onCreate(null)

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        remoteView?.let {
            // Fills the rim container; if binding or rim is null, nothing is shown.
            binding?.rim?.addView(it, params)
        }
    }

    /**
     * 切换手电筒状态（点这个icon的时候切换了，主要用于用户主动手动操作时）
     */
    private fun toggleTorch() {
        // Before calling switchLight, each branch checks remoteView.lightStatus, so the hardware
        // is switched only when its state differs from the one wanted.
        if (torchOn) {
            binding.lightIcon.setImageResource(R.drawable.scan_new_flash_off_icon)
            binding.flashMsg.text = getString(R.string.common_text_torchoff)
            binding.openFlashLayout.setBackgroundResource(R.drawable.scan_new_enter_bg_icon)
            if (remoteView?.lightStatus == true) {
                remoteView?.switchLight()
            }
        }else{
            if (remoteView?.lightStatus == false) {
                remoteView?.switchLight()
            }
            binding.lightIcon.setImageResource(R.drawable.scan_new_flash_on_icon)
            binding.flashMsg.text = getString(R.string.common_text_torchon)
            binding.openFlashLayout.setBackgroundResource(R.drawable.scan_new_torch_bg_icon)

        }
        // Flipped after the UI update, so torchOn reflects the state just shown.
        torchOn = !torchOn
    }

    /**
     * applyTorchOn sets this from false to true with compareAndSet, and nothing here sets it back.
     * Automatic torch-on therefore happens at most once per page instance.
     */
    val torchPending  = AtomicBoolean(false)

    val scanStarted = AtomicBoolean(false)

    companion object {

        /**
         * Scan result callback
         *
         * @param activity
         * @param result Scan result
         */
        fun onScanResult(activity: ScanWriteOffActivity, result: Array<HmsScan?>?) {
            // Only the first entry counts. A null array, an empty array, a null first element or
            // an empty originalValue each lead to onScanFailed.
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0]!!.originalValue)) {
                Logger.logTagged("qr_result", "扫码成功------------------》" + result[0]!!.originalValue)
                val scanResult = result[0]!!.originalValue
                activity.postScanResult(scanResult ?: "")
            }else{
                activity.onScanFailed()
            }
        }

        /**
         * 条码过暗时自动打开手电筒
         */
        fun applyTorchOn(visible: Boolean, activity: ScanWriteOffActivity) {
            // A false value is ignored, so the torch is never turned off automatically.
            if (visible) {
                // 条码很暗 → 需要开灯
                if (activity.torchOn) { 
                    // 如果当前因用于手动操作而保持开启，只更新内部状态，不重复调用switchLight()
                    activity.torchOn = true
                    return
                }
                // 原子操作：如果 torchPending 为 false，则设为 true 并继续
                if (!activity.torchPending.compareAndSet(false, true)) return
                if (activity.remoteView != null && !activity.remoteView!!.lightStatus) {
                    activity.remoteView!!.switchLight()
                }
                activity.binding.lightIcon.setImageResource(R.drawable.scan_new_flash_on_icon)
                activity.binding.flashMsg.text = activity.getString(R.string.common_text_torchon)
                activity.binding.openFlashLayout.setBackgroundResource(R.drawable.scan_new_torch_bg_icon)
                activity.torchOn = true
            }
        }


        fun showInvalidQrAndFinish(activity: ScanWriteOffActivity) {
            activity.showToast(activity.getString(R.string.common_text_invalidqrcode))
            activity.finish()
        }

        /**
         * 发起请求
         *
         * @param activity
         * @param code
         */
        fun handleScanResult(activity: ScanWriteOffActivity, code: String?) {
            activity.handleResult(code)
        }
    }

    /**
     * 扫码失败
     */
    fun onScanFailed() {
       // The toast and finish are posted to the UI thread.
       runOnUiThread { Companion.showInvalidQrAndFinish(this) }  // 切到 UI 线程
    }

    /**
     * Update torch status
     *
     * @param visible Ambient light status
     */
    fun onLightVisible(visible: Boolean) {
         // applyTorchOn changes views, so it is posted to the UI thread.
         runOnUiThread {
            applyTorchOn(visible, this)
        }
    }

    /**
     * Thread poster
     *
     * @param result Scan result
     */
    fun postScanResult(result: String?) {
        Logger.logTagged("request_scan","当前线程的名称 -----> " + Thread.currentThread().name)

        // handleResult plays a sound and calls the presenter, so it runs on the UI thread.
        runOnUiThread {
            handleScanResult(this, result)
        }
    }

    /**
     * Handle scan result
     *
     * @param code Scan result
     */
    private fun handleResult(code: String?) {
        // The sound plays before the empty check, so an empty code also plays the tip sound.
        scanHelper?.play()
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.common_text_invalidqrcode))
            finish()
            return
        }
        // The second argument is the constant 0, the same value that finishWithSuccess returns as
        // "write_off_coupon_type".
        presenter.writeOffCoupon(code ?: "", 0)
    }

    /**
     * Returns RESULT_OK to the caller with a success flag of true and type 0, then closes the
     * scanner.
     */
    override fun finishWithSuccess() {
        val resultIntent = Intent()
        resultIntent.putExtra("write_off_coupon_success", true)
        resultIntent.putExtra("write_off_coupon_type", 0)
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
