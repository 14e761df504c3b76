package app.walk

import android.view.View
import com.ralredex.ebike.databinding.ActivityWalkHomeBinding

/**
 * Shows the walk page's buttons for a walk status: 0 walking (pause, finish), 5 paused
 * (continue, finish), anything else idle (start).
 */
object WalkStatusUpdater {
    fun updateStatus(status: Int, binding: ActivityWalkHomeBinding?) {
        binding ?: return
        binding.slStartWalk.visibility = if (status == 0 || status == 5) View.GONE else View.VISIBLE
        binding.slPauseWalk.visibility = if (status == 0) View.VISIBLE else View.GONE
        binding.slGoonWalk.visibility = if (status == 5) View.VISIBLE else View.GONE
        binding.slFinishWalk.visibility = if (status == 0 || status == 5) View.VISIBLE else View.GONE
    }
}
