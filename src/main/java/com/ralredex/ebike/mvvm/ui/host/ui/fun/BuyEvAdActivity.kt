/*
 * Shows a full-screen ad before opening the EV car purchase page. It reads the ad from the intent,
 * loads the ad's image, and, once the image is ready, runs a short countdown that ends by opening
 * the purchase page and closing this screen. All timing goes through one main-looper Handler with
 * two message kinds: a delayed image-load message posted from loadData, and tick messages that
 * recompute the remaining time from a wall-clock deadline. countdownActive ties the lifecycle
 * together: onPause drops pending ticks, and onResume reschedules them only while a countdown
 * runs. Tapping the image opens the ad link; tapping the skip label ends the ad early.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.`fun`

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import app.glide.ImageLoadCallback
import app.navigation.AppNavigator
import com.bumptech.glide.load.engine.GlideException
import com.ralredex.ebike.bean.data.car.EvCarAdBean
import com.ralredex.ebike.databinding.ActivityBuyEvAdBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter
import image.ImageLoader
import app.util5.JsonParser
import app.util5.Logger
import app.util5.StatusBarHelper

class BuyEvAdActivity : MVVMVbActivity<EmptyVM, ActivityBuyEvAdBinding>(){
    /**
     * Filled by readIntentExtras; if it stays null, the image URL falls back to empty and
     * loadAdImage ends the ad at once.
     */
    private var linkedAd: EvCarAdBean? = null

    private var countdownActive = false
    /**
     * Wall-clock time in ms at which the countdown hits zero, set in startCountdown; ticks derive
     * the shown seconds from it rather than counting messages, so late or dropped ticks don't skew
     * the label.
     */
    private var deadlineMillis = 0L
    private var defaultImageUrl = "https://img1.baidu.com/it/u=231475766,3217566794&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=667"
    private val countdownSeconds = 2
    private val MSG_COUNTDOWN_TICK = 1
    private val MSG_LOAD_IMAGE = 2

    /**
     * Rounds the remaining time up to whole seconds: 1500 ms left gives 1 + 1 = 2, exactly 1000 ms
     * gives 1, and anything at or past the deadline gives 0.
     */
    private fun remainingSeconds(): Int {
        val nowMs = System.currentTimeMillis()
        if (nowMs >= deadlineMillis) return 0
        val remainingMs = deadlineMillis - nowMs
        val sec = (remainingMs / 1000L).toInt()
        return if (remainingMs % 1000L > 0L) sec + 1 else sec
    }

    private fun handleCountdownMessage(msg: Message) {
        if (msg.what == MSG_COUNTDOWN_TICK) {
            tickCountdown()
        }else if (msg.what == MSG_LOAD_IMAGE) {
            loadAdImage(linkedAd?.img?:"")
        }
    }

    private fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            val bundle = intent.getBundleExtra("action_bundle_data")
            if (bundle != null) {
                val evAdJson = bundle.getString("buy_ev_trans_ad","")
                linkedAd = JsonParser.parseEvCarAd(evAdJson)
            }
        }
    }

    private fun cancelCountdownMessages() {
        if (countdownActive) {
            // Only tick messages are removed, and only while a countdown runs; a queued image-load
            // message is left alone.
            handler?.removeMessages(MSG_COUNTDOWN_TICK)
        }
    }

    private fun loadAdImage(imgUrl:String) {
        if (TextUtils.isEmpty(imgUrl)) {
            finishAd()
            return
        }
        // The countdown starts only from the ready callback, so the timer never runs before the
        // image is shown.
        ImageLoader.getInstance().loadImageWithCallback(this, binding?.ivIntro, imgUrl,
            object : ImageLoadCallback{
                override fun onResourceReady(resource: android.graphics.drawable.Drawable) {
                    Logger.logTagged("request_glide","onResourceReady ------------------")
                    startCountdown()
                }

                override fun onLoadFailed(e: GlideException?) {
                    Logger.logTagged("request_glide","onLoadFailed ------------------$e")
                    // 图片加载失败时不启动倒计时，直接结束广告
                    countdownActive = false
                    finishAd()
                }

            })
    }

    private fun startCountdown() {
        countdownActive = true
        binding?.ivIntro?.isClickable = true
        binding?.slSkip?.visibility = View.VISIBLE
        // With countdownSeconds = 2 the deadline is now + 2000 ms; the first tick about 1000 ms
        // later shows 1s, and the next finds 0 and finishes the ad.
        deadlineMillis = System.currentTimeMillis() + (countdownSeconds * 1000L)
        // 初始显示剩余秒数
        binding?.tvSkipTime?.text = "${countdownSeconds}s"
        scheduleTick()
    }

    override fun initViews() {

    }

    override fun loadData() {
        // Read the ad from the intent extras
        readIntentExtras()
        binding?.tvSkipTime?.isClickable = false
        binding?.ivIntro?.isClickable = false
        handler?.removeMessages(MSG_LOAD_IMAGE)
        // Image loading is deferred 50 ms through the handler; removing first keeps a repeated
        // loadData from queuing two loads.
        handler?.sendEmptyMessageDelayed(MSG_LOAD_IMAGE, 50)
    }

    fun finishAd() {
        AppNavigator.openEvCarBuy(this)
        finish()
    }

    fun openAdLink() {
        val trimmed = linkedAd?.link?:""
        if (TextUtils.isEmpty(trimmed)) return
        binding?.tvSkipTime?.isClickable = true
        AnywheelLinkRouter.openLink(hostActivity, linkedAd?.linkType?:-1, trimmed,true)
    }

    override fun initOptionalData() {
        StatusBarHelper.adaptHideBar(this) {
            hideSystemBars()
        }
    }

    override fun initObservers() {
        binding?.ivIntro?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                openAdLink()
            }

        })

        binding?.tvSkipTime?.setOnClickListener (object : ThrottledClickListener(){
            override fun onThrottledClick() {
                // Pending ticks are dropped before finishing so a queued tick cannot call finishAd
                // again.
                cancelCountdownMessages()
                finishAd()
            }

        })
    }

    fun tickCountdown() {
        val sec = remainingSeconds()
        if (sec <= 0) {
            // Clearing the flag first stops onResume from rescheduling a countdown that has
            // already ended.
            countdownActive = false
            handler?.removeMessages(MSG_COUNTDOWN_TICK)
            finishAd()
            return
        }
        binding?.tvSkipTime?.text = "${sec}s"
        scheduleTick()
    }

    fun scheduleTick(delayTime:Long = 1000L) {
        // Removing before sending keeps at most one tick queued, whether the call comes from a
        // tick, startCountdown or onResume.
        handler?.removeMessages(MSG_COUNTDOWN_TICK)
        handler?.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, delayTime)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityBuyEvAdBinding {
        // 刘海屏下允许内容绘制到切口区域
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp: WindowManager.LayoutParams = window.attributes
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // API 30+
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                } else {
                    // API 28-29
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
        } catch (e: Exception) {
            Logger.logTagged("request", "DisplayCutoutMode exp")
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)
        return ActivityBuyEvAdBinding.inflate(inflater)
    }

    override fun createViewModel(): EmptyVM {
        return ViewModelProvider(this)[EmptyVM::class.java]
    }
    /**
     * Routes every message to handleCountdownMessage on the main thread; onDestroy sets it to
     * null, after which all handler?. calls do nothing.
     */
    private var handler: Handler? = @SuppressLint("HandlerLeak")
    object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            handleCountdownMessage(msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending message of both kinds, so no tick or image load runs
        // after destruction.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        countdownActive = false
    }

    override fun onPause() {
        super.onPause()
        cancelCountdownMessages()
    }

    override fun onResume() {
        super.onResume()
        if (countdownActive) {
            // Resumes after 10 ms rather than a full second so the label updates quickly; since
            // remainingSeconds reads the deadline, time spent paused still counts, and a deadline
            // passed while paused ends the ad on this tick.
            scheduleTick(10L)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemBars()
        }
    }

    fun hideSystemBars() {
        // 隐藏系统栏，手势滑动后临时显示
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.apply {
            hide(WindowInsetsCompat.Type.systemBars())
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
