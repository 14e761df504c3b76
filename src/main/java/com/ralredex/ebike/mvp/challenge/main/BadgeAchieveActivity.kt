/*
 * Shows one achieved badge taken from the launching intent and lets the user either open that
 * badge's detail page or close this page. loadData sets the order: it reads the badge into
 * badgeItem, binds its image, then starts a pop-in animation on the badge and slide-in animations
 * on the two buttons. badgeItem is the only shared state. While it is null, the image is left
 * unbound and tapping the badge does nothing.
 */
package com.ralredex.ebike.mvp.challenge.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.bean.data.BadgeItemBean
import com.ralredex.ebike.databinding.ActivityBadgeAchieveBinding
import com.ralredex.ebike.mvp.challenge.badge.BadgeShowActivity
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import app.util5.StatusBarUtils

class BadgeAchieveActivity : MVVMVbActivity<EmptyVM, ActivityBadgeAchieveBinding>() {
    /**
     * Set only by loadBadgeFromIntent. It stays null when the bundle or its "badge_show" entry is
     * missing.
     */
    private var badgeItem: BadgeItemBean? = null

    private fun loadBadgeFromIntent() {
        val args = intent.getBundleExtra("action_bundle_data")
        if (args != null) {
            // The cast is to a nullable type, so a missing key yields null instead of throwing.
            badgeItem = args.getSerializable("badge_show") as BadgeItemBean?
        }
    }

    fun openBadgeShow(view: View?) {
        val bundle = Bundle()
        // Without a badge nothing is launched and this page stays open.
        badgeItem?.let {
            bundle.putSerializable("badge_show", it)
            hostActivity.startActivityIfExists(
                BadgeShowActivity::class.java,
                bundle
            )
            // Finishing after the launch means that going back from the detail page does not
            // return here.
            finish()
        }
    }

    fun closeOnClick(view: View?) {
        finish()
    }

    override fun initOptionalData() {
        StatusBarUtils.applyTransparentStatusBar(this)
    }

    override fun initObservers() {
        getViewBinding()?.let { binding ->
            binding.ivBadge.setOnClickListener{
                openBadgeShow(it)
            }
            binding.ivGotIt.setOnClickListener(this::closeOnClick)
        }
    }

    override fun initViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun loadData() {
        // The badge must be read before refreshBadgeView binds it. The animations start whether or
        // not a badge was found.
        loadBadgeFromIntent()
        refreshBadgeView()
        playEntranceAnimation()
        playButtonsAnimation()
    }

    fun refreshBadgeView() {
        badgeItem?.let { bindBadgeImage(it) }
    }

    private fun bindBadgeImage(badge: BadgeItemBean) {
        // Only a positive resource id is treated as an image. Zero or less hides the view with
        // INVISIBLE, which still keeps its space in the layout.
        if (badge.squareLightLargeIcon > 0) {
            getViewBinding()?.ivBadge?.setImageResource(badge.squareLightLargeIcon)
            getViewBinding()?.ivBadge?.visibility = View.VISIBLE
        } else {
            getViewBinding()?.ivBadge?.visibility = View.INVISIBLE
        }
    }

    fun playEntranceAnimation() {
        val BADGE_ANIM_TS = 250
        getViewBinding()?.let { binding ->
            val fadeAnimator = ObjectAnimator.ofFloat(binding.ivBadge, "alpha", 0.0f, 1.0f)
            fadeAnimator.duration = BADGE_ANIM_TS.toLong()
            val scaleYAnimator = ObjectAnimator.ofFloat(binding.ivBadge, "scaleY", 0.0f, 1.0f)
            scaleYAnimator.duration = BADGE_ANIM_TS.toLong()
            val scaleXAnimator = ObjectAnimator.ofFloat(binding.ivBadge, "scaleX", 0.0f, 1.0f)
            scaleXAnimator.duration = BADGE_ANIM_TS.toLong()
            val animatorSet = AnimatorSet()
            // All three run together, so the badge fades in while growing from zero to full size
            // on both axes over the same 250 ms.
            animatorSet.play(fadeAnimator).with(scaleXAnimator).with(scaleYAnimator)
            animatorSet.start()
        }
    }

    fun playButtonsAnimation() {
        getViewBinding()?.tvRwOne?.let {
            // With a starting translationY of 0, tvRwOne slides down from -50 px to 0 while
            // ivGotIt slides up from 50 px to 0, and both fade in.
            createSlideSet(it, -50.0f).start()
        }
        getViewBinding()?.ivGotIt?.let {
            createSlideSet(it, 50.0f).start()
        }
    }

    fun createAlphaAnimator(view: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
    }

    fun createSlideSet(view: View, dis: Float): AnimatorSet {
        val translationAnimator = createTranslationAnimator(view, dis)
        val fadeAnimation = createAlphaAnimator(view)
        val animatorSet = AnimatorSet()
        animatorSet.play(translationAnimator).with(fadeAnimation)
        // Setting the duration on the set overrides each child's own duration, so the translation
        // and the fade both take 200 ms.
        animatorSet.duration = 200
        return animatorSet
    }

    // Slides the view from its current position offset by dis back to where it is
    fun createTranslationAnimator(view: View, dis: Float): ObjectAnimator {
        // The resting offset is read when the animator is created. For example, translationY 10
        // with dis 50 animates from 60 back to 10.
        val translationY = view.translationY
        return ObjectAnimator.ofFloat(view, "translationY", translationY + dis, translationY)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityBadgeAchieveBinding {
        return ActivityBadgeAchieveBinding.inflate(inflater)
    }

    override fun createViewModel(): EmptyVM {
        return ViewModelProvider(this).get(EmptyVM::class.java)
    }
}
