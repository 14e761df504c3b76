/*
 * Runs a one-shot reward draw screen. The trip and draw ids come from the launch intent bundle. A
 * tap on the pumpkin image builds a HalloweenParam from those ids, the current network state and
 * the user token, and passes it to the view model. When the view model's drawResult LiveData
 * emits, showResult swaps the top tip for the reward frame. It then maps the integer result code
 * to an image and labels, paints the main label with a vertical gradient once layout is known, and
 * plays a pop-in animation on the reward image. The ids are shared state that requestDraw reads at
 * tap time, so they hold 0 until readIntentExtras has run.
 */
package com.ralredex.ebike.mvvm.ui.halloween

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.HalloweenDrawResultBean
import com.ralredex.ebike.bean.data.parms.HalloweenParam
import com.ralredex.ebike.customview.DebouncedClickListener
import com.ralredex.ebike.databinding.ActivityHalloweenDrawBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import app.util5.StatusBarUtils
import utils.NetworkUtils

class HalloweenDrawActivity :
    MVVMVbActivity<HalloweenVM, ActivityHalloweenDrawBinding>() {

    /**
     * Bundle.getLong returns 0 for a missing key, so this stays 0 when the launch bundle lacks the
     * trip id.
     */
    private var tripId: Long = 0L
    private var drawId: Long = 0L

    /**
     * The only optional setup here is making the status bar transparent.
     */
    override fun initOptionalData() {
        StatusBarUtils.applyTransparentStatusBar(this)
    }

    /**
     * Loading data only means reading the two ids from the intent, before any draw can be
     * requested.
     */
    override fun loadData() {
        readIntentExtras()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every emission goes to showResult, which ignores null, so a null result leaves the
        // screen unchanged.
        getViewModel()?.drawResult?.observe(this) {
            showResult(it)
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityHalloweenDrawBinding {
        return ActivityHalloweenDrawBinding.inflate(inflater)
    }

    /**
     * The 1000L passed to DebouncedClickListener sets the debounce window for pumpkin taps; each
     * accepted tap sends a new draw request.
     */
    override fun initObservers() {
        // Pumpkin click -> trigger draw
        getBinding()?.ivPumpkinGif?.setOnClickListener(object :
            DebouncedClickListener(1000L) {
            override fun onDebouncedClick() {
                requestDraw()
            }
        })

        // The confirm button only closes the screen and sets no result for the caller.
        getBinding()?.ivGotIt?.setOnClickListener { finish() }
    }

    override fun initViews() {

    }

    override fun createViewModel(): HalloweenVM {
        return ViewModelProvider(this).get(HalloweenVM::class.java)
    }


    /**
     * Order matters here: the reward frame is made visible and its content set before the reveal
     * animation starts from zero size and alpha.
     */
    private fun showResult(halloweenDrawResultBean: HalloweenDrawResultBean?) {
        halloweenDrawResultBean?.let {
            getBinding()?.llTopTip?.visibility = View.GONE
            getBinding()?.flReward?.visibility = View.VISIBLE
            showRewardForResult(it.result)
            getBinding()?.ivReward?.let { reward ->
                playRevealAnimation(reward)
            }
        }
    }

    /**
     * A fresh HalloweenParam is built on each tap. netValid records connectivity at tap time and
     * is sent with the request, while the request is made either way.
     */
    private fun requestDraw() {
        val halloweenParam = HalloweenParam()
        halloweenParam.tripId = tripId
        halloweenParam.drawId = drawId
        halloweenParam.netValid = NetworkUtils.isNetworkConnected(mContext)
        halloweenParam.loginToken = getUserToken()
        getViewModel()?.requestDraw(halloweenParam)
    }

    /**
     * Result codes 1 to 10 each choose a reward image, the main label tvRwOne, an optional second
     * line tvRwTwo and an optional hint tvRewardFind. Every branch sets both visibilities
     * explicitly, so the display does not depend on layout defaults. For example, result 4 shows
     * "S$3 CYCLO" above " PASS COUPON" with the My Coupons hint.
     */
    private fun showRewardForResult(result: Int) {
        when (result) {
            1 -> {
                // 100 reward points
                getBinding()?.ivReward?.setImageResource(R.drawable.halloween_draw_point)
                // Points need no hint and no second line, so both extra views are hidden.
                getBinding()?.tvRewardFind?.visibility = View.GONE
                getBinding()?.tvRwTwo?.visibility = View.GONE
                getBinding()?.tvRwOne?.text = "100 REWARD POINTS"
                applyGradientText("100 REWARD POINTS")
            }
            2 -> {
                // 2-day pass
                getBinding()?.ivReward?.setImageResource(R.drawable.halloween_draw_ride_day_2)
                getBinding()?.tvRewardFind?.visibility = View.VISIBLE
                getBinding()?.tvRewardFind?.text =
                    "To view, go to Menu > Credits > Cyclo Pass > History"
                getBinding()?.tvRwTwo?.visibility = View.GONE
                getBinding()?.tvRwOne?.text = "2-DAY PASS"
                applyGradientText("2-DAY PASS")
            }
            3 -> {
                // S$1 ride coupon
                getBinding()?.ivReward?.setImageResource(R.drawable.halloween_draw_ride_coupon_10_sg)
                getBinding()?.tvRewardFind?.visibility = View.VISIBLE
                getBinding()?.tvRewardFind?.text = "To view, go to Menu > Credits > My Coupons"
                getBinding()?.tvRwTwo?.visibility = View.GONE
                getBinding()?.tvRwOne?.text = "S$1 RIDE COUPON"
                applyGradientText("S$1 RIDE COUPON")
            }

            4 -> {
                // S$3 pass coupon
                getBinding()?.ivReward?.setImageResource(R.drawable.halloween_draw_ride_pass_3_sg)
                getBinding()?.tvRewardFind?.visibility = View.VISIBLE
                getBinding()?.tvRewardFind?.text = "To view, go to Menu > Credits > My Coupons"
                // Pass coupons split their label over two lines, and only the first line gets the
                // gradient.
                getBinding()?.tvRwTwo?.visibility = View.VISIBLE
                getBinding()?.tvRwOne?.text = "S$3 CYCLO"
                getBinding()?.tvRwTwo?.text = " PASS COUPON"
                applyGradientText("S$3 CYCLO")
            }
            5 -> {
                // S$2 pass coupon
                getBinding()?.ivReward?.setImageResource(R.drawable.halloween_draw_ride_pass_2_sg)
                getBinding()?.tvRewardFind?.visibility = View.VISIBLE
                getBinding()?.tvRewardFind?.text = "To view, go to Menu > Credits > My Coupons"
                getBinding()?.tvRwTwo?.visibility = View.VISIBLE
                getBinding()?.tvRwOne?.text = "S$2 CYCLO"
                getBinding()?.tvRwTwo?.text = " PASS COUPON"
                applyGradientText("S$2 CYCLO")

            }
            6 -> {
                // 1-day pass
                getBinding()?.ivReward?.setImageResource(R.drawable.halloween_draw_ride_day_1)
                getBinding()?.tvRewardFind?.visibility = View.VISIBLE
                getBinding()?.tvRewardFind?.text =
                    "To view, go to Menu > Credits > Cyclo Pass > History"
                getBinding()?.tvRwTwo?.visibility = View.GONE
                getBinding()?.tvRwOne?.text = "1-DAY PASS"
                applyGradientText("1-DAY PASS")
            }

            7 -> {
                // ฿10 ride coupon
                getBinding()?.ivReward?.setImageResource(R.drawable.halloween_draw_ride_coupon_10_th)
                getBinding()?.tvRewardFind?.visibility = View.VISIBLE
                getBinding()?.tvRewardFind?.text = "To view, go to Menu > Credits > My Coupons"
                getBinding()?.tvRwTwo?.visibility = View.GONE
                getBinding()?.tvRwOne?.text = "฿10 RIDE COUPON"
                applyGradientText("฿10 RIDE COUPON")
            }

            8 -> {
                // ฿20 pass coupon
                getBinding()?.ivReward?.setImageResource(R.drawable.halloween_draw_ride_pass_20_th)
                getBinding()?.tvRewardFind?.visibility = View.VISIBLE
                getBinding()?.tvRewardFind?.text = "To view, go to Menu > Credits > My Coupons"
                getBinding()?.tvRwTwo?.visibility = View.VISIBLE
                getBinding()?.tvRwOne?.text = "฿20 CYCLO"
                getBinding()?.tvRwTwo?.text = " PASS COUPON"
                applyGradientText("฿20 CYCLO")
            }
            9 -> {
                // ฿50 pass coupon
                getBinding()?.ivReward?.setImageResource(R.drawable.halloween_draw_ride_pass_50_th)
                getBinding()?.tvRewardFind?.visibility = View.VISIBLE
                getBinding()?.tvRewardFind?.text = "To view, go to Menu > Credits > My Coupons"
                getBinding()?.tvRwTwo?.visibility = View.VISIBLE
                getBinding()?.tvRwOne?.text = "฿50 CYCLO"
                getBinding()?.tvRwTwo?.text = " PASS COUPON"
                applyGradientText("฿50 CYCLO")

            }

            // Code 10 and the else branch render the same, so any unknown code falls back to the
            // no-reward display.
            10 -> {
                // No reward
                getBinding()?.ivReward?.setImageResource(R.drawable.halloween_draw_no)
                getBinding()?.tvRewardFind?.visibility = View.GONE
                // The no-reward case shows two label lines but no hint.
                getBinding()?.tvRwTwo?.visibility = View.VISIBLE
                getBinding()?.tvRwOne?.text = "BETTER LUCK"
                getBinding()?.tvRwTwo?.text = "NEXT TIME!"
                applyGradientText("BETTER LUCK")
            }

            else -> {
                // Any other result: no reward
                getBinding()?.ivReward?.setImageResource(R.drawable.halloween_draw_no)
                getBinding()?.tvRewardFind?.visibility = View.GONE
                getBinding()?.tvRwTwo?.visibility = View.VISIBLE
                getBinding()?.tvRwOne?.text = "BETTER LUCK"
                getBinding()?.tvRwTwo?.text = "NEXT TIME!"
                applyGradientText("BETTER LUCK")
            }
        }
    }

    /**
     * The ids sit inside a nested bundle under "action_bundle_data". If that bundle is absent,
     * both fields keep their current values.
     */
    private fun readIntentExtras() {
        intent?.getBundleExtra("action_bundle_data")?.let { b ->
            tripId = b.getLong("halloween_trip_id")
            drawId = b.getLong("halloween_draw_id")
        }
    }

    /**
     * The three 250 ms animators run together through play().with(), so the view grows from
     * nothing while fading in.
     */
    private fun playRevealAnimation(view: View) {
        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(250)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f).setDuration(250)
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
        scaleX.setDuration(250)
        val currentAnimator = AnimatorSet()
        currentAnimator.play(fadeIn).with(scaleX).with(scaleY)
        currentAnimator.start()
    }

    /**
     * The parameter b is the label text. The gradient needs the label's measured height, so the
     * work waits for the next global layout pass.
     */
    private fun applyGradientText(b: String) {
        // Wait for layout so the text height is known
        getBinding()?.tvRwOne?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first so the shader is built once per call rather
                // than on every later layout pass.
                getBinding()?.tvRwOne?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // The height falls back to 0f when the binding or view is null.
                val height = getBinding()?.tvRwOne?.height?.toFloat() ?: 0.0f
                // The gradient runs from y = 0 to the label's height, going from a light cream at
                // the top to a pale yellow at the bottom. CLAMP repeats the end colours outside
                // that range.
                val textShader: Shader = LinearGradient(
                    0f, 0f, 0f, height, intArrayOf(
                        Color.parseColor("#FEFDF0"),
                        Color.parseColor("#FEF1A7")
                    ), floatArrayOf(
                        0f,
                        1f
                    ), Shader.TileMode.CLAMP
                )
                // The shader is set on this TextView's own paint, so it affects tvRwOne only and
                // tvRwTwo keeps its plain colour.
                getBinding()?.tvRwOne?.paint?.setShader(textShader)
                // set the text
                getBinding()?.tvRwOne?.text = b
            }
        })
    }

}
