/*
 * Spins a view endlessly, one full 0 to 360 degree turn every 2800 ms, restarting from 0 each
 * time. The running animator is kept in the view's tag under
 * wallet_super_card_view_animator_tag_id. startLoopRotation does nothing while that tag is set.
 * stopRotation cancels the animator, clears the tag and resets the rotation to 0.
 */
package com.ralredex.ebike.mvvm.ui.pass

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import app.util5.Logger
import com.ralredex.ebike.R

/*******************************************************************************
 * Description: 超级卡片入口动画
 *
 *******************************************************************************/
class SuperCardAnimator {
    private val duration: Long = 2800
    private val restartDelay: Long = 500

    fun startLoopRotation(view: View) {
        Logger.logTagged("request_super", "startLoopScale ---------->start1")
        // The tag guard stops a second call from stacking another rotation on the same view.
        if (view.getTag(R.id.wallet_super_card_view_animator_tag_id)  != null) return
        Logger.logTagged("request_super", "startLoopScale ---------->start2")
        val rotation: ObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        rotation.setDuration(duration)
        rotation.repeatCount = ObjectAnimator.INFINITE
        rotation.repeatMode = ObjectAnimator.RESTART
        view.setTag(R.id.wallet_super_card_view_animator_tag_id, rotation)
        rotation.start()
    }

    fun stopRotation(view: View) {
        view.animation?.cancel()
        Logger.logTagged("request_super", "stopScale ---------->stop1")
        val animator: Animator? = view.getTag(R.id.wallet_super_card_view_animator_tag_id) as? Animator
        animator?.let {
            Logger.logTagged("request_super","stopScale ---------->stop2")
            it.cancel()
            view.setTag(R.id.wallet_super_card_view_animator_tag_id, null)
        }

        // Rotation goes back to 0 because cancel leaves the view at whatever angle it had reached.
        view.setRotation(0f)
        view.clearAnimation()
    }

}
