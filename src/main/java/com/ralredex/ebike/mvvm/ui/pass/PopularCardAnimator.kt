/*
 * Runs a repeating pulse on a card view: two scale-up-and-back cycles to 1.05 over 2800 ms, a 500
 * ms pause, then the same again. The running AnimatorSet is stored in the view's tag under
 * popular_card_view_animator_tag_id, and this tag is the shared state. startLoopScale does nothing
 * while the tag is set. The end listener restarts only while the tag still holds the set that
 * ended. stopScale clears the tag and resets the scale, and each restart builds a new set through
 * startLoopScale.
 */
package com.ralredex.ebike.mvvm.ui.pass

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.util5.Logger
import com.ralredex.ebike.R

class PopularCardAnimator {
    private val duration: Long = 2800
    private val restartDelay: Long = 500
    
    fun startLoopScale(view: View) {
        Logger.logTagged("request_popular", "startLoopScale ---------->start1")
        // A non-null tag means a set is running or waiting out its pause, so a second call cannot
        // start a parallel animation on the same view.
        if (view.getTag(R.id.popular_card_view_animator_tag_id) != null) return
        Logger.logTagged("request_popular", "startLoopScale ---------->start2")
        
        // The keyframes 1, 1.05, 1, 1.05, 1 spread over 2800 ms give two pulses of about 1400 ms
        // each.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.05f, 1f, 1.05f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.05f, 1f, 1.05f, 1f)
        
        scaleX.duration = duration
        scaleY.duration = duration
        
        val set = AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            addListener(LoopAnimatorListener(view, this@PopularCardAnimator))
        }
        
        // The tag is set before start so that the guard above sees it at once.
        view.setTag(R.id.popular_card_view_animator_tag_id, set)
        set.start()
    }
    
    fun stopScale(view: View) {
        view.animation?.cancel()
        Logger.logTagged("request_popular", "stopScale ---------->stop1")
        val animator = view.getTag(R.id.popular_card_view_animator_tag_id) as? Animator
        
        animator?.let {
            Logger.logTagged("request_popular", "stopScale ---------->stop2")
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise schedule a delayed restart.
            it.removeAllListeners()
            it.cancel()
            view.setTag(R.id.popular_card_view_animator_tag_id, null)
        }
        
        // The scale is reset by hand because a cancelled animator leaves the view at its current
        // frame.
        view.scaleX = 1f
        view.scaleY = 1f
        view.clearAnimation()
    }
    
    private class LoopAnimatorListener(
        private val view: View,
        private val owner: PopularCardAnimator
    ) : AnimatorListenerAdapter() {
        /**
         * The tag keeps the ended animator through the pause. The delayed call restarts only if it
         * is still there (stopScale clears it), and clears it first so startLoopScale passes its
         * guard and starts a new cycle.
         */
        override fun onAnimationEnd(animation: Animator) {
            view.postDelayed({
                if (view.getTag(R.id.popular_card_view_animator_tag_id) !== animation) return@postDelayed
                view.setTag(R.id.popular_card_view_animator_tag_id, null)
                owner.startLoopScale(view)
            }, owner.restartDelay)
        }
    }
    
}
