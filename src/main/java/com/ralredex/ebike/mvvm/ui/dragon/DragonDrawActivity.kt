/*
 * Runs a draw screen that keeps scrolling a column of cards until the view model delivers a
 * result, then lands on the matching card and reveals it. After layout, loadData rounds the bottom
 * corners of the scroll frame and starts a 700 ms scroll-up loop. Tapping start hides the start
 * and cancel buttons and asks the view model to draw. The result only lands in drawResult; each
 * time a scroll-up cycle ends, handleScrollUpEnd either repeats the cycle or runs a settling
 * scroll. A delayed handler message then shows the card with several animations. The destroyed and
 * finishRequested flags stop the loop once the screen is closing.
 */
package com.ralredex.ebike.mvvm.ui.dragon

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Outline
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.DragonDrawResultBean
import com.ralredex.ebike.databinding.ActivityDragonDrawBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import app.config.AppConfigStore
import app.util5.AppHelper
import app.util5.Logger
import app.util5.StatusBarHelper
import app.util5.StatusBarUtils

class DragonDrawActivity : MVVMVbActivity<DragonVM, ActivityDragonDrawBinding>() {

    /**
     * Stays 0 unless the launch intent carries the bundle read in readIntentExtras; it is passed
     * unchanged to drawDragon.
     */
    private var tripId: Long = 0L

    /**
     * Built once and reused, so every loop cycle replays the same start and end offsets that were
     * captured on first creation.
     */
    private var scrollUpAnimator: ObjectAnimator? = null
    private var resultScrollAnimator: ObjectAnimator? = null

    /**
     * Set in onDestroy before the animators are cancelled, so the end callback fired by cancel
     * does not restart the loop.
     */
    private var destroyed = false
    /**
     * Set when the draw fails, so the next scroll-up end returns instead of looping while finish
     * takes effect.
     */
    private var finishRequested = false

    /**
     * Filled only by the view model observer; while null, every scroll-up end starts another
     * cycle.
     */
    private var drawResult: DragonDrawResultBean? = null
    /**
     * Set by showResult and read back through isPrize by the reveal animation's end listener to
     * pick tvEmpty's visibility.
     */
    private var hasPrize = false

    /**
     * Card type codes sent by the server: "1" to "7" show a prize image and "8" shows the empty
     * card.
     */
    private val cardType1 = "1"
    private val cardType2 = "2"
    private val cardType3 = "3"
    private val cardType4 = "4"
    private val cardType5 = "5"
    private val cardType6 = "6"
    private val cardType7 = "7"
    private val cardType8 = "8"

    /**
     * Base time unit: a scroll-up cycle lasts 7 units (700 ms), the settling scroll lasts 1 +
     * index units, and the result appears 5 units (500 ms) after settling.
     */
    private val animDurationMs = 100L
    private val whatShowResult = 2

    // Shows the draw result once the final scroll has settled
    private var resultHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so showResult touches views on the UI thread; a message whose
        // drawResult is already null does nothing.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == whatShowResult) {
                drawResult?.let { showResult(it) }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityDragonDrawBinding {
        return ActivityDragonDrawBinding.inflate(inflater)
    }

    override fun createViewModel() = ViewModelProvider(this).get(DragonVM::class.java)

    /**
     * With a binding, the status bar style is applied with insets to the title bar; without one,
     * it falls back to a plain transparent status bar.
     */
    override fun initOptionalData() {
        binding?.let { binding ->
        StatusBarHelper.applyStatusBarStyleWithInsets(this@DragonDrawActivity, binding.llTitleDragon, true)
        } ?: run {
            StatusBarUtils.applyTransparentStatusBar(this@DragonDrawActivity)
        }
    }

    override fun initViews() {

    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Only stores the bean; nothing animates here, because handleScrollUpEnd picks it up when
        // the current cycle ends.
        viewModel?.drawResult?.observe(this) { bean -> drawResult = bean}

        // On failure the screen closes at once, and finishRequested keeps the still-running scroll
        // loop from restarting.
        viewModel?.drawFailed?.observe(this) { failed ->
            if (failed) {
                finishRequested = true
                finish()
            }
        }
    }

