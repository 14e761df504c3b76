/*
 * Switches the walk screen's four bottom controls to match a walk status code.
 */
package com.ralredex.ebike.mvvm.ui.walk.mode

import android.view.View
import com.ralredex.ebike.databinding.ActivityWalkHomeBinding

class ModeUtil {
    companion object{
        @JvmStatic
        fun setBottomStatus3(status: Int, vBinding: ActivityWalkHomeBinding?){
            // Exactly one branch runs. Status 0 shows only pause. Status 5 shows finish and go-on.
            // Any other value, such as -1, shows only start. Every branch sets all four views, so
            // no visibility from a previous status is left over. A null binding changes nothing,
            // because each access is a safe call. The 0 and 5 codes match those that
            // LastWalkDetailCache treats as walking and as active.
            when(status){
                0 -> {
                    vBinding?.slStartWalk?.visibility = View.GONE
                    vBinding?.slPauseWalk?.visibility = View.VISIBLE
                    vBinding?.slFinishWalk?.visibility = View.GONE
                    vBinding?.slGoonWalk?.visibility = View.GONE
                }
                5 -> {
                    vBinding?.slStartWalk?.visibility = View.GONE
                    vBinding?.slPauseWalk?.visibility = View.GONE
                    vBinding?.slFinishWalk?.visibility = View.VISIBLE
                    vBinding?.slGoonWalk?.visibility = View.VISIBLE
                }
                else -> {
                    vBinding?.slStartWalk?.visibility = View.VISIBLE
                    vBinding?.slPauseWalk?.visibility = View.GONE
                    vBinding?.slFinishWalk?.visibility = View.GONE
                    vBinding?.slGoonWalk?.visibility = View.GONE
                }
            }

        }
    }
}
