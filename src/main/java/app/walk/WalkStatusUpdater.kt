package app.walk

import com.ralredex.ebike.databinding.ActivityWalkHomeBinding
import com.ralredex.ebike.mvvm.ui.walk.mode.ModeUtil

/**
 * Shows the walk page's buttons for a walk status, as ModeUtil.setBottomStatus3 does: 0 walking
 * (pause), 5 paused (continue, finish), anything else idle (start).
 */
object WalkStatusUpdater {
    fun updateStatus(status: Int, binding: ActivityWalkHomeBinding?) = ModeUtil.setBottomStatus3(status, binding)
}