    override fun initObservers() {
        binding?.tvStart?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                requestDraw()
            }
        })

        binding?.ivCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })

        binding?.tvGot?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })

        binding?.tvDetail?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Opens the configured lucky-draw page, then closes this screen.
                openProtocolPage(AppConfigStore.getInstance().luckyDrawPage)
                finish()
            }
        })
    }

    /**
     * Registered with the activity as lifecycle owner and enabled from the start, so back presses
     * go to this callback instead of closing the screen.
     */
    override fun sxHandlerBackPressedDispatcher() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // no-op: 禁止返回键
            }
        })
    }

    private fun readIntentExtras() {
        // With no bundle, tripId keeps its default of 0.
        val bundle = intent?.getBundleExtra("action_bundle_data")
        if (bundle != null) {
            tripId = bundle.getLong("dragon_trip_id")
        }
    }

    private fun setupOutlineOnLayout() {
        binding?.flScroll?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first callback so the outline is applied once, when flScroll
                // first has its real size.
                binding?.flScroll?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                applyOutline(binding?.flScroll)
            }
        })
    }

    private fun setupScrollLayoutListener() {
        val binding = binding ?: return
        binding.squareBg.viewTreeObserver.addOnGlobalLayoutListener(
            ScrollLayoutListener(binding, this)
        )
    }

    /**
     * Static nested class holding the binding and activity explicitly; the first layout pass moves
     * llChild1 up by its own height, and the next layout pass starts the scroll loop.
     */
    private class ScrollLayoutListener(
        private val binding: ActivityDragonDrawBinding,
        private val activity: DragonDrawActivity,
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            binding.squareBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
            binding.llChild1.translationY = -binding.llChild1.height.toFloat()

            // The second listener waits for a later layout pass, so the loop measures llChild1's
            // height only after the offset above has been applied.
            binding.squareBg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.squareBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    activity.startScrollUpAnimation()
                }
            })
        }
    }

    /**
     * All three steps must run before the user taps start, since the scroll loop and outline
     * depend on layout callbacks registered here.
     */
    override fun loadData() {
        readIntentExtras()
        setupOutlineOnLayout()
        setupScrollLayoutListener()
    }

    /**
     * Disabling both buttons together prevents a second draw request or cancelling while the draw
     * animation runs.
     */
    private fun requestDraw() {
        binding?.tvStart?.visibility = View.INVISIBLE
        binding?.tvStart?.isClickable = false
        binding?.ivCancel?.visibility = View.INVISIBLE
        binding?.ivCancel?.isClickable = false
        binding?.lightBg?.setImageResource(R.drawable.dragon_light_icon)
        startScrollUpAnimation()
        // The network flag and token go with the request; the reply arrives asynchronously through
        // drawResult or drawFailed.
        viewModel?.drawDragon(tripId, AppHelper.isNetworkAvailable(mContext), getStoredToken())
    }

    private fun startScrollUpAnimation() {
        val binding = binding ?: return
        val animator = createScrollUpAnimator(binding.llChild, binding.llChild1)
        animator?.start()
    }

    private fun createScrollUpAnimator(llChild: LinearLayout, llChild1: LinearLayout): ObjectAnimator? {
        // Returning the cached instance keeps one animator for the loop, even though both the
        // layout listener and requestDraw call startScrollUpAnimation.
        if (scrollUpAnimator != null) {
            return scrollUpAnimator
        }

        val downMoveY = llChild.translationY
        // Example: translationY 0 and llChild1 height 200 px give a target of -1400 px, seven card
        // heights, covered linearly in 700 ms.
        val upMoveY = downMoveY - llChild1.height * 7

        val animator = ObjectAnimator.ofFloat(llChild, "translationY", downMoveY, upMoveY)
        animator.duration = animDurationMs * 7
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                handleScrollUpEnd()
            }
        })

        scrollUpAnimator = animator
        return scrollUpAnimator
    }

    private fun handleScrollUpEnd() {
        Logger.logTagged("startY", "scrollUpAnimEnd onAnimationEnd -----> ")
        // Checked first because cancelling an animator in onDestroy also triggers onAnimationEnd.
        if (finishRequested || destroyed) return

        // Without views there is nothing to animate, so the screen closes instead of looping.
        val binding = binding ?: run {
            finish()
            return
        }

        // No result yet: replay the same cycle, which polls again on its next end.
        val result = drawResult ?: run {
            startScrollUpAnimation()
            return
        }

        val animator = createResultScrollAnimator(binding.llChild, binding.llChild1, getCardTypeIndex(result))
        animator?.start()
    }

    private fun createResultScrollAnimator(llChild: LinearLayout, llChild1: LinearLayout, index: Int): ObjectAnimator? {
        val downMoveY = 0f
        // Always animates from 0, not from where the loop left llChild, and scrolls up by index
        // card heights. Example: index 3 with 200 px cards ends at -600 px.
        val upMoveY = downMoveY - llChild1.height * index

        val animator = ObjectAnimator.ofFloat(llChild, "translationY", downMoveY, upMoveY)
        // Longer scrolls take longer; index 0 takes 100 ms and index 7 takes 800 ms, with
        // deceleration toward the chosen card.
        animator.duration = animDurationMs + (index * animDurationMs)
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                scheduleResultMessage()
            }
        })

        resultScrollAnimator = animator
        return resultScrollAnimator
    }

    /**
     * Maps "1" to "8" onto positions 0 to 7; empty, null or unknown types fall to 7, the same slot
     * as type "8".
     */
    private fun getCardTypeIndex(bean: DragonDrawResultBean): Int {
        val cardType = bean.cardType
        if (TextUtils.isEmpty(cardType)) return 7
        return when (cardType) {
            cardType1 -> 0
            cardType2 -> 1
            cardType3 -> 2
            cardType4 -> 3
            cardType5 -> 4
            cardType6 -> 5
            cardType7 -> 6
            cardType8 -> 7
            else -> 7
        }
    }

    private fun scheduleResultMessage() {
        // Clearing any pending message first keeps a single result reveal queued.
        resultHandler?.removeMessages(whatShowResult)
        resultHandler?.sendEmptyMessageDelayed(whatShowResult, animDurationMs * 5)
    }

    private fun showResult(bean: DragonDrawResultBean) {
        binding?.llStartDraw?.visibility = View.GONE
        binding?.llDrawResult?.visibility = View.VISIBLE

        val cardType = bean.cardType
        // Both background animations start before the image is chosen; they run 1100 ms regardless
        // of card type.
        playCardFadeAnimation()
        playCardRotationAnimation()

        when (cardType) {
            cardType1 -> {
                binding?.ivResult?.setImageResource(R.drawable.dragon_draw_result_1)
                hasPrize = true
            }
            cardType2 -> {
                binding?.ivResult?.setImageResource(R.drawable.dragon_draw_result_2)
                hasPrize = true
            }
            cardType3 -> {
                binding?.ivResult?.setImageResource(R.drawable.dragon_draw_result_3)
                hasPrize = true
            }
            cardType4 -> {
                binding?.ivResult?.setImageResource(R.drawable.dragon_draw_result_4)
                hasPrize = true
            }
            cardType5 -> {
                binding?.ivResult?.setImageResource(R.drawable.dragon_draw_result_5)
                hasPrize = true
            }
            cardType6 -> {
                binding?.ivResult?.setImageResource(R.drawable.dragon_draw_result_6)
                hasPrize = true
            }
            cardType7 -> {
                binding?.ivResult?.setImageResource(R.drawable.dragon_draw_result_7)
                hasPrize = true
            }
            // Type "8" and any unrecognised type use ivEmpty, mark the draw as no prize, and so
            // show the empty frame below.
            cardType8 -> {
                binding?.ivEmpty?.setImageResource(R.drawable.dragon_draw_result_8)
                hasPrize = false
            }
            else -> {
                binding?.ivEmpty?.setImageResource(R.drawable.dragon_draw_result_8)
                hasPrize = false
            }
        }

        // Only one of the two frames is made visible by alpha, and only that frame's image gets
        // the reveal animation.
        if (isPrize()) {
            binding?.flDrawEmpty?.alpha = 0f
            binding?.flDrawResult?.alpha = 1f
            playResultRevealAnimation(binding?.ivResult)
        } else {
            binding?.flDrawEmpty?.alpha = 1f
            binding?.flDrawResult?.alpha = 0f
            playResultRevealAnimation(binding?.ivEmpty)
        }

        playTitleAnimation()
    }

    private fun isPrize(): Boolean = hasPrize

    private fun playCardRotationAnimation() {
        val binding = binding ?: return
        // With the 1100 ms duration, these fractions fade in until about 500 ms, hold until about
        // 800 ms, then fade out by 1100 ms.
        val frames = arrayOf(
            Keyframe.ofFloat(0.000f, 0f),
            Keyframe.ofFloat(0.455f, 1f),
            Keyframe.ofFloat(0.727f, 1f),
            Keyframe.ofFloat(1.000f, 0f)
        )

        val magnifyX = PropertyValuesHolder.ofKeyframe("alpha", *frames)

        val anim1 = ObjectAnimator.ofPropertyValuesHolder(binding.lightBg, magnifyX)
        anim1.duration = 1100

        // Rotates from the current angle to 75 degrees in 500 ms, so a second run starting at 75
        // degrees does not turn.
        val rotateZ = ObjectAnimator.ofFloat(
            binding.lightBg,
            "rotation",
            binding.lightBg.rotation,
            75f
        )
        rotateZ.duration = 500

        val animatorSet = AnimatorSet()
        animatorSet.play(anim1).with(rotateZ)
        animatorSet.start()
    }

    private fun playResultRevealAnimation(view: View?) {
        val resultView = view ?: return
        val alphaAnim = ObjectAnimator.ofFloat(resultView, "alpha", 0f, 1f)
        alphaAnim.duration = 500
        // Both scales and alpha grow from 0 to 1 together over 500 ms, so the image pops in from
        // its centre pivot.
        val scaleXAnim = ObjectAnimator.ofFloat(resultView, "scaleY", 0f, 1f)
        scaleXAnim.duration = 500
        val scaleYAnim = ObjectAnimator.ofFloat(resultView, "scaleX", 0f, 1f)
        scaleYAnim.duration = 500
        // After an 800 ms delay it rises 68 px over 300 ms, finishing at 1100 ms together with the
        // background animations.
        val translationYAnim = ObjectAnimator.ofFloat(
            resultView,
            "translationY",
            resultView.translationY,
            resultView.translationY - 68
        )
        translationYAnim.duration = 300
        translationYAnim.startDelay = 800
        val animatorSet = AnimatorSet()
        animatorSet.play(alphaAnim).with(scaleYAnim).with(scaleXAnim).with(translationYAnim)
        // Registered on the alpha animator alone, so tvEmpty's visibility changes at 500 ms, once
        // the image is fully opaque.
        alphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (isPrize()) {
                    binding?.tvEmpty?.visibility = View.GONE
                } else {
                    binding?.tvEmpty?.visibility = View.VISIBLE
                }
            }
        })
        animatorSet.start()
    }

    private fun playCardFadeAnimation() {
        val binding = binding ?: return
        val frames = arrayOf(
            Keyframe.ofFloat(0.000f, 0f),
            Keyframe.ofFloat(0.455f, 1f),
            Keyframe.ofFloat(0.727f, 1f),
            Keyframe.ofFloat(1.000f, 0f)
        )

        val magnifyX = PropertyValuesHolder.ofKeyframe("alpha", *frames)

        val anim1 = ObjectAnimator.ofPropertyValuesHolder(binding.yellowBg, magnifyX)
        anim1.duration = 1100
        anim1.start()
    }

    private fun playTitleAnimation() {
        val binding = binding ?: return
        // Starts fading in at 800 ms and is fully opaque at 1100 ms.
        val alphaAnim = ObjectAnimator.ofFloat(binding.llBottom, "alpha", 0f, 1f)
        alphaAnim.duration = 300
        alphaAnim.startDelay = 800

        // Drops llBottom 50 px by about 500 ms, holds until about 800 ms, then rises back to its
        // start by 1100 ms while it fades in.
        val frames = arrayOf(
            Keyframe.ofFloat(0.000f, binding.llBottom.translationY),
            Keyframe.ofFloat(0.455f, binding.llBottom.translationY + 50),
            Keyframe.ofFloat(0.727f, binding.llBottom.translationY + 50),
            Keyframe.ofFloat(1.000f, binding.llBottom.translationY)
        )

        val translationYAnim = PropertyValuesHolder.ofKeyframe("translationY", *frames)
        val anim1 = ObjectAnimator.ofPropertyValuesHolder(binding.llBottom, translationYAnim)
        anim1.duration = 1100
        val animatorSet = AnimatorSet()
        animatorSet.play(alphaAnim).with(anim1)
        animatorSet.start()
    }

    private fun applyOutline(view: View?) {
        if (view == null) return
        // Any exception while setting the outline is printed, and the view keeps its default
        // clipping.
        try {
            view.outlineProvider = OutlineProvider()
            view.clipToOutline = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class OutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The radius is 30 dp in pixels; at density 3.0 that is 90 px.
            val offset = (30 * view.resources.displayMetrics.density).toInt()
            // The top edge sits one radius above the view, so only the bottom two corners show as
            // rounded.
            outline.setRoundRect(0, -offset, view.width, view.height, offset.toFloat())
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Set before cancelAnimators so handleScrollUpEnd, called through the cancel callback,
        // returns at once.
        destroyed = true
        cancelAnimators()
        super.onDestroy()
        // Dropping queued messages and the handler means no showResult runs after the activity is
        // destroyed.
        resultHandler?.removeCallbacksAndMessages(null)
        resultHandler = null
    }

    private fun cancelAnimators() {
        scrollUpAnimator?.cancel()
        resultScrollAnimator?.cancel()
    }
}
