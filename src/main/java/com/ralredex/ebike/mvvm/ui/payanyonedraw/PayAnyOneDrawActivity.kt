/*
 * Runs a prize draw screen for a paid order. The order id is read from the intent's bundle. The
 * start button starts the icon flash and, after a short delay through a main-looper Handler, asks
 * AnyOneDrawVM for the result. A drawResult value tells the icon which reward to stop on, and when
 * the flash ends the result views are shown with a description chosen by drawType. The prize
 * button then opens buy history or redeem code, depending on drawType, and closes the screen.
 */
package com.ralredex.ebike.mvvm.ui.payanyonedraw

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import app.util5.AppHelper
import app.util5.StatusBarHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityPayAnyOneDrawBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity

class PayAnyOneDrawActivity : MVVMVbActivity<AnyOneDrawVM, ActivityPayAnyOneDrawBinding>() {

    override fun initViews() {
    }

    override fun loadData() {
        loadOrderIdFromIntent()
        showIntroState()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityPayAnyOneDrawBinding {
        return ActivityPayAnyOneDrawBinding.inflate(inflater)
    }

    /**
     * Message code and delay for the deferred result request. The same code is cleared before each
     * send, so at most one request is pending.
     */
    private val refreshWhat = 1
    private val refreshDelayMillis = 360L
    /**
     * Holds the last drawResult value and stays -1 until a result arrives. Both updateResultViews
     * and the prize button read it to choose between the 1–3 and 4–7 ranges.
     */
    var drawType = -1
    private var orderId: String = ""

    override fun createViewModel(): AnyOneDrawVM {
        return ViewModelProvider(this)[AnyOneDrawVM::class.java]
    }

    private fun loadOrderIdFromIntent() {
        intent.getBundleExtra("action_bundle_data")?.let { bundle ->
            orderId = bundle.getString("order_id", "")
        }
    }

    private fun updateResultViews() {
        binding?.ivDrawTitle?.visibility = View.VISIBLE
        binding?.ivDrawDes?.visibility = View.VISIBLE
        binding?.btnStart?.visibility = View.GONE
        binding?.btnPrize?.visibility = View.VISIBLE

        // Values 1 to 3 and 4 to 7 each get their own description image. Any other value, such as
        // the initial -1, hides the description.
        if (drawType == 1 || drawType == 2 || drawType == 3) {
            binding?.ivDrawDes?.setImageResource(R.drawable.pay_anyone_draw_end_des_one)
        } else if (drawType == 4 || drawType == 5 || drawType == 6 || drawType == 7) {
            binding?.ivDrawDes?.setImageResource(R.drawable.pay_anyone_draw_end_des_two)
        } else {
            binding?.ivDrawDes?.visibility = View.GONE
        }
    }

    fun showIntroState() {
        binding?.ivDrawIcon?.setImageResource(R.drawable.pay_anyone_draw_introduce_icon)
        binding?.ivDrawTitle?.visibility = View.GONE
        binding?.ivDrawDes?.visibility = View.GONE
        binding?.btnStart?.visibility = View.VISIBLE
        setRedeemEnabled(true)
        binding?.btnPrize?.visibility = View.GONE
    }

    /**
     * Each message triggers one result load with the current network state and token, whatever its
     * what code. onDestroy clears pending messages and drops this reference.
     */
    @SuppressLint("HandlerLeak")
    private var refreshHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            viewModel?.loadDrawResult(orderId, AppHelper.isNetworkAvailable(hostActivity), userToken)
        }
    }

    fun setRedeemEnabled(enable: Boolean) {
        binding?.btnStart?.isEnabled = enable
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.drawResult?.observe(this) {
            // Prizes 1 to 7 stop the flash on their own icon, and its end shows the result views.
            drawType = it
            // The reward index is zero-based, so a result of 4 targets index 3.
            binding?.ivDrawIcon?.setTargetReward(it - 1)
        }
        viewModel?.closeEvent?.observe(this) {
            if (it) {
                // A close event only makes the start button usable again, so the user can tap once
                // more. A false value changes nothing.
                setRedeemEnabled(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        StatusBarUtils.initStatusBar(this)
        // Clean up the Handler
        refreshHandler?.removeCallbacksAndMessages(null)
        refreshHandler = null
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun initOptionalData() {
        binding?.let { it ->
            StatusBarHelper.applyStatusAndNavStyleWithInsets(hostActivity, it.llTitleAnyoneDraw,
                it.root, true)
        }
    }

    override fun initObservers() {
        binding?.ivDrawIcon?.setOnDrawEndListener {
            updateResultViews()
        }
        
        binding?.btnStart?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                binding?.ivDrawIcon?.startFlash()
                setRedeemEnabled(false)
                // Clearing the queued message first means repeated taps restart the 360 ms wait
                // instead of queuing several loads. The flash is already running when the request
                // goes out.
                refreshHandler?.removeMessages(refreshWhat)
                refreshHandler?.sendEmptyMessageDelayed(refreshWhat, refreshDelayMillis)
            }
        })
        binding?.btnPrize?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Go to the buy history or redeem code page
                if (drawType == 1 || drawType == 2 || drawType == 3) {
                    startActivityIfExists(BuyHistoryActivity::class.java, null)
                } else if (drawType == 4 || drawType == 5 || drawType == 6 || drawType == 7) {
                    startActivityIfExists(RedeemCodeActivity::class.java, null)
                }
                // The screen closes after any prize tap, even when drawType matches neither range
                // and no page is opened.
                finish()
            }
        })
    }
}
